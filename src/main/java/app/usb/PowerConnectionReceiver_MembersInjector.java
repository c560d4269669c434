/*
 * Sets the USB connection manager on a PowerConnectionReceiver by writing its package-private
 * field directly.
 */
package app.usb;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;

public final class PowerConnectionReceiver_MembersInjector implements pk.a_2<PowerConnectionReceiver> {

    public static void injectUsbConnectionManager(PowerConnectionReceiver instance, USBConnectionManager usbConnectionManager) {
        instance.usbConnectionManager = usbConnectionManager;
    }
}
