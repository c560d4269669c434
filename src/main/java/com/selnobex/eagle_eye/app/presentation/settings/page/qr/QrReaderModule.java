/*
 * Supplies the MVP view state for the QR reader, a new QrReaderPresenterBase for each a() call.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class QrReaderModule extends m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new QrReaderPresenterBase();
  }
}
