package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

public class WelcomeCardPresenterModule extends w1.m_2 {
  @Override
  public y1.a_2<? extends w1.i_2> a() {
    // The raw cast is needed because the dispatcher is typed on Object, which does not satisfy the
    // bound w1.i_2.
    return (y1.a_2<? extends w1.i_2>) (y1.a_2) new WelcomeCardViewDispatcher();
  }
}
