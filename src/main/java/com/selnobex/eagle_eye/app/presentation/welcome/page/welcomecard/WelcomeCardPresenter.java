package com.selnobex.eagle_eye.app.presentation.welcome.page.welcomecard;

import app.di2.Injector;
import app.presenter.BasePresenter;

/**
 * Has no view commands. setUpView only performs injection.
 */
public class WelcomeCardPresenter extends BasePresenter<w1.i_2> {
  @Override
  protected void setUpView() {
    Injector.getComponent().injectWelcomeCardPresenter(this);
  }
}
