/*
 * Static setters, called by HummingBirdPresenterFactory.newInstance, that each write one
 * dependency straight into a NotificationsDelegate field, overwriting any earlier value.
 */
package app.delegates;

import app.device.RequestManager;
import app.lifecycle.ForegroundPublisher;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class HummingBirdMembersInjector implements pk.a_2<NotificationsDelegate> {
    public static void injectDeviceState(
        NotificationsDelegate instance, HummingBirdDeviceStateModel deviceState) {
        instance.deviceState = deviceState;
    }

    /**
     * Fills errorEvents, not a field named for settings; method names here don't match the fields
     * they set.
     */
    public static void injectSettings(NotificationsDelegate instance, ErrorInteractor settings) {
        instance.errorEvents = settings;
    }

    public static void injectAlertManager(
        NotificationsDelegate instance, ForegroundPublisher alertManager) {
        // Stores the ForegroundPublisher in appState.
        instance.appState = alertManager;
    }

    public static void injectNotifier(NotificationsDelegate instance, AppPreferences notifier) {
        // Stores the AppPreferences in ingestSettings.
        instance.ingestSettings = notifier;
    }

    public static void injectSystemInfo(NotificationsDelegate instance, SystemResources systemInfo) {
        instance.resourceProvider = systemInfo;
    }

    public static void injectNetworkInfo(NotificationsDelegate instance, RequestManager networkInfo) {
        // Fills the disposables field with the RequestManager.
        instance.disposables = networkInfo;
    }
}
