/*
 * Points the firmware-update URL preference at a local UpdateStandIn server, opens the device Info
 * screen and triggers a background update check. Info must then show 2.0.0 as the next version,
 * with the upgrade-available label. Tapping the version row must cause a second checkForUpdate
 * request, counted from the server's request log.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.manager.FirmwareUpgradeManager;
import app.prefs.AppPreferences;
import com.selnobex.odonata.app.R;
import standin.UpdateStandIn;
import start.AppRunner;
import start.AppSession;

/** The device's firmware version on Info, against the update server stand-in reached through the firmware-URL setting. */
@RunWith(AppRunner.class)
public class FirmwareUpdateFromInfoTest {

    @Test
    public void aNewerFirmwareOnTheServerIsOfferedAndTheVersionTapStartsIt() throws Exception {
        // The server starts outside the try-with-resources, so the finally block can stop it even
        // if AppSession.start throws.
        UpdateStandIn server = UpdateStandIn.start();
        try (AppSession s = AppSession.start(null)) {
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setFirmwareUpdateUrl(server.baseUrl());
            Activity info = InfoDeviceTest.openDeviceInfo(s);
            FirmwareUpgradeManager firmware = (FirmwareUpgradeManager) AppSession.mainScopeObject("firmwareUpgradeManager");
            // The background check Main asks for once the device is INITIATED.
            firmware.checkUpdate(FirmwareUpgradeManager.UpdateTrigger.BACKGROUND);
            TextView next = info.findViewById(R.id.info_device_version_next_version);
            assertTrue("offered", s.runUntil(() -> "2.0.0".equals(next.getText().toString()), 10_000));
            assertEquals(info.getString(R.string.settings_upgrade_available),
                    ((TextView) info.findViewById(R.id.info_device_version_subvalue)).getText().toString());

            info.findViewById(R.id.info_device_version).performClick();
            // Expects exactly two checkForUpdate GETs, one from the background check above and one
            // from the tap; the filter ignores all other request paths.
            assertTrue("checked again and started", s.runUntil(() -> server.requests.stream()
                    .filter(r -> r.startsWith("GET /api/v1/checkForUpdate/")).count() == 2, 10_000));
        } finally {
            server.stop();
        }
    }
}
