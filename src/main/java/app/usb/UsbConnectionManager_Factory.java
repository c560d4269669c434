package app.usb;

import android.content.Context;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;
import com.selnobex.eagle_eye.app.data.usb.USBConnectionManagerInjector;

import app.prefs.AppPreferences;

public final class UsbConnectionManager_Factory implements qk.b_2<USBConnectionManager> {

    private final gm.a_2<Context> contextProvider;

    private final gm.a_2<AppPreferences> hbDeviceProvider;

    public UsbConnectionManager_Factory(gm.a_2<Context> contextProvider,
                                        gm.a_2<AppPreferences> hbDeviceProvider) {
        // Providers are only stored here. They are not called until an instance is built.
        this.contextProvider = contextProvider;
        this.hbDeviceProvider = hbDeviceProvider;
    }

    @Override
    public USBConnectionManager get() {
        // Every call builds a new manager; nothing is cached.
        return newInstance(contextProvider, hbDeviceProvider);
    }

    public static UsbConnectionManager_Factory create(gm.a_2<Context> contextProvider,
                                                      gm.a_2<AppPreferences> hbDeviceProvider) {
        return new UsbConnectionManager_Factory(contextProvider, hbDeviceProvider);
    }

    public static USBConnectionManager newInstance(gm.a_2<Context> contextProvider, gm.a_2<AppPreferences> hbDeviceProvider) {
        // Built with the no-argument constructor, then filled in field by field.
        USBConnectionManager instance = new USBConnectionManager();
        USBConnectionManagerInjector.injectContext(instance, contextProvider.get());
        // The AppPreferences from hbDeviceProvider is what gets injected as the device state.
        USBConnectionManagerInjector.injectDeviceState(instance, hbDeviceProvider.get());
        return instance;
    }
}
