/*
 * Builds an HbJobHistoryInteractor from five providers: a ControlApiClient, a
 * HummingBirdDeviceStateModel, SystemResources, AppPreferences and a LanguageInteractor. The
 * providers are stored once, and every get() asks each of them again before building a new
 * interactor. Sharing of dependencies between instances therefore depends entirely on the
 * providers.
 */
package app.fenbelor;

import app.api.ControlApiClient;

import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;


import dagger.internal.Factory;
import javax.inject.Provider;

public final class SystemStateFactory implements Factory<HbJobHistoryInteractor> {
    /**
     * The field names do not describe what they hold: repositoryProvider supplies the
     * ControlApiClient, helperProvider the AppPreferences and sourceProvider the
     * LanguageInteractor.
     */
    private final Provider<ControlApiClient> repositoryProvider;
    private final Provider<HummingBirdDeviceStateModel> stateModelProvider;
    private final Provider<SystemResources> systemProvider;
    private final Provider<AppPreferences> helperProvider;
    private final Provider<LanguageInteractor> sourceProvider;

    /**
     * No provider is checked for null. A null provider fails only when get() or newInstance calls
     * it.
     */
    public SystemStateFactory(Provider<ControlApiClient> repositoryProvider,
                              Provider<HummingBirdDeviceStateModel> stateModelProvider,
                              Provider<SystemResources> systemProvider,
                              Provider<AppPreferences> helperProvider,
                              Provider<LanguageInteractor> sourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.stateModelProvider = stateModelProvider;
        this.systemProvider = systemProvider;
        this.helperProvider = helperProvider;
        this.sourceProvider = sourceProvider;
    }

    public static SystemStateFactory create(Provider<ControlApiClient> repositoryProvider,
                                            Provider<HummingBirdDeviceStateModel> stateModelProvider,
                                            Provider<SystemResources> systemProvider,
                                            Provider<AppPreferences> helperProvider,
                                            Provider<LanguageInteractor> sourceProvider) {
        return new SystemStateFactory(repositoryProvider, stateModelProvider, systemProvider, helperProvider, sourceProvider);
    }

    /**
     * Calls get on each provider in argument order and passes the results to the
     * HbJobHistoryInteractor constructor in that same order. Because several parameters are
     * distinct types passed positionally, reordering them here would break the build of the
     * constructor call or mismatch dependencies.
     */
    public static HbJobHistoryInteractor newInstance(Provider<ControlApiClient> repositoryProvider,
                                                     Provider<HummingBirdDeviceStateModel> stateModelProvider,
                                                     Provider<SystemResources> systemProvider,
                                                     Provider<AppPreferences> helperProvider,
                                                     Provider<LanguageInteractor> sourceProvider) {
        return new HbJobHistoryInteractor(repositoryProvider.get(), stateModelProvider.get(), systemProvider.get(), helperProvider.get(), sourceProvider.get());
    }

    /**
     * Returns a new HbJobHistoryInteractor on every call. Any exception from a provider's get
     * propagates out of this method.
     */
    @Override
    public HbJobHistoryInteractor get() {
        return newInstance(repositoryProvider, stateModelProvider, systemProvider, helperProvider, sourceProvider);
    }
}
