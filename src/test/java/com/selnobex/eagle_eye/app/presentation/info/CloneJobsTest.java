/*
 * Drives three clone flows through the UI against an AppSession whose device reports drive sizes,
 * volumes and clone-target flags. Two start a clone from the device Info screen and pick a
 * destination row in CloneChooseDestinationDialog. The third disables cloning from Main's toolbar
 * menu, first through the multi-drive CloneDisableDialog and then through the single-drive
 * AlertFragmentDialog. Each step waits with runUntil on a condition rather than a fixed delay, and
 * the static helpers menu, dialog, row and find locate the live views the test clicks. Results are
 * checked on disk under the session storage and through the device's cloneTarget flags.
 */
package com.selnobex.eagle_eye.app.presentation.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb.CloneChooseDestinationDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.clonedisable.CloneDisableDialog;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** Clone jobs against the device stand-in: two USB drives large enough to take the device's storage. */
@RunWith(AppRunner.class)
public class CloneJobsTest {

    /** The sample device with two USB drives, usb1 and usb2, which the stand-in reports large enough to clone onto. */
    static AppSession withTwoLargeDrives() throws Exception {
        Path storage = AppSession.sample();
        // The drive folders are created before AppSession.start, so they already exist when the
        // session begins.
        Files.createDirectories(storage.resolve("usb1"));
        Files.createDirectories(storage.resolve("usb2"));
        AppSession s = AppSession.start(storage);
        // 1L << 50 is 1,125,899,906,842,624 bytes; both drives get it so either can be picked as
        // the destination.
        s.device.driveSizes.put("usb1", 1L << 50);
        s.device.driveSizes.put("usb2", 1L << 50);
        return s;
    }

    @Test
    public void cloneFromTheDeviceInfoOntoTheChosenDrive() throws Exception {
        // Try-with-resources closes the session even when an assertion fails midway.
        try (AppSession s = withTwoLargeDrives()) {
            Activity info = InfoDeviceTest.openDeviceInfo(s);
            View clone = info.findViewById(R.id.info_device_clone);
            // runUntil returns false if the condition never held within the limit, and assertTrue
            // then fails with the given message.
            assertTrue("clone offered", s.runUntil(() -> clone.getVisibility() == View.VISIBLE, 10_000));
            clone.performClick();
            assertTrue("destination chooser", s.runUntil(() -> dialog(s, CloneChooseDestinationDialog.class) != null, 5_000));
            // usb2 is picked rather than the first row, so the later check that usb1 stayed empty
            // shows the choice was honoured.
            row(dialog(s, CloneChooseDestinationDialog.class).getDialog(), R.id.sort_item_text, "usb2").performClick();
            ((t1.AlertDialog) dialog(s, CloneChooseDestinationDialog.class).getDialog()).getActionButton(t1.b_2.POSITIVE).performClick();
            // Success is read from disk: DCIM/notes.txt appearing under usb2, with 15 s allowed
            // for the copy.
            assertTrue("cloned onto usb2", s.runUntil(() -> Files.exists(s.storage.resolve("usb2/DCIM/notes.txt")), 15_000));
            // Checked once, without waiting, because usb2's copy has already arrived by this
            // point.
            assertFalse(Files.exists(s.storage.resolve("usb1/DCIM")));
        }
    }

    @Test
    public void cloneFromTheDeviceInfoOntoTheChosenVolume() throws Exception {
        // Same flow with one drive split into volumes: folders a and b exist under usb1,
        // driveVolumes lists them, and sizes are keyed by the "drive/volume" path.
        Path storage = AppSession.sample();
        Files.createDirectories(storage.resolve("usb1/a"));
        Files.createDirectories(storage.resolve("usb1/b"));
        try (AppSession s = AppSession.start(storage)) {
            s.device.driveVolumes.put("usb1", java.util.List.of("a", "b"));
            s.device.driveSizes.put("usb1/a", 1L << 50);
            s.device.driveSizes.put("usb1/b", 1L << 50);
            Activity info = InfoDeviceTest.openDeviceInfo(s);
            View clone = info.findViewById(R.id.info_device_clone);
            assertTrue("clone offered", s.runUntil(() -> clone.getVisibility() == View.VISIBLE, 10_000));
            clone.performClick();
            assertTrue("volume chooser", s.runUntil(() -> dialog(s, CloneChooseDestinationDialog.class) != null, 5_000));
            // In this chooser the rows carry volume names, so the text matched is "b" and not a
            // drive name.
            row(dialog(s, CloneChooseDestinationDialog.class).getDialog(), R.id.sort_item_text, "b").performClick();
            ((t1.AlertDialog) dialog(s, CloneChooseDestinationDialog.class).getDialog()).getActionButton(t1.b_2.POSITIVE).performClick();
            assertTrue("cloned onto usb1's volume b", s.runUntil(() -> Files.exists(s.storage.resolve("usb1/b/DCIM/notes.txt")), 15_000));
            assertFalse(Files.exists(s.storage.resolve("usb1/a/DCIM")));
        }
    }

