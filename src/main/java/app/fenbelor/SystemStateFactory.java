package app.fenbelor;

import app.api.ControlApiClient;

import app.prefs.AppPreferences;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import gm.a_2;

import qk.b_2;

/**
 * Builds a new HbJobHistoryInteractor on every get(). The five providers are stored, and none is
 * resolved until then.
 */
public final class SystemStateFactory implements b_2<HbJobHistoryInteractor> {
    private final a_2<ControlApiClient> repositoryProvider;
    private final a_2<HummingBirdDeviceStateModel> stateModelProvider;
    private final a_2<SystemResources> systemProvider;
    private final a_2<AppPreferences> helperProvider;
    private final a_2<LanguageInteractor> sourceProvider;

    public SystemStateFactory(a_2<ControlApiClient> repositoryProvider,
                              a_2<HummingBirdDeviceStateModel> stateModelProvider,
                              a_2<SystemResources> systemProvider,
                              a_2<AppPreferences> helperProvider,
                              a_2<LanguageInteractor> sourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.stateModelProvider = stateModelProvider;
        this.systemProvider = systemProvider;
        this.helperProvider = helperProvider;
        this.sourceProvider = sourceProvider;
    }

    public static SystemStateFactory create(a_2<ControlApiClient> repositoryProvider,
                                            a_2<HummingBirdDeviceStateModel> stateModelProvider,
                                            a_2<SystemResources> systemProvider,
                                            a_2<AppPreferences> helperProvider,
                                            a_2<LanguageInteractor> sourceProvider) {
        return new SystemStateFactory(repositoryProvider, stateModelProvider, systemProvider, helperProvider, sourceProvider);
    }

    /**
     * Resolves all five providers at call time and passes them by position. The order must match
     * the HbJobHistoryInteractor constructor: API client, state model, system resources,
     * preferences, then DeviceStateInteractor.
     */
    public static HbJobHistoryInteractor newInstance(a_2<ControlApiClient> repositoryProvider,
                                                     a_2<HummingBirdDeviceStateModel> stateModelProvider,
                                                     a_2<SystemResources> systemProvider,
                                                     a_2<AppPreferences> helperProvider,
                                                     a_2<LanguageInteractor> sourceProvider) {
        return new HbJobHistoryInteractor(repositoryProvider.get(), stateModelProvider.get(), systemProvider.get(), helperProvider.get(), sourceProvider.get());
    }

    @Override
    public HbJobHistoryInteractor get() {
        return newInstance(repositoryProvider, stateModelProvider, systemProvider, helperProvider, sourceProvider);
    }
}
