/*
 * Static setters that store the AnalyticsHelper and NavigatorRegistry in TutorialFragment's
 * package-visible fields; pagerRegistry must be set before either next or telemetry navigation
 * runs.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.tutorial;

import app.analytics.AnalyticsHelper;
import app.navigation.NavigatorRegistry;

public final class TutorialFragmentInjector implements pk.a_2<TutorialFragment> {
  public static void injectSettings(TutorialFragment instance, AnalyticsHelper settings) {
    instance.settings = settings;
  }

  public static void injectPagerRegistry(TutorialFragment instance, NavigatorRegistry pagerRegistry) {
    instance.pagerRegistry = pagerRegistry;
  }
}
