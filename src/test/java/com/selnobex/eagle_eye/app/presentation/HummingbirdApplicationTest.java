/*
 * Checks HummingbirdApplication under Robolectric in four cases. After onCreate its injected
 * fields are set, and two of them are the very objects the session's app scope holds. A
 * locale-change broadcast switches the language interactor to French. A media-mounted broadcast
 * for a registered storage volume adds that path to the local device model. A power-connected
 * broadcast writes a charging line to the app log. Each broadcast is followed by idling the main
 * looper, so the receivers have run before the assertions read their effects.
 */
package com.selnobex.eagle_eye.app.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.fenbelor.LanguageInteractor;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class HummingbirdApplicationTest {

    @Test
    public void onCreateLeavesTheInjectedFieldsSetWithTheGraphsSingletons() {
        // Robolectric creates the application and calls its onCreate before the test runs, so the
        // fields are already set.
        HummingbirdApplication app = (HummingbirdApplication) RuntimeEnvironment.getApplication();
        for (Object field : new Object[] {app.storageHandler, app.preferenceStore, app.appComponent, app.workManager,
                app.systemInfo, app.mediaStoreManager, app.mediaStore, app.initializer, app.startupManager}) {
            assertNotNull(field);
        }
        // assertSame rather than equals: the field must be the very instance held in the app
        // scope, so both places share one object.
        assertSame(AppSession.appScopeObject("languageInteractor"), app.languageManager);
        assertSame(AppSession.appScopeObject("sdCardManager"), app.storageHandler);
    }

    @Test
    public void thePhonesNewLanguageBecomesTheAppsWhenTheUserChoseNone() {
        LanguageInteractor languages = (LanguageInteractor) AppSession.appScopeObject("languageInteractor");
        // The test relies on English being the language before the change.
        assertEquals(LanguageItem.ENGLISH, languages.getCurrentLanguage());

        // setQualifiers changes the configuration Robolectric reports, but the app's receivers
        // only learn of it from the broadcast that follows.
        RuntimeEnvironment.setQualifiers("fr-rFR"); // the user changes the phone's language
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcasts are delivered through the main looper. Idling it runs the receivers before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LanguageItem.FRENCH, languages.getCurrentLanguage());
    }

    @Test
    public void aCardMountedInThePhoneIsListedWithItsVolumes() throws Exception {
        File card = Files.createTempDirectory("card").toFile();
        // The volume is registered with the StorageManager shadow before the broadcast, and both
        // its paths point at the temp directory, so the mounted URI refers to a known volume.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("card",
                card, card, "SD card", false, true, false, false, false, 0, UserHandle.getUserHandleForUid(0), null, "ABCD-1234", "mounted"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(card)));
        shadowOf(Looper.getMainLooper()).idle();
        LocalDeviceStateModel phone = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
        // Compares absolute paths, so the check passes if any listed volume has the temp
        // directory's path, whatever other volumes are listed.
        assertTrue(phone.getLocalFileStorage().getVolumes().stream().map(VolumeDto::getAbsolutePath).anyMatch(card.getAbsolutePath()::equals));
    }

    @Test
    public void aChargerPluggedInIsLoggedWithHowThePhoneCharges() throws Exception {
        // Called before the broadcast so that the line logged while handling it lands in the file
        // read below.
        AppSession.logToThisApp();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        shadowOf(Looper.getMainLooper()).idle();
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/app/app.log");
        // The expected line follows from the extras: CHARGING status gives isCharging true, and
        // PLUGGED_USB gives usb true and ac false.
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains(
                "Power connection status: " + Intent.ACTION_POWER_CONNECTED + ", isCharging: true, usb: true, ac: false"));
    }
}
