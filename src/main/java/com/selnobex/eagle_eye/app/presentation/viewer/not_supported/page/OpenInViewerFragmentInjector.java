/*
 * Static helper that assigns an AnalyticsHelper to the fragment's package-visible tracker field.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported.page;

import app.analytics.AnalyticsHelper;

import pk.a_2;

public final class OpenInViewerFragmentInjector implements a_2<OpenInViewerFragment> {
    public static void injectTracker(OpenInViewerFragment instance, AnalyticsHelper tracker) {
        instance.tracker = tracker;
    }
}
