package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

/**
 * The commands the presenter sends; both navigate away from the current tutorial page.
 */
interface TutorialView extends w1.i_2 {
  void showTelemetryPage();
  void openExplorer();
}
