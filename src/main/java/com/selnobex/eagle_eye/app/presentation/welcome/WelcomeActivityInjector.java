/*
 * Static helper that sets the activity's package-private analyticsHelper field from a supplied
 * AnalyticsHelper.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import app.analytics.AnalyticsHelper;

public final class WelcomeActivityInjector implements pk.a_2<WelcomeActivity> {
  public static void injectAnalytics(WelcomeActivity instance, AnalyticsHelper analytics) {
    instance.analyticsHelper = analytics;
  }
}
