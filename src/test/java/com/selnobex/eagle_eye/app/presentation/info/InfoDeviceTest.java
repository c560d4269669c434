/*
 * Opens the device Info screen the way openDeviceInfo does: connect, wait for Welcome, skip
 * registration, find the HUMMINGBIRD file source and open its file info. The test then checks the
 * name, capacity, battery and firmware fields. CloneJobsTest and FirmwareUpdateFromInfoTest reuse
 * openDeviceInfo, and field reads the value text inside one info row.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.navigation.AppNavigator;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The device's Info screen, opened as the side menu opens it, against the device stand-in. */
@RunWith(AppRunner.class)
public class InfoDeviceTest {

    /** Connects, skips registration (the app's own bypass) once Welcome shows, and opens the device's Info. */
    static Activity openDeviceInfo(AppSession s) throws Exception {
        assertTrue(s.connect(30_000));
        // The result of this wait is not asserted, so a Welcome screen that never shows only costs
        // up to 10 s before the run(3000) pause.
        s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
        s.run(3_000);
        HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
        device.setSkipRegistration(true);
        FileSource hb = null;
        // If several HUMMINGBIRD sources exist the last one wins; if none exists hb stays null.
        for (FileSource source : device.getFileSources()) if (source.getType() == OpenableSource.Type.HUMMINGBIRD) hb = source;
        AppNavigator.openFileInfo(s.top(), hb);
        s.runUntil(() -> s.top() instanceof InfoActivity, 5_000);
        return s.top();
    }

    static String field(Activity screen, int id) {
        // Each info row holds its own info_field_value TextView, so the lookup is scoped to the
        // row with the given id.
        return ((TextView) screen.findViewById(id).findViewById(R.id.info_field_value)).getText().toString();
    }

    @Test
    public void showsTheDevicesNameCapacityBatteryAndFirmware() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity info = openDeviceInfo(s);
            assertTrue(s.runUntil(() -> ((TextView) info.findViewById(R.id.info_device_version_value)).getText().toString()
                    .contains("1.0.0"), 5_000));
            assertEquals("Stand-in device", field(info, R.id.info_device_name));
            // Total space is in bytes and is divided by 1e9 for GB. For example, 512,110,190,592
            // bytes gives 512.11, and a shown "512 GB" passes within the delta of 1.
            long size = s.storage.resolve("internal").toFile().getTotalSpace(); // the stand-in's drive is this disk
            String capacity = field(info, R.id.info_device_capacity);
            assertTrue(capacity, capacity.endsWith(" GB"));
            // Drops the three characters of " GB" and parses what remains as the number.
            assertEquals(capacity, size / 1e9, Double.parseDouble(capacity.substring(0, capacity.length() - 3)), 1);
            // The battery is expected at 100, formatted through the app's own string resource.
            assertEquals(info.getString(R.string.battery_level_format, 100), field(info, R.id.info_device_battery));
        }
    }
}
