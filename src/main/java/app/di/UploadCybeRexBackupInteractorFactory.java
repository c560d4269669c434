/*
 * Yields a CybeRexBackupInteractor for Dagger. The constructor stores the module and eleven
 * providers, and get() forwards them to provideFromProviders. That method fetches each value and
 * passes them to provideCybeRexBackupInteractor, which calls the module method of the same name
 * and hands its result, with the non-@Nullable message, to d_2.c. The static methods can be called
 * without an instance, starting from providers or from resolved values. The factory holds only
 * final fields and keeps no result.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;

import app.dao.VirtualFileDao;

import app.device.LocalFilesHelper;


import app.fenbelor.CybeRexBackupInteractor;

import app.lifecycle.ForegroundPublisher;

import app.manager.StorageAccessManager;

import app.platform.AndroidDeviceManager;
import app.platform.NetworkMonitor;
import app.platform.StorageLocator;

import app.prefs.AppPreferences;

import app.solnenia.CybeRexBackupRepository;

import dagger.internal.Factory;
import qk.d_2;

import app.data.WatermarkDao;

/**
 * Builds the CybeRexBackupInteractor through ServiceModule.provideCybeRexBackupInteractor from eleven
 * dependencies. Each is held as a provider and resolved only when get() runs.
 */
public final class UploadCybeRexBackupInteractorFactory implements Factory<CybeRexBackupInteractor> {
    /**
     * This is the receiver of the module call, passed on as the instance argument of the static
     * methods.
     */
    private final ServiceModule module;

    /**
     * Provider field names do not describe their types: cacheProvider carries the VirtualFileDao
     * and clockProvider the NetworkMonitor. Go by the type parameter when rewiring.
     */
    private final javax.inject.Provider<VirtualFileDao> cacheProvider;

    /**
     * More field names do not follow their types: hashProvider holds the StorageLocator,
     * storageProvider the AppPreferences and settingsProvider the CybeRexBackupRepository.
     */
    private final javax.inject.Provider<StorageLocator> hashProvider;

    private final javax.inject.Provider<AppPreferences> storageProvider;

    private final javax.inject.Provider<LocalDeviceStateModel> deviceStateProvider;

    private final javax.inject.Provider<CybeRexBackupRepository> settingsProvider;

    private final javax.inject.Provider<NetworkMonitor> clockProvider;

    /**
     * Likewise, policyProvider holds the AndroidDeviceManager, networkProvider the
     * ForegroundPublisher, eventProvider the LocalFilesHelper and taskProvider the
     * StorageAccessManager.
     */
    private final javax.inject.Provider<AndroidDeviceManager> policyProvider;

    private final javax.inject.Provider<ForegroundPublisher> networkProvider;

    private final javax.inject.Provider<LocalFilesHelper> eventProvider;

    private final javax.inject.Provider<WatermarkDao> dao2Provider;

    private final javax.inject.Provider<StorageAccessManager> taskProvider;

    /**
     * The constructor, create, provideFromProviders and provideCybeRexBackupInteractor all take the dependencies
     * in the same positional order. Keep them aligned when adding or removing one.
     */
    public UploadCybeRexBackupInteractorFactory(ServiceModule module, javax.inject.Provider<VirtualFileDao> cacheProvider,
            javax.inject.Provider<StorageLocator> hashProvider, javax.inject.Provider<AppPreferences> storageProvider,
            javax.inject.Provider<LocalDeviceStateModel> deviceStateProvider,
            javax.inject.Provider<CybeRexBackupRepository> settingsProvider,
            javax.inject.Provider<NetworkMonitor> clockProvider, javax.inject.Provider<AndroidDeviceManager> policyProvider,
            javax.inject.Provider<ForegroundPublisher> networkProvider, javax.inject.Provider<LocalFilesHelper> eventProvider,
            javax.inject.Provider<WatermarkDao> dao2Provider, javax.inject.Provider<StorageAccessManager> taskProvider) {
        // These are plain assignments, and no provider is called here. Wiring a dependency that is
        // not yet ready therefore cannot fail construction.
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.hashProvider = hashProvider;
        this.storageProvider = storageProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.policyProvider = policyProvider;
        this.networkProvider = networkProvider;
        this.eventProvider = eventProvider;
        this.dao2Provider = dao2Provider;
        this.taskProvider = taskProvider;
    }

