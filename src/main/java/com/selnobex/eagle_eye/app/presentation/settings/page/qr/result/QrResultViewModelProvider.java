package com.selnobex.eagle_eye.app.presentation.settings.page.qr.result;

import app.registry.i_2;
import app.registry.m_2;

import y1.a_2;

/**
 * Provides the view state for {@link QrResultView}.
 */
public class QrResultViewModelProvider extends m_2 {
  /**
   * Returns a new QrResultViewModel on every call. Nothing is cached.
   */
  @Override
  public a_2<? extends i_2> a() {
    return new QrResultViewModel();
  }
}
