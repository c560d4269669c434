package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

/**
 * Provides the view state for {@link QrResultView}.
 */
public class QrResultViewModelProvider extends m_2 {
  /**
   * Returns a new QrResultViewModel on every call. Nothing is cached.
   */
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new QrResultViewModel();
  }
}
