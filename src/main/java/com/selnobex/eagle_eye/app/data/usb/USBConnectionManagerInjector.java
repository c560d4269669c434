/*
 * Static setters that assign the context and preferences into a USBConnectionManager's
 * package-visible @Inject fields, which the permission, device search and service methods read.
 */
package com.selnobex.eagle_eye.app.data.usb;

import android.content.Context;

import app.prefs.AppPreferences;

public final class USBConnectionManagerInjector implements pk.a_2<USBConnectionManager> {
    public static void injectContext(USBConnectionManager instance, Context context) {
        instance.context = context;
    }

    public static void injectDeviceState(USBConnectionManager instance, AppPreferences deviceState) {
        instance.deviceState = deviceState;
    }
}
