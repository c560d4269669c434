/*
 * Static setters for MessagePanel's presenter and analytics fields; initPanel reads both, so they
 * must be set before the constructor reaches it.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import app.analytics.AnalyticsHelper;

import injection.MembersInjector;

public final class MessagePanelInjector implements MembersInjector<MessagePanel> {
  public static void injectPresenter(MessagePanel instance, MessagePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(MessagePanel instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}
