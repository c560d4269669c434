package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state used by {@link ClonePresenter}.
 */
public class CloneViewFactory extends m_2 {

  @Override
  public MvpViewState<? extends MvpView> a() {
    // Each call returns a new CloneViewImpl.
    return new CloneViewImpl();
  }
}
