/*
 * Builds HuaweiBatteryAlertsDelegate instances for dependency injection. The three providers given
 * to create or the constructor are only stored. Each get call resolves them once, in a fixed
 * order, and passes the results to a brand-new delegate, so every call returns a fresh delegate.
 */
package alerts;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HummingBirdHandlerFactory implements Factory<HuaweiBatteryAlertsDelegate> {
    private final Provider<HummingBirdDeviceStateModel> deviceStateModelProvider;

    private final Provider<DeviceHelper> backupProvider;

    private final Provider<AppPreferences> connectionProvider;

    public HummingBirdHandlerFactory(Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
                                     Provider<DeviceHelper> backupProvider,
                                     Provider<AppPreferences> connectionProvider) {
        this.deviceStateModelProvider = deviceStateModelProvider;
        this.backupProvider = backupProvider;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public HuaweiBatteryAlertsDelegate get() {
        // Routes through the static newInstance so that get and direct callers assemble the
        // delegate in exactly the same way.
        return newInstance(deviceStateModelProvider, backupProvider, connectionProvider);
    }

    /**
     * Only wraps the providers; nothing is resolved until get is called.
     */
    public static HummingBirdHandlerFactory create(
            Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
            Provider<DeviceHelper> backupProvider,
            Provider<AppPreferences> connectionProvider) {
        return new HummingBirdHandlerFactory(deviceStateModelProvider, backupProvider, connectionProvider);
    }

    public static HuaweiBatteryAlertsDelegate newInstance(
            Provider<HummingBirdDeviceStateModel> deviceStateModelProvider,
            Provider<DeviceHelper> backupProvider, Provider<AppPreferences> connectionProvider) {
        // Argument order must match the delegate's constructor: device state model, then
        // DeviceHelper, then AppPreferences.
        return new HuaweiBatteryAlertsDelegate(deviceStateModelProvider.get(), backupProvider.get(), connectionProvider.get());
    }
}
