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

/** The manifest's USBDetachedReceiver: the accessory's detach broadcast disconnects the device. */
@RunWith(AppRunner.class)
public class UsbDetachJobTest {

    @Test
    public void detachingTheAccessoryDisconnectsTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            assertTrue(s.connect(30_000));
            s.app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED));
            s.runUntil(() -> s.connectionState() == HbConnectionStateDto.State.DISCONNECTED, 10_000);
            assertEquals(HbConnectionStateDto.State.DISCONNECTED, s.connectionState());
        }
    }
}
