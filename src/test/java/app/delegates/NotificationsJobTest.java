/*
 * Checks the notifications the app posts while a Robolectric AppSession drives it. The find helper
 * scans every notification held by the shadowed NotificationManager and matches either its channel
 * id or its text. One test locks the keyguard, waits for the device-ready notice and expects it
 * gone after an unlock broadcast. The others put the app in the background and insert a card or a
 * USB drive, then tap the offer notification's last action and check either the copied file or a
 * warning notification with nothing cloned. Each test opens its session in try-with-resources, so
 * the session is closed even when an assertion fails.
 */
package app.delegates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** NotificationsDelegate, started by the Application: the device-ready notice and a card's copy offer in the background. */
@RunWith(AppRunner.class)
public class NotificationsJobTest {

    /** The posted notification whose text or channel is the given one. */
    private static Notification find(AppSession s, String textOrChannel) {
        NotificationManager manager = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Matching on either field lets one helper find the ready notice by its text and the
            // offers by their channel id; String.valueOf turns a missing text into the string
            // "null" instead of throwing, and the first match in the shadow's list wins.
            if (textOrChannel.equals(n.getChannelId()) || textOrChannel.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        // A null result serves both ways: the tests poll until it is non-null and assert it is
        // null once a notice should be gone.
        return null;
    }

    @Test
    public void theDeviceReadyNoticeShowsWhileThePhoneIsLockedAndGoesOnUnlock() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            KeyguardManager keyguard = (KeyguardManager) s.app.getSystemService(Context.KEYGUARD_SERVICE);
            // The shadowed keyguard reports restricted input mode before the device connects, so
            // the ready notice is posted while the phone reads as locked.
            shadowOf(keyguard).setinRestrictedInputMode(true);
            assertTrue(s.connect(30_000));
            String ready = s.app.getString(R.string.notification_device_ready);
            // runUntil polls the looper for at most 5 000 ms until a notification with the ready
            // text appears.
            assertTrue(s.runUntil(() -> find(s, ready) != null, 5_000));

            // The keyguard is reported unlocked before ACTION_USER_PRESENT is sent, so whatever
            // handles the broadcast already sees the phone as unlocked.
            shadowOf(keyguard).setinRestrictedInputMode(false);
            s.app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // Running the session for 500 ms gives the broadcast time to be handled before the
            // notice is expected to be gone.
            s.run(500);
            assertNull(find(s, ready));
        }
    }

    @Test
    public void aCardInsertedInTheBackgroundIsOfferedAndItsCopyActionCopiesIt() throws Exception {
        java.nio.file.Path device = Files.createTempDirectory("device");
        // The device folder holds only an empty internal directory, so no card is present when the
        // session starts.
        Files.createDirectories(device.resolve("internal"));
        try (AppSession s = AppSession.start(device)) { // no card at the start
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            s.run(2_000);
            // Going home puts the app in the background, so the card inserted next reaches it
            // there rather than on an open screen.
            s.home();
            s.device.insertCard("sd2", "DCIM/a.txt", "card two\n");
            String offer = "channel_request";
            assertTrue(s.runUntil(() -> find(s, offer) != null, 10_000));
            Notification n = find(s, offer);
            // The offer's first action carries the cancel label, and tapping its body opens
            // MainActivity.
            assertEquals(s.app.getString(R.string.notification_cancel), n.actions[0].title.toString());
            assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

            // The last action is the copy. The expected path below keeps the card's name, sd2, and
            // its relative path, DCIM/a.txt, under internal/Backups.
            n.actions[n.actions.length - 1].actionIntent.send(); // copy (incremental when the device offers it)
            assertTrue(s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd2/DCIM/a.txt")), 15_000));
            assertNull("the offer goes", find(s, offer));
        }
    }

    @Test
    public void aCloneStartedFromItsOfferWithoutPowerWarnsOfIt() throws Exception {
        cloneFromTheOffer(standIn -> standIn.externalPower = false, R.string.dialog_clone_power_title);
    }

    @Test
    public void aCloneStartedFromItsOfferOntoAReadOnlyDriveWarnsOfIt() throws Exception {
        cloneFromTheOffer(standIn -> standIn.readOnly.add("usb1"), R.string.error_ingest_read_only_title);
    }

    /** A USB drive put into the device while the app is in the background, its clone offer's action tapped: the warning titled so. */
    private static void cloneFromTheOffer(java.util.function.Consumer<standin.DeviceStandIn> setUp, int warningTitle) throws Exception {
        java.nio.file.Path device = Files.createTempDirectory("device");
        // A one-byte file in internal/DCIM gives the clone something to copy onto the drive.
        Files.write(Files.createDirectories(device.resolve("internal/DCIM")).resolve("a.txt"), new byte[] {1});
        try (AppSession s = AppSession.start(device)) {
            // The failing condition is set on the device before the drive is inserted, so it
            // already holds when the clone is asked for.
            setUp.accept(s.device);
            // 1L << 50 bytes, about 1.1e15, is far larger than the one-byte file, so the warning
            // the test expects comes from the condition its setUp arranged.
            s.device.driveSizes.put("usb1", 1L << 50);
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            s.run(2_000);
            s.home();
            s.device.insertCard("usb1", "old.txt", "old\n");
            assertTrue("clone offered", s.runUntil(() -> find(s, "channel_request") != null, 10_000));
            Notification offer = find(s, "channel_request");
            offer.actions[offer.actions.length - 1].actionIntent.send(); // clone
            String warning = s.app.getString(warningTitle);
            NotificationManager manager = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The warning is matched on EXTRA_TITLE, which find does not look at, so the posted
            // notifications are streamed here directly.
            assertTrue(s.runUntil(() -> shadowOf(manager).getAllNotifications().stream()
                    .anyMatch(n -> warning.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))), 10_000));
            // The drive's folder must have no DCIM directory, so nothing was cloned before or
            // after the warning.
            assertTrue("nothing cloned", !Files.exists(device.resolve("usb1/DCIM")));
        }
    }
}
