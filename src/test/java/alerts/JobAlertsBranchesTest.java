/*
 * Drives the running app through a device session to check job alerts beyond the single confirmed
 * offer: two cards inserted at once, an empty card, a card inserted while a copy onto the device
 * waits, clones blocked by missing power or space, and a running clone that loses power and then
 * its drive, both on screen and in the background. Each test opens an AppSession with
 * try-with-resources, opens the Settings screen through AlertsJobTest.open, changes the device's
 * state, then polls with runUntil until an expected dialog, fragment, notification or file
 * appears. The private helpers find alerts by their visible texts and wait for and confirm the
 * single job offer.
 */
package alerts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.image.helper.FileMetaUtils;
import app.jobs.dialog.MultipleJobsDialog;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** JobAlertsDelegate's other branches: several offers at once, a clone without power, out of space, its drive pulled. */
@RunWith(AppRunner.class)
public class JobAlertsBranchesTest {

    @Test
    public void twoCardsAtOnceAreOfferedTogetherAndDetailsOpensOperations() throws Exception {
        // With a null folder the session keeps its default device, which already holds sd1, so
        // inserting sd2 leaves two cards waiting at the same time.
        try (AppSession s = AppSession.start(null)) { // the sample's card sd1
            Activity settings = AlertsJobTest.open(s, false);
            s.device.insertCard("sd2", "a.txt", "two\n");
            FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
            // The message is the plural offer text formatted with a count of 2, so the wait only
            // succeeds once both cards share one dialog.
            String both = settings.getString(R.string.dialog_job_multiple_ingest_message, 2);
            // runUntil's result is asserted, so reaching the 10 000 ms timeout fails the test
            // instead of passing silently.
            assertTrue("offered together", s.runUntil(() -> AlertsJobTest.dialogTexts(settings).contains(both), 10_000));
            // The grouped offer must sit under the multiple-offer tag as a MultipleJobsDialog, not
            // under the single-offer tag.
            assertTrue(fragments.findFragmentByTag("JOB_MULTIPLE_OFFER_TAG") instanceof MultipleJobsDialog);
            ((t1.f_2) ((DialogFragment) fragments.findFragmentByTag("JOB_MULTIPLE_OFFER_TAG")).getDialog()).e(t1.b_2.POSITIVE).performClick();
            // The grouped offer does not start a job; the click is expected to bring up the
            // operations screen.
            assertTrue("details", s.runUntil(() -> s.top() instanceof OperationsActivity, 5_000));
        }
    }

    @Test
    public void anEmptyCardCopiedSaysThereWasNothingNewThenCopiesItAllWhenAsked() throws Exception {
        // A new device folder whose internal storage is empty, so the copy has nothing to bring
        // over.
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        try (AppSession s = AppSession.start(device)) {
            Activity settings = AlertsJobTest.open(s, false);
            // The sd2 folder is created with no files before insertCard, so the card is inserted
            // empty.
            Files.createDirectories(device.resolve("sd2"));
            s.device.insertCard("sd2");
            confirmOffer(s, settings);
            String empty = settings.getString(R.string.dialog_ingest_incremental_empty_title); // the app's copies are incremental
            // The 15 000 ms timeout leaves the copy job time to run and report an empty result.
            assertTrue(s.runUntil(() -> AlertsJobTest.dialogTexts(settings).contains(empty), 15_000));
            ((t1.f_2) ((DialogFragment) AlertsJobTest.shown(settings, app.ingest.IngestEmptyDialogFragment.class)).getDialog()).e(t1.b_2.POSITIVE).performClick();
            // The dialog is found by its IngestEmptyDialogFragment class and confirmed first; the
            // full-copy title must differ from the incremental one for this check to tell the two
            // runs apart.
            String full = settings.getString(R.string.dialog_ingest_empty_title); // a full copy found nothing either
            assertTrue("copied in full", s.runUntil(() -> AlertsJobTest.dialogTexts(settings).contains(full), 15_000));
        }
    }

