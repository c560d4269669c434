/*
 * Gives a static setter that stores an AnalyticsHelper in an UpgradeDialog's analytics field,
 * alongside its a_2 interface.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation;

import pk.a_2;

import app.analytics.AnalyticsHelper;

public final class UpgradeDialogAnalyticsInjector implements a_2<UpgradeDialog> {
    public static void injectAnalytics(UpgradeDialog instance, AnalyticsHelper analytics) {
        instance.analytics = analytics;
    }
}
