/*
 * Writes the given analytics helper directly into the activity's package-private analytics field.
 */
package com.selnobex.eagle_eye.app.presentation.splash;

import app.analytics.AnalyticsHelper;

public final class SplashActivityMembersInjector implements pk.a_2<SplashActivity> {
    public static void injectAnalytics(SplashActivity instance, AnalyticsHelper analyticsHelper) {
        instance.analytics = analyticsHelper;
    }
}
