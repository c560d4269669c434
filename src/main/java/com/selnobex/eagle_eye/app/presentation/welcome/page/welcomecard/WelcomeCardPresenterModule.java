package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

public class WelcomeCardPresenterModule extends w1.m_2 {
  @Override
  public y1.a_2<? extends w1.i_2> a() {
    return new WelcomeCardViewDispatcher();
  }
}
