/*
 * Connects ServiceModule.provideRateAppManager to Dagger: create or the constructor stores the
 * module and two providers, and each get() reads both providers and calls the module anew. The
 * value returned is whatever d_2.c hands back for the module's result. Nothing is cached here.
 */
package app.di;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;


import app.manager.RateAppManager;

import app.prefs.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

/**
 * Supplies the RateAppManager that ServiceModule.provideRateAppManager builds from AppPreferences and
 * FileOperationsModel, both held as providers.
 */
public final class UploadRateAppManagerFactory implements Factory<RateAppManager> {
    private final ServiceModule module;

    /**
     * Named repoProvider, but it yields AppPreferences, the same type
     * NetworkModule.provideHeaderInterceptor takes.
     */
    private final Provider<AppPreferences> repoProvider;

    private final Provider<FileOperationsModel> modelProvider;

    public UploadRateAppManagerFactory(ServiceModule module,
            Provider<AppPreferences> repoProvider,
            Provider<FileOperationsModel> modelProvider) {
        this.module = module;
        this.repoProvider = repoProvider;
        this.modelProvider = modelProvider;
    }

    public static UploadRateAppManagerFactory create(ServiceModule module,
            Provider<AppPreferences> repoProvider,
            Provider<FileOperationsModel> modelProvider) {
        return new UploadRateAppManagerFactory(module, repoProvider, modelProvider);
    }

    /**
     * repoProvider is read before modelProvider; if the first get() throws, the second provider is
     * never touched.
     */
    public static RateAppManager provideFromProviders(ServiceModule instance,
            Provider<AppPreferences> repoProvider,
            Provider<FileOperationsModel> modelProvider) {
        return provideRateAppManager(instance, repoProvider.get(), modelProvider.get());
    }

    /**
     * Takes resolved values directly, for callers that bypass the providers.
     */
    public static RateAppManager provideRateAppManager(ServiceModule instance, AppPreferences repo,
            FileOperationsModel model) {
        // The argument order repo, model must match provideRateAppManager. The result goes to d_2.c with
        // the non-@Nullable message.
        return d_2.c(instance.provideRateAppManager(repo, model), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RateAppManager get() {
        // Passes the stored fields in the order provideFromProviders expects.
        return provideFromProviders(module, repoProvider, modelProvider);
    }
}
