/*
 * Field injection for AcceptDeclinePanel: each static method writes one package-private panel
 * field, which is why those fields are not private.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import app.analytics.AnalyticsHelper;

import pk.a_2;

public final class AcceptDeclinePanel_MembersInjector implements a_2<AcceptDeclinePanel> {

  public static void injectPresenter(AcceptDeclinePanel instance, AcceptDeclinePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(AcceptDeclinePanel instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}
