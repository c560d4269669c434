/*
 * Assigns the given AnalyticsHelper to a SettingsFragment's analytics field through one static
 * method, without any null check.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.main;

import pk.a_2;

import app.analytics.AnalyticsHelper;

public final class SettingsFragmentInjector implements a_2<SettingsFragment> {
    public static void injectAnalytics(SettingsFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analytics = analyticsHelper;
    }
}
