/*
 * Factory whose create returns a new LanguageViewDispatcher each time it is called.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import app.registry.MvpView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

public class LanguagePresenterProvider extends PresenterFactory {
  @Override public BasePresenter<? extends MvpView> create() {
    return new LanguageViewDispatcher();
  }
}
