/*
 * Builds NotificationsDelegate instances by field injection instead of constructor arguments. The
 * factory keeps six Providers, and get() hands them to newInstance. newInstance calls the
 * no-argument constructor, asks each Provider for its value once, and passes that value to the
 * matching HummingBirdMembersInjector setter. Nothing is cached, so every get() returns a new
 * delegate and queries every Provider again.
 */
package app.delegates;

import app.device.RequestManager;
import app.lifecycle.ForegroundPublisher;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HummingBirdPresenterFactory implements Factory<NotificationsDelegate> {

    /**
     * Held rather than resolved at construction, so values are fetched only when get() or
     * newInstance runs.
     */
    private final Provider<RequestManager> requestManagerProvider;
    private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;
    private final Provider<SystemResources> systemProvider;
    private final Provider<ForegroundPublisher> foregroundPublisherProvider;
    private final Provider<ErrorInteractor> errorInteractorProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    /**
     * Stores the six Providers without calling them; a null Provider would only fail, with a
     * NullPointerException, once get() runs.
     */
    public HummingBirdPresenterFactory(Provider<RequestManager> requestManagerProvider,
                                       Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                       Provider<SystemResources> systemProvider,
                                       Provider<ForegroundPublisher> foregroundPublisherProvider,
                                       Provider<ErrorInteractor> errorInteractorProvider,
                                       Provider<AppPreferences> appPreferencesProvider) {
        this.requestManagerProvider = requestManagerProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.systemProvider = systemProvider;
        this.foregroundPublisherProvider = foregroundPublisherProvider;
        this.errorInteractorProvider = errorInteractorProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Static counterpart of the constructor with the same parameter order; it adds no checks.
     */
    public static HummingBirdPresenterFactory create(Provider<RequestManager> requestManagerProvider,
                                                     Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                                     Provider<SystemResources> systemProvider,
                                                     Provider<ForegroundPublisher> foregroundPublisherProvider,
                                                     Provider<ErrorInteractor> errorInteractorProvider,
                                                     Provider<AppPreferences> appPreferencesProvider) {
        return new HummingBirdPresenterFactory(
            requestManagerProvider, deviceStateProvider, systemProvider, foregroundPublisherProvider,
            errorInteractorProvider, appPreferencesProvider);
    }

    /**
     * Takes Providers rather than resolved values, and calls get() on each exactly once, in the
     * order of the injector calls below.
     */
    public static NotificationsDelegate newInstance(Provider<RequestManager> requestManagerProvider,
                                                    Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                                    Provider<SystemResources> systemProvider,
                                                    Provider<ForegroundPublisher> foregroundPublisherProvider,
                                                    Provider<ErrorInteractor> errorInteractorProvider,
                                                    Provider<AppPreferences> appPreferencesProvider) {
        // The fields are set only after the constructor returns, so NotificationsDelegate's
        // constructor sees every injected field as null.
        NotificationsDelegate instance = new NotificationsDelegate();
        // Providers are queried in this order, RequestManager first and AppPreferences last; if
        // one throws, no delegate is returned.
        HummingBirdMembersInjector.injectNetworkInfo(instance, requestManagerProvider.get());
        HummingBirdMembersInjector.injectDeviceState(instance, deviceStateProvider.get());
        HummingBirdMembersInjector.injectSystemInfo(instance, systemProvider.get());
        HummingBirdMembersInjector.injectAlertManager(instance, foregroundPublisherProvider.get());
        HummingBirdMembersInjector.injectSettings(instance, errorInteractorProvider.get());
        HummingBirdMembersInjector.injectNotifier(instance, appPreferencesProvider.get());
        return instance;
    }

    @Override
    public NotificationsDelegate get() {
        // Returns a fresh, fully injected delegate on each call, e.g. two get() calls yield two
        // instances, each with its own fields.
        return newInstance(requestManagerProvider,
            deviceStateProvider,
            systemProvider,
            foregroundPublisherProvider,
            errorInteractorProvider,
            appPreferencesProvider);
    }
}
