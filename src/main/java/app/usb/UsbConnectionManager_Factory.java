/*
 * Creates USBConnectionManager instances for dependency injection. It uses a no-argument
 * constructor, then injects a Context and AppPreferences through static inject calls. get resolves
 * both providers on every call, so each call yields a fresh, fully injected manager.
 */
package app.usb;

import android.content.Context;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;
import com.selnobex.eagle_eye.app.data.usb.USBConnectionManagerInjector;

import app.prefs.AppPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsbConnectionManager_Factory implements Factory<USBConnectionManager> {

    private final Provider<Context> contextProvider;

    /**
     * Whatever its name, this supplies AppPreferences, which newInstance hands to
     * injectDeviceState.
     */
    private final Provider<AppPreferences> hbDeviceProvider;

    public UsbConnectionManager_Factory(Provider<Context> contextProvider,
                                        Provider<AppPreferences> hbDeviceProvider) {
        this.contextProvider = contextProvider;
        this.hbDeviceProvider = hbDeviceProvider;
    }

    @Override
    public USBConnectionManager get() {
        return newInstance(contextProvider, hbDeviceProvider);
    }

    public static UsbConnectionManager_Factory create(Provider<Context> contextProvider,
                                                      Provider<AppPreferences> hbDeviceProvider) {
        return new UsbConnectionManager_Factory(contextProvider, hbDeviceProvider);
    }

    public static USBConnectionManager newInstance(Provider<Context> contextProvider, Provider<AppPreferences> hbDeviceProvider) {
        // Both inject calls run before the instance is returned, so callers never receive a
        // half-initialized manager.
        USBConnectionManager instance = new USBConnectionManager();
        USBConnectionManagerInjector.injectContext(instance, contextProvider.get());
        // The AppPreferences value is passed to injectDeviceState, after the context has been
        // injected.
        USBConnectionManagerInjector.injectDeviceState(instance, hbDeviceProvider.get());
        return instance;
    }
}