    @Test
    public void aCardInsertedWhileACopyOntoTheDeviceRunsIsNotOfferedButWarnedOf() throws Exception {
        Path device = deviceWithData();
        // The storage top gets its own a.txt, so copying DCIM/a.txt onto it runs into a name that
        // already exists.
        Files.write(device.resolve("internal/a.txt"), new byte[] {3});
        try (AppSession s = AppSession.start(device)) {
            Activity settings = AlertsJobTest.open(s, false);
            // a copy of DCIM/a.txt onto the storage's top, which holds an a.txt: it waits for the user's answer
            VolumeDto internal = null;
            for (FileSource source : ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).getFileSources()) {
                if (source.getType() == OpenableSource.Type.HUMMINGBIRD) internal = source.getVolumes().get(0);
            }
            // The storage root is built as the destination with true, while DCIM/a.txt below is
            // built as the copied source with false.
            ExplorerItem top = FileMetaUtils.createExplorerItem(internal, new File(internal.getAbsolutePath()), true);
            ExplorerItem copied = FileMetaUtils.createExplorerItem(internal, new File(internal.getAbsolutePath(), "DCIM/a.txt"), false);
            ((FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel")).propagateOperation(new FileOperation.Builder()
                    .operationType(FileOperation.Type.COPY).state(FileOperation.State.READY_TO_BE_QUEUED)
                    .addSources(Collections.singletonList(copied)).destination(top).build());
            // Two seconds let the queued copy start and halt at the name clash before the card is
            // inserted.
            s.run(2_000);
            s.device.insertCard("sd2", "b.txt", "card\n");
            // The expected warning embeds the lowercased ingest process name, so it is compared in
            // full.
            String warning = settings.getString(R.string.dialog_job_operation_cannot_start_message,
                    settings.getString(R.string.operation_process_ingest).toLowerCase());
            assertTrue("warned", s.runUntil(() -> AlertsJobTest.dialogTexts(settings).contains(warning), 10_000));
            // No single-offer fragment must exist: the card is warned of, not offered.
            assertTrue(((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag("JOB_SINGLE_OFFER_TAG") == null);
        }
    }

    @Test
    public void aCloneWithoutPowerIsRetriedOnceThenGivenUp() throws Exception {
        Path device = deviceWithData();
        try (AppSession s = AppSession.start(device)) {
            // Power is cut before the offer is confirmed, so the clone cannot start and asks about
            // power instead.
            s.device.externalPower = false;
            Activity settings = confirmCloneOffer(s);
            String power = settings.getString(R.string.dialog_clone_power_title);
            tap(s, settings, power); // retry, the cable still out: asked once more
            // After the first retry the power alert has to show again, since the cable is still
            // out.
            assertTrue("asked again", s.runUntil(() -> alert(settings, power) != null, 10_000));
            // A second retry while still unpowered makes the app give up instead of asking a third
            // time.
            tap(s, settings, power);
            String givenUp = settings.getString(R.string.dialog_clone_power_retry_title);
            assertTrue("given up", s.runUntil(() -> alert(settings, givenUp) != null, 10_000));
            // No DCIM folder on usb1 shows that no file was cloned.
            assertFalse("nothing cloned", Files.exists(device.resolve("usb1/DCIM")));
        }
    }

    @Test
    public void aCloneWithoutPowerCancelledSaysItWasCanceled() throws Exception {
        try (AppSession s = AppSession.start(deviceWithData())) {
            s.device.externalPower = false;
            Activity settings = confirmCloneOffer(s);
            String power = settings.getString(R.string.dialog_clone_power_title);
            assertTrue(s.runUntil(() -> alert(settings, power) != null, 10_000));
            // The negative button on the power alert cancels the clone instead of retrying it.
            alert(settings, power).getDialog().findViewById(R.id.alert_negative).performClick();
            String canceled = settings.getString(R.string.dialog_clone_canceled_title);
            assertTrue(s.runUntil(() -> alert(settings, canceled) != null, 10_000));
        }
    }

    @Test
    public void aCloneRetriedOncePluggedInRuns() throws Exception {
        Path device = deviceWithData();
        try (AppSession s = AppSession.start(device)) {
            s.device.externalPower = false;
            Activity settings = confirmCloneOffer(s);
            // Power comes back before the retry, and setHealth plus one second of running give the
            // app the new state before the tap.
            s.device.externalPower = true;
            s.device.setHealth(100, true, "normal"); // the device tells the app of its deviceInfo
            s.run(1_000);
            tap(s, settings, settings.getString(R.string.dialog_clone_power_title));
            // Success is checked on disk: DCIM/a.txt must appear under usb1.
            assertTrue("cloned", s.runUntil(() -> Files.exists(device.resolve("usb1/DCIM/a.txt")), 15_000));
        }
    }

    @Test
    public void aCloneOutOfSpaceOnTheDeviceSaysSo() throws Exception {
        Path device = deviceWithData();
        try (AppSession s = AppSession.start(device)) {
            s.device.setFreeSpace(0); // the drive still reports its large size; the job finds no room
            Activity settings = confirmCloneOffer(s);
            String noSpace = settings.getString(R.string.dialog_clone_not_enough_space_title);
            // The 15 s wait leaves the job time to start and find that there is no room.
            assertTrue(s.runUntil(() -> alert(settings, noSpace) != null, 15_000));
        }
    }

    @Test
    public void aRunningCloneWarnsWhenPowerIsPulledAndStopsWhenItsDriveIsPulled() throws Exception {
        Path device = deviceWithData();
        try (AppSession s = AppSession.start(device)) {
            // One minute per file keeps the clone running while first power and then the drive are
            // pulled.
            s.device.jobMillisPerFile = 60_000;
            Activity settings = confirmCloneOffer(s);
            s.run(2_000);
            s.device.externalPower = false;
            // The device reports power as lost through setHealth with false, after its
            // externalPower flag is cleared.
            s.device.setHealth(100, false, "normal");
            // The running-clone power warning is found by its CalriMexDialog class rather than by
            // an alert title.
            Class<?> powerDialog = app.calrimex.CalriMexDialog.class;
            assertTrue("power warning", s.runUntil(() -> AlertsJobTest.shown(settings, powerDialog) != null, 10_000));
            // Pulling usb1 partway through the clone is expected to bring the stopped alert.
            s.device.removeCard("usb1");
            String stopped = settings.getString(R.string.dialog_clone_stopped_title);
            assertTrue("stopped", s.runUntil(() -> alert(settings, stopped) != null, 10_000));
        }
    }

    @Test
    public void aCloneInTheBackgroundNotifiesWhenPowerIsPulledAndWhenItsDriveIsPulled() throws Exception {
        Path device = deviceWithData();
        try (AppSession s = AppSession.start(device)) {
            // Four seconds per file keep the two-file clone running through the steps that follow.
            s.device.jobMillisPerFile = 4_000;
            confirmCloneOffer(s);
            s.run(2_000);
            // With the app sent home, the power and stopped warnings are checked as notifications,
            // not dialogs.
            s.home();
            s.device.externalPower = false;
            s.device.setHealth(100, false, "normal");
            assertTrue("power warning", s.runUntil(() -> notified(s, R.string.dialog_clone_power_title), 10_000));
            s.device.removeCard("usb1");
            assertTrue("stopped", s.runUntil(() -> notified(s, R.string.dialog_clone_stopped_title), 15_000));
        }
    }

    /** Whether a notification with the given title is posted. */
    private static boolean notified(AppSession s, int title) {
        // Reads every notification the shadowed NotificationManager holds and compares each
        // EXTRA_TITLE, turned into a string so that a missing title becomes "null", with the
        // resource's text.
        android.app.NotificationManager manager = (android.app.NotificationManager) s.app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        return org.robolectric.Shadows.shadowOf(manager).getAllNotifications().stream().anyMatch(n ->
                s.app.getString(title).equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))));
    }

    /** A device storage holding a file, and a USB drive (usb1) large enough to clone it onto once inserted. */
    private static Path deviceWithData() throws Exception {
        // Two one-byte files under internal/DCIM; the clone tests look for a.txt on usb1
        // afterward.
        Path device = Files.createTempDirectory("device");
        Files.write(Files.createDirectories(device.resolve("internal/DCIM")).resolve("a.txt"), new byte[] {1});
        Files.write(device.resolve("internal/DCIM/b.txt"), new byte[] {2});
        return device;
    }

    /** Settings opened, usb1 inserted, its clone offer confirmed; the Settings screen. */
    private static Activity confirmCloneOffer(AppSession s) throws Exception {
        // 1L << 50 bytes gives usb1 a size far above the data, and it is set before the drive is
        // inserted.
        s.device.driveSizes.put("usb1", 1L << 50);
        Activity settings = AlertsJobTest.open(s, false);
        s.device.insertCard("usb1", "old.txt", "old\n");
        confirmOffer(s, settings);
        return settings;
    }

    /** Waits for the single job offer on the screen and confirms it. */
    private static void confirmOffer(AppSession s, Activity screen) throws Exception {
        // Waits until both the fragment and its dialog exist, because the dialog is reached
        // through the fragment; the device's poll interval is added to the 10 s so that a full
        // poll cycle fits.
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        assertTrue("offered", s.runUntil(() -> fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG") != null
                && ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog() != null, s.device.pollMillis + 10_000));
        ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog().findViewById(R.id.alert_positive).performClick();
    }

    /** The alert shown on the screen with the given title, or null. */
    private static AlertFragmentDialog alert(Activity screen, String title) {
        // Skips any fragment that is not an AlertFragmentDialog or whose dialog is missing or not
        // showing.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (!(f instanceof AlertFragmentDialog) || ((AlertFragmentDialog) f).getDialog() == null || !((AlertFragmentDialog) f).getDialog().isShowing()) continue;
            List<String> texts = new ArrayList<>();
            // Collects the texts of the dialog's whole view tree and requires an exact match with
            // the title; the first match in fragment order is returned.
            AlertsJobTest.collect(((AlertFragmentDialog) f).getDialog().getWindow().getDecorView(), texts);
            if (texts.contains(title)) return (AlertFragmentDialog) f;
        }
        return null;
    }

    /** Waits for the alert so titled and taps its positive button. */
    private static void tap(AppSession s, Activity screen, String title) throws Exception {
        // The title is the assertion message, so a timeout names the alert that never appeared.
        assertTrue(title, s.runUntil(() -> alert(screen, title) != null, 10_000));
        alert(screen, title).getDialog().findViewById(R.id.alert_positive).performClick();
        // Running 300 ms after the click lets its effects reach the screen before the caller
        // checks again.
        s.run(300);
    }
}
