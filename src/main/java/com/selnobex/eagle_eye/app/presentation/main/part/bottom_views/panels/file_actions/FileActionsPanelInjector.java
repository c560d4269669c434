/*
 * Static setters that write FileActionsPanel's package-private presenter and analytics fields
 * directly; setupView and updateActions dereference these fields.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import app.analytics.AnalyticsHelper;

import injection.MembersInjector;

public final class FileActionsPanelInjector implements MembersInjector<FileActionsPanel> {
  public static void injectPresenter(FileActionsPanel instance,
      FileActionsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(FileActionsPanel instance,
      AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}
