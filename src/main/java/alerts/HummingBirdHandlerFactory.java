package alerts;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.device.DeviceHelper;
import app.prefs.AppPreferences;

/**
 * Builds HuaweiBatteryAlertsDelegate instances from three providers.
 */
public final class HummingBirdHandlerFactory implements qk.b_2<HuaweiBatteryAlertsDelegate> {
    private final gm.a_2<HummingBirdDeviceStateModel> deviceStateModelProvider;

    private final gm.a_2<DeviceHelper> backupProvider;

    private final gm.a_2<AppPreferences> connectionProvider;

    public HummingBirdHandlerFactory(gm.a_2<HummingBirdDeviceStateModel> deviceStateModelProvider,
                                     gm.a_2<DeviceHelper> backupProvider,
                                     gm.a_2<AppPreferences> connectionProvider) {
        // Providers are stored, not called. Each is queried only when a delegate is built.
        this.deviceStateModelProvider = deviceStateModelProvider;
        this.backupProvider = backupProvider;
        this.connectionProvider = connectionProvider;
    }

    @Override
    public HuaweiBatteryAlertsDelegate get() {
        // Every call creates a new delegate and queries all three providers again.
        return newInstance(deviceStateModelProvider, backupProvider, connectionProvider);
    }

    public static HummingBirdHandlerFactory create(
            gm.a_2<HummingBirdDeviceStateModel> deviceStateModelProvider,
            gm.a_2<DeviceHelper> backupProvider,
            gm.a_2<AppPreferences> connectionProvider) {
        return new HummingBirdHandlerFactory(deviceStateModelProvider, backupProvider, connectionProvider);
    }

    public static HuaweiBatteryAlertsDelegate newInstance(
            gm.a_2<HummingBirdDeviceStateModel> deviceStateModelProvider,
            gm.a_2<DeviceHelper> backupProvider, gm.a_2<AppPreferences> connectionProvider) {
        // Arguments go in constructor order: state model, then DeviceHelper, then AppPreferences.
        return new HuaweiBatteryAlertsDelegate(deviceStateModelProvider.get(), backupProvider.get(), connectionProvider.get());
    }
}