    /**
     * This is the static equivalent of the constructor. All eleven dependency types are distinct,
     * so a misordered argument fails to compile rather than silently passing one dependency in
     * another's slot.
     */
    public static UploadCybeRexBackupInteractorFactory create(ServiceModule module,
            javax.inject.Provider<VirtualFileDao> cacheProvider, javax.inject.Provider<StorageLocator> hashProvider,
            javax.inject.Provider<AppPreferences> storageProvider,
            javax.inject.Provider<LocalDeviceStateModel> deviceStateProvider,
            javax.inject.Provider<CybeRexBackupRepository> settingsProvider,
            javax.inject.Provider<NetworkMonitor> clockProvider, javax.inject.Provider<AndroidDeviceManager> policyProvider,
            javax.inject.Provider<ForegroundPublisher> networkProvider, javax.inject.Provider<LocalFilesHelper> eventProvider,
            javax.inject.Provider<WatermarkDao> dao2Provider, javax.inject.Provider<StorageAccessManager> taskProvider) {
        return new UploadCybeRexBackupInteractorFactory(module, cacheProvider, hashProvider, storageProvider, deviceStateProvider, settingsProvider, clockProvider, policyProvider, networkProvider, eventProvider, dao2Provider, taskProvider);
    }

    /**
     * For example, if settingsProvider, the fifth provider, throws, the first four values have
     * already been fetched. The remaining six providers are never asked, and the module method is
     * not called.
     */
    public static CybeRexBackupInteractor provideFromProviders(ServiceModule instance,
            javax.inject.Provider<VirtualFileDao> cacheProvider, javax.inject.Provider<StorageLocator> hashProvider,
            javax.inject.Provider<AppPreferences> storageProvider,
            javax.inject.Provider<LocalDeviceStateModel> deviceStateProvider,
            javax.inject.Provider<CybeRexBackupRepository> settingsProvider,
            javax.inject.Provider<NetworkMonitor> clockProvider, javax.inject.Provider<AndroidDeviceManager> policyProvider,
            javax.inject.Provider<ForegroundPublisher> networkProvider, javax.inject.Provider<LocalFilesHelper> eventProvider,
            javax.inject.Provider<WatermarkDao> dao2Provider, javax.inject.Provider<StorageAccessManager> taskProvider) {
        // Every provider is resolved on each call, left to right in parameter order, before
        // provideCybeRexBackupInteractor runs. Nothing is cached here.
        return provideCybeRexBackupInteractor(instance, cacheProvider.get(), hashProvider.get(), storageProvider.get(), deviceStateProvider.get(), settingsProvider.get(), clockProvider.get(), policyProvider.get(), networkProvider.get(), eventProvider.get(), dao2Provider.get(), taskProvider.get());
    }

    /**
     * The parameter names copy the field names without the suffix, so cache is the VirtualFileDao
     * and clock the NetworkMonitor. Read them by type.
     */
    public static CybeRexBackupInteractor provideCybeRexBackupInteractor(ServiceModule instance, VirtualFileDao cache,
            StorageLocator hash, AppPreferences storage, LocalDeviceStateModel deviceState,
            CybeRexBackupRepository settings, NetworkMonitor clock, AndroidDeviceManager policy,
            ForegroundPublisher network, LocalFilesHelper event, WatermarkDao dao2,
            StorageAccessManager task) {
        // Arguments map to provideCybeRexBackupInteractor by position, in the same order as the fields. The
        // result and the non-@Nullable message go to d_2.c before returning.
        return d_2.c(instance.provideCybeRexBackupInteractor(cache, hash, storage, deviceState, settings, clock, policy, network, event, dao2, task), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call repeats all eleven fetches and the module call.
     */
    @Override
    public CybeRexBackupInteractor get() {
        return provideFromProviders(module, cacheProvider, hashProvider, storageProvider, deviceStateProvider, settingsProvider, clockProvider, policyProvider, networkProvider, eventProvider, dao2Provider, taskProvider);
    }
}
