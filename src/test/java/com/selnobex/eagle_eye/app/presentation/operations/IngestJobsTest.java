/*
 * Drives the card's ingest offer on Operations through an AppSession and checks each copy by
 * reading the files under the session's storage folder. Tests seed that folder, with
 * cardCopiedOnce or an edited sample, and open Operations through
 * OperationsJobsTest.openOperations. They then click the offer's confirm or cancel button and
 * answer the alerts. Last, they poll the filesystem and the device's HTTP routes. The helpers
 * alert, findList and ingestItem read UI state by walking the view tree or by reflection.
 * deviceGet fetches a route's body from the device on the loopback address.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/**
 * Ingest offers confirmed on Operations: the full copy or the incremental one the app asks for (its ask-full
 * setting on the device's store), and the slow-device warning. The SD card sd1 holds readme.txt ("card") and
 * new.txt; an earlier copy left internal/Backups/sd1/Pictures/readme.txt as "CARD" (same size).
 */
@RunWith(AppRunner.class)
public class IngestJobsTest {

    /**
     * Builds a tree on which an incremental copy differs from a full one: new.txt is only on the
     * card, and the earlier readme.txt has the same size but other bytes, so only a full copy
     * overwrites it.
     */
    static Path cardCopiedOnce() throws Exception {
        Path storage = AppSession.sample();
        Files.write(storage.resolve("sd1/Pictures/new.txt"), "new\n".getBytes(StandardCharsets.UTF_8));
        // createDirectories makes any missing parents and returns the folder, so the earlier
        // copy's file is written straight under it.
        Path earlier = Files.createDirectories(storage.resolve("internal/Backups/sd1/Pictures"));
        Files.write(earlier.resolve("readme.txt"), "CARD\n".getBytes(StandardCharsets.UTF_8));
        return storage;
    }

