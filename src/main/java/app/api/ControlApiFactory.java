/*
 * Builds ControlApiClient instances for dependency injection. Each get() call goes through
 * construct, which fetches the holder and preferences from their providers for the constructor. It
 * then sets the RequestManager afterwards through ControlApiMembersInjector.injectStore. Every
 * call therefore reads each provider once and returns a new client, and the RequestManager is
 * assigned only after the constructor has finished.
 */
package app.api;

import app.device.RequestManager;

import app.prefs.AppPreferences;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControlApiFactory implements Factory<ControlApiClient> {

    private final Provider<ControlApiHolder> clientProvider;

    private final Provider<AppPreferences> storeProvider;

    private final Provider<RequestManager> modelProvider;


    public ControlApiFactory(Provider<ControlApiHolder> clientProvider,
                             Provider<AppPreferences> storeProvider,
                             Provider<RequestManager> modelProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.modelProvider = modelProvider;
    }

    /**
     * The static create and construct methods allow building without holding a factory instance.
     * construct contains the actual assembly steps.
     */
    public static ControlApiFactory create(Provider<ControlApiHolder> clientProvider,
                                           Provider<AppPreferences> storeProvider,
                                           Provider<RequestManager> modelProvider) {
        return new ControlApiFactory(clientProvider, storeProvider, modelProvider);
    }

    public static ControlApiClient construct(Provider<ControlApiHolder> clientProvider,
                                             Provider<AppPreferences> storeProvider,
                                             Provider<RequestManager> modelProvider) {
        ControlApiClient apiClient = new ControlApiClient(clientProvider.get(), storeProvider.get());
        // The constructor runs before this line, so it cannot use the RequestManager. Any code in
        // it that reads apiHolderRegistry runs before the assignment.
        ControlApiMembersInjector.injectStore(apiClient, modelProvider.get());
        return apiClient;
    }

    @Override
    public ControlApiClient get() {
        return construct(clientProvider, storeProvider, modelProvider);
    }

}
