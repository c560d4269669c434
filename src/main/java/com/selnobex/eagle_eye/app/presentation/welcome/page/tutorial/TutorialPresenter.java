/*
 * Decides what Skip does. If AppPreferences says the tutorial has not been watched, it requests
 * the telemetry page. Otherwise it saves both completion flags and then requests openExplorer.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import javax.inject.Inject;

import app.di2.Injector;
import app.prefs.AppPreferences;
import app.presenter.BasePresenter;

public class TutorialPresenter extends BasePresenter<TutorialView> {
  @Override
  protected void setUpView() {
    Injector.getComponent().injectTutorialPresenter(this);
  }

  void onSkipClicked() {
    if (!interactor.isTutorialWatched()) {
      l().showTelemetryPage();
    } else {
      // Completion is saved before openExplorer is requested, so the flags are written even though
      // that call leaves the welcome flow.
      markWelcomeCompleted();
      l().openExplorer();
    }
  }

  @Inject AppPreferences interactor;

  private void markWelcomeCompleted() {
    interactor.setTutorialDone(true);
    interactor.markTutorialsWatched(true);
  }
}
