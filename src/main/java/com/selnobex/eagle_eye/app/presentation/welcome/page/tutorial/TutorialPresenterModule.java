/*
 * Its a() override returns a new TutorialViewDispatcher, which forwards TutorialView calls.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class TutorialPresenterModule extends w1.m_2 {
  @Override
  public MvpViewState<? extends MvpView> a() {
    return new TutorialViewDispatcher();
  }
}
