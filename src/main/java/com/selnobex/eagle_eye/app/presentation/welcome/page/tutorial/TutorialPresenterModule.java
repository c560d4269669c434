package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

/**
 * Supplies the dispatcher that implements TutorialView on this presenter's behalf.
 */
public class TutorialPresenterModule extends w1.m_2 {
  @Override
  public y1.a_2<? extends w1.i_2> a() {
    return new TutorialViewDispatcher();
  }
}
