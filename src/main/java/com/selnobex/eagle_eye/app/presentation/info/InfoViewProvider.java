/*
 * Its a() builds a new InfoActivityView on each call, the view state for InfoView.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class InfoViewProvider extends w1.m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new InfoActivityView();
  }
}
