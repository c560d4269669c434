/*
 * Drives the app in a Robolectric session and checks that device and update-server events surface
 * as dialogs on the Operations or Settings screen. open takes a session through Main to one of
 * those screens and waits until it is on top. dialogTexts and collect flatten every showing dialog
 * fragment's view tree into its TextView texts, and shown finds a fragment by class.
 * acceptFirmware points the app's update URL at an UpdateStandIn server, taps the firmware row and
 * presses the offer's positive button; the two firmware tests continue from there. Each test opens
 * its own AppSession in try-with-resources and polls with runUntil against a timeout instead of
 * reading state once.
 */
package alerts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.image.helper.FileMetaUtils;
import app.navigation.AppNavigator;
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import completedtasks.CompletedTasksDialog;
import com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;
import standin.UpdateStandIn;

/** The alert delegates raise their dialogs on the screen that hosts them (AlertsDelegate: Operations, Info, Settings). */
@RunWith(AppRunner.class)
public class AlertsJobTest {

    /** A returning user's Operations or Settings screen, opened from Main. */
    static Activity open(AppSession s, boolean operations) throws Exception {
        // AppNavigator is given s.top(), so Main has to be the top activity before the requested
        // screen can be opened over it.
        com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
        if (operations) AppNavigator.openOperations(s.top());
        else AppNavigator.openSettings(s.top());
        // The expected class comes from the same flag, so open(s, true) waits for
        // OperationsActivity and open(s, false) waits for SettingsActivity.
        s.runUntil(() -> (operations ? OperationsActivity.class : SettingsActivity.class).isInstance(s.top()), 5_000);
        return s.top();
    }

    /** The texts of the dialogs the screen shows. */
    static List<String> dialogTexts(Activity screen) {
        List<String> texts = new ArrayList<>();
        // Only the support FragmentManager's fragments are scanned, and the cast requires the
        // screen to be a FragmentActivity.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Fragments that are not DialogFragments, and dialog fragments whose Dialog has not
            // been created yet, give null and are skipped.
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            // Only dialogs that are showing count, so an alert that was dismissed or replaced
            // drops out of the list.
            if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth first and adds each TextView's text in child order. Buttons are
     * TextViews, so their labels are in the list too.
     */
    static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    @Test
    public void lowBatteryFullStorageAndHighTemperatureRaiseTheirAlerts() throws Exception {
        // A null root starts the session without a device directory of the test's own, unlike the
        // clone test below.
        try (AppSession s = AppSession.start(null)) {
            Activity operations = open(s, true);
            // The expected titles are read from the screen's resources so they match the shown
            // text; the battery title is formatted with 5, the same level that setHealth reports
            // below.
            String battery = operations.getString(R.string.dialog_critical_battery_title, 5);
            String temperature = operations.getString(R.string.dialog_temperature_high_title);
            String storage = operations.getString(R.string.error_ingest_storage_full_title);
            long poll = s.device.pollMillis + 10_000; // the device tells the app at its long poll's answer, then the app asks
            s.device.setHealth(5, false, "warning"); // one deviceInfo: both its alerts at once
            // containsAll accepts both titles in either order and among any other dialog texts.
            assertTrue("battery, temperature", s.runUntil(() -> dialogTexts(operations).containsAll(List.of(battery, temperature)), poll));
            s.device.setFreeSpace(0); // the alerts share a tag: a later one replaces the one shown, so each is waited for in turn
            assertTrue("storage", s.runUntil(() -> dialogTexts(operations).contains(storage), poll));
        }
    }

    @Test
    public void twoFinishedCopiesShowTheCompletedTasksDialog() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity settings = open(s, false); // Operations mutes this alert: it lists them itself
            // Both models are fetched by name from the running session: the device model from the
            // app scope and the operations model from Main's scope.
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            FileOperationsModel model = (FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel");
            VolumeDto internal = null;
            // Keeps the first volume of the HUMMINGBIRD source. If none matches, internal stays
            // null and the next line throws, so the test relies on the device offering one.
            for (FileSource source : device.getFileSources()) if (source.getType() == OpenableSource.Type.HUMMINGBIRD) internal = source.getVolumes().get(0);
            // The volume's root, built with the flag true where the files below use false, is
            // where both copies go.
            ExplorerItem root = FileMetaUtils.createExplorerItem(internal, new File(internal.getAbsolutePath()), true);
            // more.txt is written into the device storage before queueing, so both sources exist.
            // notes.txt must already be there.
            java.nio.file.Files.write(s.storage.resolve("internal/DCIM/more.txt"), new byte[] {1});
            for (String name : new String[] {"DCIM/notes.txt", "DCIM/more.txt"}) {
                ExplorerItem item = FileMetaUtils.createExplorerItem(internal, new File(internal.getAbsolutePath(), name), false);
                // Each file is posted as its own COPY operation in READY_TO_BE_QUEUED with a
                // single source, which gives two finished copies.
                model.propagateOperation(new FileOperation.Builder().operationType(FileOperation.Type.COPY).state(FileOperation.State.READY_TO_BE_QUEUED)
                        .addSources(Collections.singletonList(item)).destination(root).build());
            }
            // The dialog fragment's tag is its simple class name. The wait only needs the fragment
            // to be added, not its Dialog.
            String tag = CompletedTasksDialog.class.getSimpleName();
            // The 20_000 bound covers both copies finishing and the dialog being added.
            assertTrue(s.runUntil(() -> ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag(tag) != null, 20_000));
        }
    }

