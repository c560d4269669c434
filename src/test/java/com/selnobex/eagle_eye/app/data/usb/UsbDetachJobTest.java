/*
 * Connects the device through an AppSession and checks that UsbAccessoryService is running with
 * the connected-device title on its foreground notification. It then sends the accessory detach
 * broadcast and expects the connection state to reach DISCONNECTED and the service to stop.
 */
package com.selnobex.eagle_eye.app.data.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.usb.UsbManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto;
import start.AppRunner;
import start.AppSession;

/** The manifest's USBDetachedReceiver: the accessory's detach broadcast disconnects the device; UsbAccessoryService runs in the foreground while it is connected. */
@RunWith(AppRunner.class)
public class UsbDetachJobTest {

    @Test
    public void detachingTheAccessoryDisconnectsTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            assertTrue(s.connect(30_000));
            s.run(500);
            android.app.Service accessory = s.runningService(UsbAccessoryService.class);
            // Robolectric's service shadow keeps the last foreground notification, so the title is
            // read from that notification's extras.
            assertEquals(s.app.getString(com.selnobex.odonata.app.R.string.app_device_connected_title), String.valueOf(
                    org.robolectric.Shadows.shadowOf(accessory).getLastForegroundNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
            s.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
            // This wait's result is not asserted. The next line asserts the state itself, so a
            // timeout reports the actual value.
            s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.DISCONNECTED, 10_000);
            assertEquals(HbConnectionStateDto.State.DISCONNECTED, s.connectionState());
            // The service must stop after the disconnect, which the test waits for separately from
            // the state change.
            assertTrue("accessory service stopped", s.runUntil(() -> s.runningService(UsbAccessoryService.class) == null, 5_000));
        }
    }
}
