/*
 * Produces a LocationTracker. get() passes the module and its three providers to
 * provideFromProviders, which resolves Context, ForegroundPublisher and RequestManager in that
 * order and hands the values to provideLocationTracker. That static method calls the module and
 * passes its result, with the non-null message, to d_2.c. No instance is kept, so each get()
 * resolves all three providers and calls the module again.
 */
package app.di;

import android.content.Context;

import app.device.RequestManager;


import app.lifecycle.ForegroundPublisher;

import dagger.internal.Factory;
import javax.inject.Provider;
import qk.d_2;

import app.data.LocationTracker;

/**
 * Supplies the LocationTracker that LocationTrackerModule.provideLocationTracker makes from the Context,
 * ForegroundPublisher and RequestManager providers.
 */
public final class LocationTrackerFactory implements Factory<LocationTracker> {

    private final LocationTrackerModule module;

    private final Provider<Context> contextProvider;

    /**
     * Despite its name, this supplies the ForegroundPublisher that goes to the module as its
     * second argument.
     */
    private final Provider<ForegroundPublisher> configProvider;

    /**
     * Despite its name, this supplies the RequestManager that goes to the module as its third
     * argument.
     */
    private final Provider<RequestManager> prefsProvider;

    public LocationTrackerFactory(LocationTrackerModule module, Provider<Context> contextProvider,
            Provider<ForegroundPublisher> configProvider,
            Provider<RequestManager> prefsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Takes the providers in the constructor's order and stores them without resolving them.
     */
    public static LocationTrackerFactory create(LocationTrackerModule module, Provider<Context> contextProvider,
            Provider<ForegroundPublisher> configProvider, Provider<RequestManager> prefsProvider) {
        return new LocationTrackerFactory(module, contextProvider, configProvider, prefsProvider);
    }

    public static LocationTracker provideFromProviders(LocationTrackerModule instance,
            Provider<Context> contextProvider,
            Provider<ForegroundPublisher> configProvider,
            Provider<RequestManager> prefsProvider) {
        return provideLocationTracker(instance, contextProvider.get(), configProvider.get(), prefsProvider.get());
    }

    /**
     * Static, so a caller that already holds resolved values can skip the providers.
     */
    public static LocationTracker provideLocationTracker(LocationTrackerModule instance, Context context,
            ForegroundPublisher config, RequestManager prefs) {
        // The positional order context, config, prefs must match provideLocationTracker.
        return d_2.c(instance.provideLocationTracker(context, config, prefs), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LocationTracker get() {
        return provideFromProviders(module, contextProvider, configProvider, prefsProvider);
    }
}
