/*
 * Supplies the about screen's view state: each call to a() returns a new AboutViewProxy.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import app.registry.m_2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class AboutViewProxyFactory extends m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new AboutViewProxy();
  }
}
