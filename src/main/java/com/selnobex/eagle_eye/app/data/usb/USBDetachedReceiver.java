/*
 * Receives USB broadcasts and logs the action and every extra. Accessory-detached broadcasts are
 * passed with their context to the connection manager, whose startup-time check can then ignore an
 * early detach.
 */
package com.selnobex.eagle_eye.app.data.usb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import java.util.Set;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.di2.Injector;

public class USBDetachedReceiver extends BroadcastReceiver {
    protected final Logger logger = LoggerFactory.getLogger("USBDetachedReceiver");

    @Inject
    HummingBirdDeviceStateModel deviceStateModel;
    @Inject
    USBConnectionManager connectionManager;


    @Override
    public void onReceive(final Context context, Intent intent) {

        // Fields are filled through the application component on each broadcast, before
        // connectionManager is used.
        Injector.getApplicationComponent().inject(USBDetachedReceiver.this);

        final String action = intent.getAction();
        logger.debug("BroadCast received: {}", action);
        logger.debug("Broadcast received: " + action);

        if (intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                logger.debug("{}: {}", key, extras.get(key));
            }
        }

        // Any other action is only logged.
        if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
            connectionManager.onUsbAccessoryDetached(context);
        }
    }
}
