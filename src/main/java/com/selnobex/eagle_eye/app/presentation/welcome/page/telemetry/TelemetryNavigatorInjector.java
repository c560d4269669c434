/*
 * Sets the NavigatorRegistry that TelemetryFragment.showNextPage uses, through the fragment's
 * package-private navigator field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import app.navigation.NavigatorRegistry;

import pk.a_2;

public final class TelemetryNavigatorInjector implements a_2<TelemetryFragment> {

    public static void injectNavigator(TelemetryFragment instance, NavigatorRegistry navigator) {
        instance.navigator = navigator;
    }
}
