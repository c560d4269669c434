/*
 * Presenter with no logic of its own; setUpView only injects it through Injector, and it drives a
 * plain MvpView.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import app.di2.Injector;
import app.presenter.BasePresenter;
import moxy.MvpView;

public class WelcomeCardPresenter extends BasePresenter<MvpView> {
  @Override
  protected void setUpView() {
    Injector.getComponent().injectWelcomeCardPresenter(this);
  }
}
