package app.di;

import android.content.Context;

import app.device.RequestManager;

import gm.a_2;

import app.lifecycle.ForegroundPublisher;

import qk.b_2;
import qk.d_2;

import app.data.LocationTracker;

/**
 * Supplies the LocationTracker that LocationTrackerModule.provideLocationTracker makes from the Context,
 * ForegroundPublisher and RequestManager providers.
 */
public final class LocationTrackerFactory implements b_2<LocationTracker> {

    private final LocationTrackerModule module;

    private final a_2<Context> contextProvider;

    /**
     * configProvider carries the ForegroundPublisher and prefsProvider the RequestManager, so the
     * names do not follow the types.
     */
    private final a_2<ForegroundPublisher> configProvider;

    private final a_2<RequestManager> prefsProvider;

    public LocationTrackerFactory(LocationTrackerModule module, a_2<Context> contextProvider,
            a_2<ForegroundPublisher> configProvider,
            a_2<RequestManager> prefsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
    }

    public static LocationTrackerFactory create(LocationTrackerModule module, a_2<Context> contextProvider,
            a_2<ForegroundPublisher> configProvider, a_2<RequestManager> prefsProvider) {
        return new LocationTrackerFactory(module, contextProvider, configProvider, prefsProvider);
    }

    public static LocationTracker provideFromProviders(LocationTrackerModule instance,
            a_2<Context> contextProvider,
            a_2<ForegroundPublisher> configProvider,
            a_2<RequestManager> prefsProvider) {
        // The three providers are resolved on every call, in parameter order, before the module
        // method runs.
        return provideLocationTracker(instance, contextProvider.get(), configProvider.get(), prefsProvider.get());
    }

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