    /** Confirms the card's offer on Operations and answers the full-or-incremental question. */
    private static void ingest(AppSession s, boolean full) throws Exception {
        // Storing askFullCopy as true makes the app ask full or incremental; it is set before
        // Operations opens.
        s.device.store("askFullCopy", "true");
        Activity operations = OperationsJobsTest.openOperations(s);
        assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
        operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
        assertTrue("full or incremental?", s.runUntil(() -> alert(s, R.string.dialog_copies_title) != null, 5_000));
        // The positive button picks the full copy and the negative one the incremental copy, as
        // the two tests below check through readme.txt.
        alert(s, R.string.dialog_copies_title).findViewById(full ? R.id.alert_positive : R.id.alert_negative).performClick();
        // Both kinds copy new.txt, so its arrival shows the job ran; only readme.txt tells the two
        // kinds apart.
        assertTrue("new file copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/new.txt")), 15_000));
        // Waiting for message_text makes sure the job has finished on screen before callers read
        // the earlier copy.
        assertTrue("done", s.runUntil(() -> operations.findViewById(R.id.message_text) != null, 5_000));
    }

    private static String earlierCopy(AppSession s) throws Exception {
        // Reads the backup's readme.txt as UTF-8: CARD plus a newline means it was left alone, and
        // card plus a newline means it was copied again.
        return new String(Files.readAllBytes(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), StandardCharsets.UTF_8);
    }

    @Test
    public void anIncrementalIngestCopiesOnlyWhatIsNew() throws Exception {
        try (AppSession s = AppSession.start(cardCopiedOnce())) {
            ingest(s, false);
            assertEquals("CARD\n", earlierCopy(s));
        }
    }

    @Test
    public void aFullIngestCopiesEverything() throws Exception {
        try (AppSession s = AppSession.start(cardCopiedOnce())) {
            ingest(s, true);
            assertEquals("card\n", earlierCopy(s));
        }
    }

    @Test
    public void aSlowCardIsCopiedOnlyOnceTheUserAgrees() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity operations = OperationsJobsTest.openOperations(s);
            assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            // No answer of the device marks a card slow (its converter sets the flag false): the offered card is marked here.
            for (JobState offer : ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).getCurrentActiveIngestStates()) {
                ((FileSource) offer.getOpenableSource()).setSlowDevice(true);
            }
            // The flag is set on every active ingest state before confirming, so the confirm
            // brings up the slow-device warning.
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("slow-device warning", s.runUntil(() -> alert(s, R.string.dialog_slow_copies_title) != null, 5_000));
            // One more second of run time shows that the warning holds the copy back rather than
            // merely racing it.
            s.run(1_000);
            // The whole sd1 backup folder must be absent, since this session starts from the plain
            // sample.
            assertTrue("nothing copied yet", !Files.exists(s.storage.resolve("internal/Backups/sd1")));
            alert(s, R.string.dialog_slow_copies_title).findViewById(R.id.alert_positive).performClick();
            assertTrue("copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), 15_000));
        }
    }

    @Test
    public void aCardOfferDeclinedOnOperationsIsNotCopied() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity operations = OperationsJobsTest.openOperations(s);
            decline(s, operations);
            // Two seconds give any copy that might still start time to do so before the checks.
            s.run(2_000);
            assertTrue("nothing copied", !Files.exists(s.storage.resolve("internal/Backups/sd1")));
            // The device's job route must answer an empty array, showing that declining started no
            // job on the device.
            assertEquals("the device runs no job", "[]", deviceGet(s, "/api/v1/job"));
        }
    }

    /** The user declines the card's offer on Operations: the offer leaves the list and the app's state. */
    private static void decline(AppSession s, Activity operations) throws Exception {
        // The wait is for the cancel button, so the offer's panel is up before it is declined.
        assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_cancel) != null, 8_000));
        operations.findViewById(R.id.bottom_panel_accept_decline_button_cancel).performClick();
        HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
        // The offer counts as gone once no active ingest state is in SHOW; states in other phases
        // may remain.
        assertTrue("offer gone", s.runUntil(() -> device.getCurrentActiveIngestStates().stream().noneMatch(j -> j.getState() == JobState.State.SHOW), 5_000));
        // findList takes the first RecyclerView in the window's view tree as the offers list; an
        // item count of 0 means the row was removed.
        assertEquals("and off the list", 0, findList(operations.getWindow().getDecorView()).getAdapter().getItemCount());
    }

    @Test
    public void copyingACardFromMainsToolbarPutsItsFilesOnTheDeviceAndOffersTheNextCopy() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            Activity main = s.top();
            // Main shows no offer, and the menu has no copy entry while the card is offered: the user declines it on Operations.
            app.navigation.AppNavigator.openOperations(main);
            // openOperations only requests the screen; the wait makes sure OperationsActivity is
            // on top before it is used.
            assertTrue(s.runUntil(() -> s.top() instanceof OperationsActivity, 5_000));
            Activity operations = s.top();
            decline(s, operations);
            // Finishing Operations leaves Main, which was stopped under it, as the activity to
            // return to.
            operations.finish();
            s.home(); // Main was stopped under Operations, as on a phone; the one on top (the app may open two) starts again
            s.comeBack(s.top());
            // The top check runs first in each poll, so ingestItem, which needs a drawer activity
            // on top, is only called once Main is there.
            assertTrue("Copy SD card in the overflow", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.main.MainActivity && ingestItem(s) != null, 10_000));
            ((androidx.appcompat.view.menu.MenuItemImpl) ingestItem(s)).invoke();
            // The copy starts from the menu entry with no dialog answered before the wait for the
            // file.
            assertTrue("copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), 15_000));

            // The card gets a new file, the copy an edit of the same size: the next copy, offered again, is incremental.
            Files.write(s.storage.resolve("sd1/Pictures/new.txt"), "new\n".getBytes(StandardCharsets.UTF_8));
            // Rewriting the backup's readme.txt with same-size bytes sets up the cardCopiedOnce
            // case on a tree that was already copied once.
            Files.write(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt"), "CARD\n".getBytes(StandardCharsets.UTF_8));
            // ingestItem opens the overflow anew on each poll, so the entry is found as soon as
            // the presenter offers it again.
            assertTrue("Copy SD card offered again", s.runUntil(() -> ingestItem(s) != null, 15_000));
            ((androidx.appcompat.view.menu.MenuItemImpl) ingestItem(s)).invoke();
            assertTrue("new file copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/new.txt")), 15_000));
            // readme.txt keeps CARD, so this second copy from the toolbar ran as incremental with
            // no question asked.
            assertEquals("CARD\n", earlierCopy(s));
        }
    }

    @Test
    public void aFullCopyOfAnEmptyCardSaysNothingWasCopiedAndMarksItReadOnTheDevice() throws Exception {
        Path storage = AppSession.sample();
        // Removes readme.txt from the sample card, the file the other tests copy.
        Files.delete(storage.resolve("sd1/Pictures/readme.txt"));
        try (AppSession s = AppSession.start(storage)) {
            s.device.store("askFullCopy", "true");
            Activity operations = OperationsJobsTest.openOperations(s);
            assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("full or incremental?", s.runUntil(() -> alert(s, R.string.dialog_copies_title) != null, 5_000));
            alert(s, R.string.dialog_copies_title).findViewById(R.id.alert_positive).performClick(); // full (the incremental's dialog: JobAlertsBranchesTest)
            // The empty-ingest alert is waited for as long as the copies are, since it comes only
            // after the job has run.
            assertTrue("no files", s.runUntil(() -> alert(s, R.string.dialog_ingest_empty_title) != null, 15_000));
            // The device's job route filtered by read=true must mention sd1, so the empty job is
            // still marked read on the device.
            assertTrue("marked read", s.runUntil(() -> get(s, "/api/v1/job?read=true").contains("sd1"), 5_000));
        }
    }

    /** The screen's (first) list. */
    static androidx.recyclerview.widget.RecyclerView findList(android.view.View root) {
        // Depth-first: a RecyclerView root is returned at once, and children are searched in
        // order, so the first list in layout order wins; null when there is none.
        if (root instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) root;
        if (root instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = findList(((android.view.ViewGroup) root).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** What the device stand-in answers on a route (GET), as text. */
    static String deviceGet(AppSession s, String route) throws java.io.IOException {
        // The URL is built from the device's port on the loopback address, and try-with-resources
        // closes the stream after the whole body is read.
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + s.device.port() + route).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Rethrows deviceGet's IOException as an IllegalStateException, so the call can sit inside the
     * lambda passed to runUntil.
     */
    private static String get(AppSession s, String route) {
        try {
            return deviceGet(s, route);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "Copy <card>" entry of the toolbar's overflow on Main, once the user opens the overflow, or null. */
    private static android.view.MenuItem ingestItem(AppSession s) {
        android.view.Menu menu;
        try { // the holder's menu, as CloneJobsTest reads it
            // The menu is read by reflection through the toolbarHolder field declared on
            // BaseDrawerActivity, then through that holder's menu field.
            java.lang.reflect.Field holder = app.base.ui.BaseDrawerActivity.class.getDeclaredField("toolbarHolder");
            holder.setAccessible(true);
            java.lang.reflect.Field field = com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ExplorerToolbarHolder.class.getDeclaredField("menu");
            field.setAccessible(true);
            // holder.get needs the top activity to be a BaseDrawerActivity; any other activity
            // makes Field.get throw IllegalArgumentException.
            menu = (android.view.Menu) field.get(holder.get(s.top()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A null menu means the toolbar has not built its menu yet, so callers keep polling.
        if (menu == null) return null;
        int overflowId = com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem.OVERFLOW.getItemId();
        menu.performIdentifierAction(overflowId, 0); // the tap that opens it has the presenter build its entries
        android.view.SubMenu overflow = menu.findItem(overflowId).getSubMenu();
        for (int i = 0; i < overflow.size(); i++) {
            // Only a visible item in the ingest group counts, so a hidden copy entry still yields
            // null.
            if (overflow.getItem(i).getGroupId() == R.id.menu_group_ingest && overflow.getItem(i).isVisible()) return overflow.getItem(i);
        }
        return null;
    }

    /** The shown alert whose title is the given string, or null. */
    static android.app.Dialog alert(AppSession s, int title) {
        java.lang.reflect.Field dialogTitle;
        try {
            // The title is read from AlertFragmentDialog's dialogTitle field, not from a view;
            // String.valueOf turns a null title into the text null, which matches no resource
            // string.
            dialogTitle = AlertFragmentDialog.class.getDeclaredField("dialogTitle");
            dialogTitle.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        // Only the top activity's fragments are searched, unlike LeftMenuJobsTest.shows, which
        // scans every Main.
        for (Fragment f : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertFragmentDialog && ((AlertFragmentDialog) f).getDialog() != null
                    && ((AlertFragmentDialog) f).getDialog().isShowing()
                    && s.app.getString(title).equals(String.valueOf(get(dialogTitle, f)))) return ((AlertFragmentDialog) f).getDialog();
        }
        return null;
    }

    /**
     * Rethrows IllegalAccessException unchecked, so the field can be read inside the loop's
     * condition.
     */
    private static Object get(java.lang.reflect.Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
