/*
 * Static setter that stores AppPreferences in TutorialPresenter.interactor, the field
 * onSkipClicked reads.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import app.prefs.AppPreferences;

public final class TutorialPresenterInjector implements pk.a_2<TutorialPresenter> {
  public static void injectInteractor(TutorialPresenter instance, AppPreferences interactor) {
    instance.interactor = interactor;
  }
}
