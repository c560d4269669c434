package com.selnobex.eagle_eye.app.presentation.settings.page.qr;

import app.registry.m_2;

import y1.a_2;

public class QrReaderModule extends m_2 {
  @Override
  public a_2<? extends w1.i_2> a() {
    return new QrReaderPresenterBase();
  }
}
