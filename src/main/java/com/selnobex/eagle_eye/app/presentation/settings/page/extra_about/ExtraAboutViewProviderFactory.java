/*
 * Returns a new ExtraAboutViewProxy on each call to a, as the view state for the extra about
 * screen.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import app.registry.m_2;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ExtraAboutViewProviderFactory extends m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new ExtraAboutViewProxy();
  }
}
