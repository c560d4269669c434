/*
 * Dagger factory that builds AnalyticsHelper from four providers. Both get and the static create
 * read each provider at call time and pass the values to the AnalyticsHelper constructor, whose
 * base class at once sets up telemetry and registers its handlers. newFactory is a static way to
 * build the factory from the same providers.
 */
package app.analytics;

import android.content.Context;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class  AnalyticsHelperFactory implements Factory<AnalyticsHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<HummingBirdDeviceStateModel> deviceStateProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<DeviceHelper> deviceInfoProvider;

    public AnalyticsHelperFactory(Provider<Context> contextProvider,
                                  Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                  Provider<AppPreferences> settingsProvider,
                                  Provider<DeviceHelper> deviceInfoProvider) {
        this.contextProvider = contextProvider;
        this.deviceStateProvider = deviceStateProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    public static AnalyticsHelperFactory newFactory(Provider<Context> contextProvider,
                                                    Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                                    Provider<AppPreferences> settingsProvider,
                                                    Provider<DeviceHelper> deviceInfoHelper) {
        return new AnalyticsHelperFactory(contextProvider, deviceStateProvider, settingsProvider, deviceInfoHelper);
    }

    public static AnalyticsHelper create(Provider<Context> contextProvider,
                                         Provider<HummingBirdDeviceStateModel> deviceStateProvider,
                                         Provider<AppPreferences> settingsProvider,
                                         Provider<DeviceHelper> deviceInfoHelper) {
        // Every call makes a new helper, each with its own random session id and its own
        // TelemetryClient.initialize pass; nothing here keeps the result for reuse.
        return new AnalyticsHelper(contextProvider.get(), deviceStateProvider.get(), settingsProvider.get(), deviceInfoHelper.get());
    }


    @Override
    public AnalyticsHelper get() {
        // Passes the stored providers on, so the context, device state, preferences and device
        // helper are the ones they hand out at the moment get is called.
        return create(contextProvider, deviceStateProvider, settingsProvider, deviceInfoProvider);
    }
}