    /** A fragment of the given class among the screen's, or null. */
    static Fragment shown(Activity screen, Class<?> type) {
        // Returns the first fragment, in the manager's order, that is an instance of type,
        // subclasses included.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    /** Settings on the update the server offers (with this image): its firmware row tapped and the offer accepted. */
    static Activity acceptFirmware(AppSession s, UpdateStandIn server, byte[] image) throws Exception {
        // The image and the update URL are both set before open, because the check that finds the
        // offer runs while open passes through Main.
        server.files.put("/firmware/update.bin", image);
        ((app.prefs.AppPreferences) AppSession.appScopeObject("appPreferences")).setFirmwareUpdateUrl(server.baseUrl());
        Activity settings = open(s, false); // Main's background check has found it
        Class<? extends Fragment> page = com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment.class;
        // Waits for the settings page and its view, since findViewById on a view that is not built
        // yet would fail.
        s.runUntil(() -> shown(settings, page) != null && shown(settings, page).getView() != null, 5_000);
        // Tapping the firmware row is what raises the upgrade offer.
        shown(settings, page).getView().findViewById(R.id.settings_firmware).performClick();
        Class<?> dialog = com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialog.class;
        // The fragment alone is not enough: its Dialog must exist before the positive button can
        // be reached on the next line.
        assertTrue(s.runUntil(() -> shown(settings, dialog) != null && ((DialogFragment) shown(settings, dialog)).getDialog() != null, 10_000));
        ((t1.f_2) ((DialogFragment) shown(settings, dialog)).getDialog()).e(t1.b_2.POSITIVE).performClick();
        return settings;
    }

    @Test
    public void aNewFirmwareOnTheUpdateServerRaisesItsAlertAndIsInstalledOnceAccepted() throws Exception {
        // Each firmware test starts its own server and stops it in finally, so the server is
        // stopped even when an assertion fails.
        UpdateStandIn server = UpdateStandIn.start();
        byte[] image = "firmware image\n".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // md5 is the lowercase 32-digit hex form of the image's MD5. BigInteger with signum 1
        // reads the 16 digest bytes as non-negative, and %032x pads leading zeros; for example, a
        // digest starting 0x0a gives a string starting 0a rather than a.
        server.md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(image)));
        try (AppSession s = AppSession.start(null)) {
            Activity settings = acceptFirmware(s, server, image);
            // Accepted: the image is downloaded (its md5 checked), put onto the device, and once ready installed there.
            androidx.fragment.app.FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
            // Waits up to 30_000 for the ready dialog, tagged FwUpdateReadyDialog, to be added
            // with its Dialog built; its positive button is pressed next.
            assertTrue("ready", s.runUntil(() -> fragments.findFragmentByTag("FwUpdateReadyDialog") != null
                    && ((DialogFragment) fragments.findFragmentByTag("FwUpdateReadyDialog")).getDialog() != null, 30_000));
            ((DialogFragment) fragments.findFragmentByTag("FwUpdateReadyDialog")).getDialog().findViewById(R.id.alert_positive).performClick();
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            String installed = "." + server.md5 + ".update"; // the stand-in names its firmware after the installed image
            // The version is polled rather than read once. For example, an md5 string d gives an
            // expected version of "." + d + ".update".
            assertTrue("installed", s.runUntil(() -> installed.equals(device.getDeviceInfo().getFirmwareVersion()), 20_000));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFirmwareWhoseMd5DiffersIsRefusedAndAnotherTryOffered() throws Exception {
        UpdateStandIn server = UpdateStandIn.start();
        // A fixed digest that is not computed from the bytes served below, so the app's check of
        // the download is expected to refuse it.
        server.md5 = "0123456789abcdef0123456789abcdef";
        try (AppSession s = AppSession.start(null)) {
            // acceptFirmware serves these bytes and accepts the offer, the same path the install
            // test takes up to the download.
            Activity settings = acceptFirmware(s, server, "not the image\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String refused = settings.getString(R.string.dialog_fw_incorrect_hash_title);
            // Refusal shows up as the incorrect-hash title among the showing dialogs' texts.
            assertTrue("refused", s.runUntil(() -> dialogTexts(settings).contains(refused), 30_000));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aHuaweiPhoneIsOfferedItsBatterySaverDialog() throws Exception {
        // The manufacturer is changed before AppSession.start, so the app reads the new value from
        // the moment it starts.
        org.robolectric.shadows.ShadowBuild.setManufacturer("HUAWEI");
        try (AppSession s = AppSession.start(null)) {
            ((app.prefs.AppPreferences) AppSession.appScopeObject("appPreferences")).setSwipeHintShown(true);
            Activity settings = open(s, false);
            Class<?> dialog = com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HuaweiBatterySaveDialog.class;
            // Only the presence of the dialog fragment is checked, within 10_000.
            assertTrue(s.runUntil(() -> shown(settings, dialog) != null, 10_000));
        }
    }

    @Test
    public void aCardOfferedOnSettingsIsCopiedOnceConfirmed() throws Exception {
        try (AppSession s = AppSession.start(null)) { // the sample's card sd1
            Activity settings = open(s, false); // Operations offers it in its panel instead
            androidx.fragment.app.FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
            // The offer gets one device poll plus 10_000, like the device alerts, and its Dialog
            // must be built before the positive button is pressed.
            assertTrue("offered", s.runUntil(() -> fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG") != null
                    && ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog() != null, s.device.pollMillis + 10_000));
            ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog().findViewById(R.id.alert_positive).performClick();
            // The copy is judged by a single file, internal/Backups/sd1/Pictures/readme.txt,
            // appearing under the session's storage within 15_000.
            assertTrue("copied", s.runUntil(() -> java.nio.file.Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), 15_000));
        }
    }

    @Test
    public void aCloneDriveOfferedOnSettingsIsClonedOnceConfirmed() throws Exception {
        // A fresh temporary directory holds the device's contents for this test.
        java.nio.file.Path device = java.nio.file.Files.createTempDirectory("device");
        // createDirectories returns the DCIM path, so a.txt is written inside internal/DCIM as the
        // one file to clone.
        java.nio.file.Files.write(java.nio.file.Files.createDirectories(device.resolve("internal/DCIM")).resolve("a.txt"), new byte[] {1});
        // This test passes its own directory instead of null, so the clone can be checked inside
        // that directory directly.
        try (AppSession s = AppSession.start(device)) {
            // usb1 is given a size of 1L << 50, that is 2^50 = 1125899906842624, before it is
            // inserted.
            s.device.driveSizes.put("usb1", 1L << 50);
            Activity settings = open(s, false);
            // The drive is inserted only after Settings is on top, so the offer is raised there;
            // the drive already holds old.txt.
            s.device.insertCard("usb1", "old.txt", "old\n");
            androidx.fragment.app.FragmentManager fragments = ((FragmentActivity) settings).getSupportFragmentManager();
            assertTrue("offered", s.runUntil(() -> fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG") != null
                    && ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog() != null, s.device.pollMillis + 10_000));
            ((DialogFragment) fragments.findFragmentByTag("JOB_SINGLE_OFFER_TAG")).getDialog().findViewById(R.id.alert_positive).performClick();
            // Cloned means internal's DCIM/a.txt has appeared on usb1 under the same relative
            // path.
            assertTrue("cloned", s.runUntil(() -> java.nio.file.Files.exists(device.resolve("usb1/DCIM/a.txt")), 15_000));
        }
    }
}
