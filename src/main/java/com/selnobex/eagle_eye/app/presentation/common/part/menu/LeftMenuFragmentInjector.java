/*
 * Writes the given AnalyticsHelper into the tracker field of a LeftMenuFragment; nothing is
 * checked or returned.
 */
package com.selnobex.eagle_eye.app.presentation.common.part.menu;

import pk.a_2;

public final class LeftMenuFragmentInjector implements a_2<LeftMenuFragment> {

    public static void injectDependency(LeftMenuFragment instance, app.analytics.AnalyticsHelper tracker) {
        instance.tracker = tracker;
    }
}