    @Test
    public void disablingCloneForSeveralDrivesThenForOne() throws Exception {
        try (AppSession s = withTwoLargeDrives()) {
            HomeExplorerTest.openMain(s);
            // menu(s) can be null until the toolbar holds its menu, so both the null check and the
            // item lookup sit inside the wait.
            assertTrue("disable clone offered", s.runUntil(() -> menu(s) != null && menu(s).findItem(R.id.menu_clone_disable) != null, 10_000));
            // Flags 0 run the item as a plain tap would.
            menu(s).performIdentifierAction(R.id.menu_clone_disable, 0);
            assertTrue("drives to pick", s.runUntil(() -> dialog(s, CloneDisableDialog.class) != null, 5_000));
            // With two clone targets the picker lists drives; choosing usb1 and confirming should
            // leave usb2 as a target.
            row(dialog(s, CloneDisableDialog.class).getDialog(), R.id.clone_disable_item_text, "usb1").performClick();
            ((t1.f_2) dialog(s, CloneDisableDialog.class).getDialog()).e(t1.b_2.POSITIVE).performClick();
            assertTrue("usb1 no longer a clone target", s.runUntil(() -> !s.device.cloneTarget("usb1"), 10_000));
            assertTrue(s.device.cloneTarget("usb2"));

            // Besides the device side, the app's own state model, taken from the app scope, must
            // also drop usb1 as a clone target.
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            assertTrue("the app knows", s.runUntil(() -> device.getFileSources().stream()
                    .noneMatch(d -> "usb1".equals(d.getDeviceId()) && d.isCloneTarget()), 10_000));
            s.run(500);
            // Only usb2 is a target now, so the same menu item is expected to show a single
            // confirmation instead of the picker.
            menu(s).performIdentifierAction(R.id.menu_clone_disable, 0);
            assertTrue("single confirmation", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            assertTrue("usb2 no longer a clone target", s.runUntil(() -> !s.device.cloneTarget("usb2"), 10_000));
        }
    }

    /** The options menu of the toolbar of the Main on top, as its holder keeps it. */
    static android.view.Menu menu(AppSession s) {
        MainActivity main = (MainActivity) s.top();
        try {
            // toolbarHolder is declared on BaseDrawerActivity, so getDeclaredField must be called
            // on that class and not on MainActivity; the holder's private menu field is read the
            // same way.
            java.lang.reflect.Field holder = app.base.ui.BaseDrawerActivity.class.getDeclaredField("toolbarHolder");
            holder.setAccessible(true);
            Object toolbar = holder.get(main);
            java.lang.reflect.Field menu = ExplorerToolbarHolder.class.getDeclaredField("menu");
            menu.setAccessible(true);
            return (android.view.Menu) menu.get(toolbar);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field surfaces as an IllegalStateException that wraps the
            // reflection error.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the first fragment of the given type on the top activity whose dialog exists and is
     * showing, or null. Callers poll it in runUntil, so null means "not yet". The top activity
     * must be a FragmentActivity, or the cast fails.
     */
    static <T extends androidx.fragment.app.DialogFragment> T dialog(AppSession s, Class<T> type) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((T) f).getDialog() != null && ((T) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    /** The row of the dialog's list whose text (the view textId) is name, laid out as the screen shows it. */
    static View row(android.app.Dialog dialog, int textId, String name) {
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // RecyclerView binds its child rows only during a layout pass, so the list is measured and
        // laid out into a 1000×1000 box first. Only rows that fit in that box are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((android.widget.TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) return list.getChildAt(i);
        }
        // An absent row fails the test with its name.
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first, pre-order search: it returns the root itself if it matches, else the first
     * match among descendants in child order, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
