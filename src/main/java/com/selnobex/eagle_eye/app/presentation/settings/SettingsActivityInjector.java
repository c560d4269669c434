/*
 * Static setters that assign the settings activity's package-private injected fields: the alert
 * delegate, the preferences used for the reset check and the storage access manager. Each one
 * simply stores the given instance on the given activity.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import app.delegates.AlertsDelegate;
import app.manager.StorageAccessManager;
import app.prefs.AppPreferences;

public final class SettingsActivityInjector implements pk.a_2<SettingsActivity> {
    public static void injectLifecycleTracker(SettingsActivity instance, AlertsDelegate lifecycleTracker) {
        instance.lifecycleTracker = lifecycleTracker;
    }

    public static void injectResetChecker(SettingsActivity instance, AppPreferences resetChecker) {
        instance.resetChecker = resetChecker;
    }

    public static void injectActivityResultHandler(SettingsActivity instance, StorageAccessManager activityResultHandler) {
        instance.activityResultHandler = activityResultHandler;
    }
}
