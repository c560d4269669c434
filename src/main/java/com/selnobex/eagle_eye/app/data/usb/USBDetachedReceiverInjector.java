/*
 * Static setters that assign the device state model and connection manager into a
 * USBDetachedReceiver's package-visible @Inject fields by direct assignment.
 */
package com.selnobex.eagle_eye.app.data.usb;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

public final class USBDetachedReceiverInjector implements pk.a_2<USBDetachedReceiver> {
    public static void injectDeviceStateModel(USBDetachedReceiver instance, HummingBirdDeviceStateModel deviceStateModel) {
        instance.deviceStateModel = deviceStateModel;
    }

    public static void injectConnectionManager(USBDetachedReceiver instance, USBConnectionManager connectionManager) {
        instance.connectionManager = connectionManager;
    }
}
