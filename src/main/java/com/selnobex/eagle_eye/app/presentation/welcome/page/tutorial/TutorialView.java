/*
 * The two outcomes TutorialPresenter's skip logic can request, implemented by TutorialFragment.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import moxy.MvpView;

interface TutorialView extends MvpView {
  void showTelemetryPage();
  void openExplorer();
}
