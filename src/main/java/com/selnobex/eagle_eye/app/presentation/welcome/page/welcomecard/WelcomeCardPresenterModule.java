/*
 * Its a() override returns a new WelcomeCardViewDispatcher, which has no commands to forward.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class WelcomeCardPresenterModule extends w1.m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new WelcomeCardViewDispatcher();
  }
}
