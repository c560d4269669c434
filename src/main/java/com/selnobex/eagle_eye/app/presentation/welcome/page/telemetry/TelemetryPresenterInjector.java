/*
 * Sets the AppPreferences that a TelemetryPresenter reads and writes, through its package-private
 * telemetrySettings field.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.telemetry;

import pk.a_2;

import app.prefs.AppPreferences;

public final class TelemetryPresenterInjector implements a_2<TelemetryPresenter> {

    public static void injectSettings(TelemetryPresenter instance, AppPreferences settings) {
        instance.telemetrySettings = settings;
    }
}
