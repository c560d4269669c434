package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import app.registry.m_2;

import y1.a_2;

/**
 * Provides the view state used by {@link ClonePresenter}.
 */
public class CloneViewFactory extends m_2 {

  @Override
  public a_2<? extends w1.i_2> a() {
    // Each call returns a new CloneViewImpl.
    return new CloneViewImpl();
  }
}
