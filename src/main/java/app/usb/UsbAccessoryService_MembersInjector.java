/*
 * Writes injected dependencies straight into a UsbAccessoryService's fields. Each static setter is
 * stateless, so the caller chooses the instance and the order.
 */
package app.usb;

import com.selnobex.eagle_eye.app.data.usb.USBConnectionManager;
import com.selnobex.eagle_eye.app.data.usb.UsbAccessoryService;

import app.data.LocationTracker;

public final class UsbAccessoryService_MembersInjector implements pk.a_2<UsbAccessoryService> {

    /**
     * The parameter is called notifier, but the value is stored in mobileService.
     */
    public static void injectNotifier(UsbAccessoryService instance, LocationTracker notifier) {
        instance.mobileService = notifier;
    }

    public static void injectUsbConnectionManager(UsbAccessoryService instance, USBConnectionManager usbConnectionManager) {
        instance.usbConnectionManager = usbConnectionManager;
    }
}
