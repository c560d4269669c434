/*
 * Sets the fragment's package-visible analytics field from outside the fragment.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import app.analytics.AnalyticsHelper;

public final class OperationsListFragmentInjector
        implements pk.a_2<OperationsListFragment> {

    public static void injectAnalytics(OperationsListFragment instance, AnalyticsHelper analytics) {
        instance.analytics = analytics;
    }
}
