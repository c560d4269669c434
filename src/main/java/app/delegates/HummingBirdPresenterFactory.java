package app.delegates;

import app.device.RequestManager;
import app.lifecycle.ForegroundPublisher;
import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

/**
 * Builds NotificationsDelegate from six providers. Each get() returns a new instance.
 */
public final class HummingBirdPresenterFactory implements qk.b_2<NotificationsDelegate> {

    private final gm.a_2<RequestManager> requestManagerProvider;
    private final gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider;
    private final gm.a_2<SystemResources> systemProvider;
    private final gm.a_2<ForegroundPublisher> foregroundPublisherProvider;
    private final gm.a_2<ErrorInteractor> errorInteractorProvider;
    private final gm.a_2<AppPreferences> appPreferencesProvider;

    /**
     * The argument order must match create and newInstance. All three pass the providers by
     * position.
     */
    public HummingBirdPresenterFactory(gm.a_2<RequestManager> requestManagerProvider,
                                       gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
                                       gm.a_2<SystemResources> systemProvider,
                                       gm.a_2<ForegroundPublisher> foregroundPublisherProvider,
                                       gm.a_2<ErrorInteractor> errorInteractorProvider,
                                       gm.a_2<AppPreferences> appPreferencesProvider) {
        this.requestManagerProvider = requestManagerProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.systemProvider = systemProvider;
        this.foregroundPublisherProvider = foregroundPublisherProvider;
        this.errorInteractorProvider = errorInteractorProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Stores the providers without reading them.
     */
    public static HummingBirdPresenterFactory create(gm.a_2<RequestManager> requestManagerProvider,
                                                     gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
                                                     gm.a_2<SystemResources> systemProvider,
                                                     gm.a_2<ForegroundPublisher> foregroundPublisherProvider,
                                                     gm.a_2<ErrorInteractor> errorInteractorProvider,
                                                     gm.a_2<AppPreferences> appPreferencesProvider) {
        return new HummingBirdPresenterFactory(
            requestManagerProvider, deviceStateProvider, systemProvider, foregroundPublisherProvider,
            errorInteractorProvider, appPreferencesProvider);
    }

    /**
     * Each provider's get() is called once per built instance, in the order shown.
     */
    public static NotificationsDelegate newInstance(gm.a_2<RequestManager> requestManagerProvider,
                                                    gm.a_2<HummingBirdDeviceStateModel> deviceStateProvider,
                                                    gm.a_2<SystemResources> systemProvider,
                                                    gm.a_2<ForegroundPublisher> foregroundPublisherProvider,
                                                    gm.a_2<ErrorInteractor> errorInteractorProvider,
                                                    gm.a_2<AppPreferences> appPreferencesProvider) {
        NotificationsDelegate instance = new NotificationsDelegate();
        // Values are paired with injector methods by position. For example, the request manager
        // goes through injectNetworkInfo and the preferences through injectNotifier. Keep these
        // pairs when adding a dependency.
        HummingBirdMembersInjector.injectNetworkInfo(instance, requestManagerProvider.get());
        HummingBirdMembersInjector.injectDeviceState(instance, deviceStateProvider.get());
        HummingBirdMembersInjector.injectSystemInfo(instance, systemProvider.get());
        HummingBirdMembersInjector.injectAlertManager(instance, foregroundPublisherProvider.get());
        HummingBirdMembersInjector.injectSettings(instance, errorInteractorProvider.get());
        HummingBirdMembersInjector.injectNotifier(instance, appPreferencesProvider.get());
        return instance;
    }

    /**
     * Builds a new instance on every call, with no caching.
     */
    @Override
    public NotificationsDelegate get() {
        return newInstance(requestManagerProvider,
            deviceStateProvider,
            systemProvider,
            foregroundPublisherProvider,
            errorInteractorProvider,
            appPreferencesProvider);
    }
}
