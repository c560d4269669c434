package app.api;

import app.device.RequestManager;

import app.prefs.AppPreferences;

import gm.a_2;

import qk.b_2;

/**
 * Builds a new ControlApiClient on every get(). No instance is cached, and all three providers are
 * resolved each time.
 */
public final class ControlApiFactory implements b_2<ControlApiClient> {

    private final a_2<ControlApiHolder> clientProvider;

    private final a_2<AppPreferences> storeProvider;

    private final a_2<RequestManager> modelProvider;


    public ControlApiFactory(a_2<ControlApiHolder> clientProvider,
                             a_2<AppPreferences> storeProvider,
                             a_2<RequestManager> modelProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.modelProvider = modelProvider;
    }

    public static ControlApiFactory create(a_2<ControlApiHolder> clientProvider,
                                           a_2<AppPreferences> storeProvider,
                                           a_2<RequestManager> modelProvider) {
        return new ControlApiFactory(clientProvider, storeProvider, modelProvider);
    }

    /**
     * The holder and preferences go through the constructor. The RequestManager is set afterwards
     * by field injection, so the client has it only once construct returns.
     */
    public static ControlApiClient construct(a_2<ControlApiHolder> clientProvider,
                                             a_2<AppPreferences> storeProvider,
                                             a_2<RequestManager> modelProvider) {
        ControlApiClient apiClient = new ControlApiClient(clientProvider.get(), storeProvider.get());
        // Runs after construction. Until then apiHolderRegistry is unset.
        ControlApiMembersInjector.injectStore(apiClient, modelProvider.get());
        return apiClient;
    }

    @Override
    public ControlApiClient get() {
        return construct(clientProvider, storeProvider, modelProvider);
    }

}
