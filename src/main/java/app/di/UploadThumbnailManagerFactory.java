/*
 * Produces a ThumbnailManager by resolving a HummingBirdDeviceStateModel and a CybeRexInteractor
 * and passing them to ServiceModule.provideThumbnailManager. get() delegates to
 * provideFromProviders, which resolves both providers and calls provideThumbnailManager; that
 * method calls the module and passes the result with a fixed message to d_2.c.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;


import app.fenbelor.CybeRexInteractor;

import app.manager.ThumbnailManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the ThumbnailManager from ServiceModule.provideThumbnailManager. It takes a
 * HummingBirdDeviceStateModel and a CybeRexInteractor, the type UploadCybeRexInteractorFactory provides.
 */
public final class UploadThumbnailManagerFactory implements Factory<ThumbnailManager> {
    /**
     * Target of the provideThumbnailManager call; it is not checked for null when stored.
     */
    private final ServiceModule module;

    private final Provider<HummingBirdDeviceStateModel> stateProvider;

    /**
     * Yields the CybeRexInteractor passed as the second module argument.
     */
    private final Provider<CybeRexInteractor> explorerProvider;

    /**
     * Keeps the references only; nothing is resolved until get() runs.
     */
    public UploadThumbnailManagerFactory(ServiceModule module,
            Provider<HummingBirdDeviceStateModel> stateProvider,
            Provider<CybeRexInteractor> explorerProvider) {
        this.module = module;
        this.stateProvider = stateProvider;
        this.explorerProvider = explorerProvider;
    }

    public static UploadThumbnailManagerFactory create(ServiceModule module,
            Provider<HummingBirdDeviceStateModel> stateProvider,
            Provider<CybeRexInteractor> explorerProvider) {
        return new UploadThumbnailManagerFactory(module, stateProvider, explorerProvider);
    }

    public static ThumbnailManager provideFromProviders(ServiceModule instance,
            Provider<HummingBirdDeviceStateModel> stateProvider,
            Provider<CybeRexInteractor> explorerProvider) {
        // Both providers are resolved on every call, state first, before the module method runs.
        return provideThumbnailManager(instance, stateProvider.get(), explorerProvider.get());
    }

    public static ThumbnailManager provideThumbnailManager(ServiceModule instance,
            HummingBirdDeviceStateModel state, CybeRexInteractor explorer) {
        // The argument order state, explorer must match provideThumbnailManager.
        return d_2.c(instance.provideThumbnailManager(state, explorer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ThumbnailManager get() {
        // No instance is cached, so every call resolves both providers and reaches the module
        // again.
        return provideFromProviders(module, stateProvider, explorerProvider);
    }
}
