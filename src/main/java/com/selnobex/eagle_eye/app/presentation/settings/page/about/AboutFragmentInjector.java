/*
 * Sets the fragment's analytics field from outside the class. It is a static helper that keeps no
 * state.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import app.analytics.AnalyticsHelper;

import pk.a_2;

public final class AboutFragmentInjector implements a_2<AboutFragment> {
  public static void injectAnalytics(AboutFragment instance, AnalyticsHelper analytics) {
    instance.analytics = analytics;
  }
}
