package com.selnobex.eagle_eye.app.presentation.info;

public class InfoViewProvider extends w1.m_2 {
  @Override
  public y1.a_2<? extends w1.i_2> a() {
    // Returns a new InfoActivityView on each call.
    return new InfoActivityView();
  }
}
