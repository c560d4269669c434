/*
 * Adds only setUpView, which fetches the InfoComponent by InfoKey and injects this presenter, the
 * same lookup InfoActivity.initPresenter makes.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import app.di2.Injector;
import app.injection.InfoComponent;
import app.injection.InjectorKey;
import app.presenter.AppPresenter;

/**
 * Presenter for {@link InfoActivity}
 */
public class InfoPresenter extends AppPresenter<InfoView> {

  @Override
  protected void setUpView() {
    InfoComponent component = Injector.getComponent(InjectorKey.InfoKey.INSTANCE);
    component.injectInfoPresenter(this);
  }
}
