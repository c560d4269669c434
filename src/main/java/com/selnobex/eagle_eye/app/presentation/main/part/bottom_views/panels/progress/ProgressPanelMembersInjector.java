/*
 * Sets ProgressPanel's package-private tracker and presenter fields directly; these setters supply
 * the dependencies that the panel's init() needs.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import app.analytics.AnalyticsHelper;

import pk.a_2;

public final class ProgressPanelMembersInjector implements a_2<ProgressPanel> {
  public static void injectTracker(ProgressPanel instance, AnalyticsHelper tracker) {
    instance.tracker = tracker;
  }

  public static void injectPresenter(ProgressPanel instance, ProgressPresenter presenter) {
    instance.presenter = presenter;
  }
}
