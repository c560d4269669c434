/*
 * Drives the app from start to finish through AppSession. Each test starts a session over a device
 * folder tree and reaches MainActivity with openMain. It then picks a source in the left menu with
 * tapSource, acts on HomeFragment, and checks both the listed names and the files under s.storage.
 * Waits poll with s.runUntil and a timeout in milliseconds, with short s.run pauses between UI
 * steps. The list, the menu adapter, the view mode and the refresh listener are reached through
 * reflection on the private members explorerAdapter, adapter, viewMode, mListener, getItem and
 * findItemByType, so renaming any of them breaks these helpers. MainHintsTest reuses openMain.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.part.menu.LeftMenuFragment;
import com.selnobex.eagle_eye.app.domain.model.entities.LeftMenuItem;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.odonata.app.R;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import app.filename.RenameDialogFragment;
import inputdialog.InputDialog;
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode;
import com.selnobex.eagle_eye.app.presentation.main.part.dialogs.sort.SortDialog;
import com.selnobex.eagle_eye.app.presentation.viewer.not_supported.NotSupportedFileActivity;
import start.AppRunner;
import start.AppSession;

/** The Main explorer's jobs, from the app's start (a returning user) against the device stand-in. */
@RunWith(AppRunner.class)
public class HomeExplorerTest {

    @Test
    public void mainShowsTheDeviceFolders() throws Exception {
        // With null the session uses its default tree; the tests here rely on it holding
        // internal/DCIM, with notes.txt as DCIM's only entry.
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            // The failure message is the current list of names, so a timeout shows what was listed
            // instead.
            assertTrue(names(home(s)).toString(), s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            assertFalse("no empty state beside the files", home(s).getView().findViewById(R.id.explorer_empty_title).isShown());
            assertTrue("row shown", s.runUntil(() -> withText(home(s).getView(), "DCIM") != null, 5_000));
            assertFalse("its more control is an icon", withText(home(s).getView(), "DCIM").findViewById(R.id.folder_preview_more) instanceof android.widget.TextView);
            assertNull("no placeholder header", withText(home(s).getView(), "Header text"));
        }
    }

    @Test
    public void newFolderTakesANameAndRefusesAnEmptyOne() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            shadowOf(s.top()).clickMenuItem(R.id.menu_new_folder);
            assertTrue("name dialog", s.runUntil(() -> dialog(s, InputDialog.class) != null, 5_000));
            // The dialog is read back from the fragment that the screen on top shows.
            t1.f_2 dialog = (t1.f_2) dialog(s, InputDialog.class).getDialog();
            dialog.i().setText("");
            assertFalse("empty name refused", dialog.e(t1.b_2.POSITIVE).isEnabled());
            dialog.i().setText("Trips");
            dialog.e(t1.b_2.POSITIVE).performClick();
            // The folder is checked on disk, so the test passes only once the create step has
            // reached the device tree and not just the list.
            assertTrue("folder on the device", s.runUntil(() -> Files.isDirectory(s.storage.resolve("internal/Trips")), 15_000));
        }
    }

    @Test
    public void deletingAFolderRemovesItOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            // A long press starts selection and shows the file actions panel, whose delete button
            // is waited for next.
            home(s).onItemLongPressed(item(home(s), "DCIM"));
            assertTrue("file actions", s.runUntil(() -> s.top().findViewById(R.id.file_actions_panel_delete) != null, 5_000));
            s.top().findViewById(R.id.file_actions_panel_delete).performClick();
            assertTrue("confirmation", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            assertTrue("gone from the device", s.runUntil(() -> !Files.exists(s.storage.resolve("internal/DCIM")), 15_000));
            // Once DCIM and the notes.txt inside it are gone, the row's used total recomputed from
            // the drives must reach 0.
            assertTrue("the menu's device row from the drives listed again", s.runUntil(() -> { // the deleted file no longer counted
                LeftMenuItem row = LeftMenuJobsTest.entry(s, OpenableSource.Type.HUMMINGBIRD);
                return row != null && ((FileSource) row.getSource()).getTotalUsed() == 0;
            }, 15_000));
            assertEquals("Stand-in device", LeftMenuJobsTest.entry(s, OpenableSource.Type.HUMMINGBIRD).getName());
        }
    }

    @Test
    public void copyingTwoFilesToLocalStorageLeavesBothThere() throws Exception {
        // The bytes are fixed: "first\n" is 6 bytes and "second\n" is 7, so a length of 7 at the
        // destination means b.txt was copied in full.
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), "first\n".getBytes(StandardCharsets.UTF_8));
        Files.write(device.resolve("internal/b.txt"), "second\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("b.txt"), 15_000));
            // The long press selects a.txt and enters selection mode; the 500 ms pause lets that
            // mode settle before the tap adds b.txt to the selection.
            home(s).onItemLongPressed(item(home(s), "a.txt"));
            s.run(500);
            home(s).onItemSelected(item(home(s), "b.txt"));
            assertTrue("file actions", s.runUntil(() -> s.top().findViewById(R.id.file_actions_panel_copy) != null, 5_000));
            s.top().findViewById(R.id.file_actions_panel_copy).performClick();
            s.run(1000);
            // After Copy, choosing the local source picks the destination; the confirm button
            // turns enabled once that destination can be accepted.
            tapSource(s, OpenableSource.Type.LOCAL);
            assertTrue("destination panel", s.runUntil(() -> {
                android.view.View b = s.top().findViewById(R.id.bottom_panel_accept_decline_button_confirm);
                return b != null && b.isEnabled();
            }, 10_000));
            s.top().findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            java.io.File local = android.os.Environment.getExternalStorageDirectory();
            // Waits for a.txt to exist and for b.txt to reach its full 7 bytes; the directory
            // listing goes into the failure message.
            boolean copied = s.runUntil(() -> new java.io.File(local, "a.txt").isFile() && new java.io.File(local, "b.txt").length() == 7, 20_000);
            assertTrue("both copied: " + java.util.Arrays.toString(local.list()), copied);
            // The contents are compared exactly, decoded as UTF-8, so a truncated or reordered
            // copy fails here.
            assertEquals("first\n", new String(Files.readAllBytes(new java.io.File(local, "a.txt").toPath()), StandardCharsets.UTF_8));
            assertEquals("second\n", new String(Files.readAllBytes(new java.io.File(local, "b.txt").toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void renameFromTheItemSheetRenamesOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            // The row's more control opens the item sheet, which offers rename.
            home(s).onItemMoreClicked(item(home(s), "DCIM"));
            assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
            dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(R.id.bottom_sheet_rename).performClick();
            assertTrue("rename dialog", s.runUntil(() -> dialog(s, RenameDialogFragment.class) != null, 5_000));
            android.app.Dialog rename = dialog(s, RenameDialogFragment.class).getDialog();
            ((android.widget.EditText) rename.findViewById(R.id.rename_field)).setText("Camera");
            ((t1.AlertDialog) rename).getActionButton(t1.b_2.POSITIVE).performClick();
            // A rename must both create internal/Camera and remove internal/DCIM; a copy would
            // leave DCIM in place.
            assertTrue("renamed on the device", s.runUntil(() -> Files.isDirectory(s.storage.resolve("internal/Camera"))
                    && !Files.exists(s.storage.resolve("internal/DCIM")), 15_000));
        }
    }

    @Test
    public void sortBySizeDescendingOrdersTheList() throws Exception {
        try (AppSession s = AppSession.start(sizedFiles())) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            // c.txt being listed means the folder has loaded before the sort is changed.
            assertTrue(s.runUntil(() -> names(home(s)).contains("c.txt"), 15_000));
            sortBySize(s, s.top());
            // With sizes a=10, b=1 and c=5, largest first gives a, c, b.
            assertTrue(names(home(s)).toString(), s.runUntil(
                    () -> names(home(s)).equals(java.util.Arrays.asList("a.txt", "c.txt", "b.txt")), 10_000));
        }
    }

    /** In a folder holding only folders, the sort dialog offers name and date and greys out size. */
    @Test
    public void aFoldersOnlyListingOffersSortByNameAndNotBySize() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            shadowOf(s.top()).clickMenuItem(R.id.menu_sort_by);
            assertTrue("sort dialog", s.runUntil(() -> dialog(s, SortDialog.class) != null, 5_000));
            // The 300 ms pause lets the dialog's rows lay out before their labels are searched.
            s.run(300);
            android.view.View rows = dialog(s, SortDialog.class).getDialog().getWindow().getDecorView();
            // The labels come from string resources, so the lookup follows whichever locale the
            // session runs in.
            assertTrue("name", sortRow(withText(rows, s.app.getString(R.string.menu_sort_by_name))).isEnabled());
            assertFalse("size", sortRow(withText(rows, s.app.getString(R.string.menu_sort_by_size))).isEnabled());
        }
    }

    /** The sort dialog's row holding this label. */
    private static android.view.View sortRow(android.view.View label) {
        while (!(label.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) label = (android.view.View) label.getParent();
        // Climbs from the label to the view whose parent is the RecyclerView, that is the row,
        // whose enabled state is what the test checks. If no RecyclerView is above it, the climb
        // ends in a cast failure.
        return label;
    }

    /** A device whose internal drive holds a.txt (10 bytes), b.txt (1) and c.txt (5). */
    public static Path sizedFiles() throws java.io.IOException {
        // The files are filled with zero bytes; only their lengths matter to the size sort.
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal/a.txt"), new byte[10]);
        Files.write(device.resolve("internal/b.txt"), new byte[1]);
        Files.write(device.resolve("internal/c.txt"), new byte[5]);
        return device;
    }

    @Test
    public void theViewModeToggleSwitchesBetweenListAndGrid() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            // The mode read before the first toggle is kept, so two toggles must land back on it;
            // any change counts as toggled.
            ViewMode before = viewMode(home(s));
            shadowOf(s.top()).clickMenuItem(R.id.menu_toggle_view_mode);
            assertTrue("toggled", s.runUntil(() -> viewMode(home(s)) != before, 5_000));
            shadowOf(s.top()).clickMenuItem(R.id.menu_toggle_view_mode);
            assertTrue("back", s.runUntil(() -> viewMode(home(s)) == before, 5_000));
        }
    }

    @Test
    public void aBreadcrumbGoesBackUpToTheParentFolder() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            home(s).onItemSelected(item(home(s), "DCIM"));
            // An exact match on ["notes.txt"] proves the list is showing DCIM's contents and not
            // the top level.
            assertTrue("in DCIM", s.runUntil(() -> names(home(s)).equals(java.util.Collections.singletonList("notes.txt")), 15_000));
            // The segments are the children of the first child of the breadcrumb container.
            android.view.ViewGroup crumbs = (android.view.ViewGroup) ((android.view.ViewGroup) s.top().findViewById(R.id.toolbar_bread_crumbs)).getChildAt(0);
            assertTrue("two crumbs", s.runUntil(() -> crumbs.getChildCount() >= 2, 5_000));
            // crumbText gets the segment's full text, slashes included, and withText turns it into
            // the segment's clickable view.
            withText(crumbs, crumbText(crumbs, "Stand-in device")).performClick();
            assertTrue("back at the top", s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
        }
    }

    /** Back goes up to the parent folder; at the top of the source it leaves the user in Main on that list. */
    @Test
    public void backGoesUpAFolderAndAtTheTopStaysInMain() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // the left menu's hint seen on an earlier start (MainHintsTest): the menu stays closed, Back reaches the list
            ((app.prefs.AppPreferences) AppSession.appScopeObject("appPreferences")).setLongTapHintShown(true);
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            home(s).onItemSelected(item(home(s), "DCIM"));
            assertTrue("in DCIM", s.runUntil(() -> names(home(s)).contains("notes.txt"), 15_000));
            // The first Back leaves DCIM and goes up to the source's top folder.
            s.top().onBackPressed();
            assertTrue("up", s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            s.top().onBackPressed(); // at the top
            // At the top, Back must neither finish Main nor move it off the top.
            assertTrue("still in Main", s.top() instanceof MainActivity && !s.top().isFinishing());
            assertTrue(names(home(s)).contains("DCIM"));
        }
    }

    @Test
    public void pullToRefreshShowsAFileAddedOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            // Written after the first listing, so the file can only appear through the refresh.
            Files.write(s.storage.resolve("internal/new.txt"), "new\n".getBytes(StandardCharsets.UTF_8));
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = home(s).getView().findViewById(R.id.home_swipe_refresh);
            // setRefreshing(true) does not call the listener, so the private mListener is read and
            // onRefresh is called directly, as a swipe would trigger it.
            swipe.setRefreshing(true);
            Field listener = swipe.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            assertTrue("new file listed", s.runUntil(() -> names(home(s)).contains("new.txt"), 15_000));
            // The fragment must clear the spinner itself once the reload is done.
            assertTrue("refresh ends", s.runUntil(() -> !swipe.isRefreshing(), 5_000));
        }
    }

    @Test
    public void aTapOnAFileTheAppDoesNotShowOpensTheNotSupportedViewer() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Written before Main opens, so the first listing already includes it.
            Files.write(s.storage.resolve("internal/budget.zip"), "zip bytes".getBytes(StandardCharsets.UTF_8));
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("budget.zip"), 15_000));
            home(s).onItemSelected(item(home(s), "budget.zip"));
            // Both the screen class and its open-in view are checked, so a different screen on top
            // fails.
            assertTrue("its open-in page", s.runUntil(() -> s.top() instanceof NotSupportedFileActivity
                    && s.top().findViewById(R.id.file_not_supported_open_in) != null, 10_000));
        }
    }

    @Test
    public void selectAllThenClearSelection() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("DCIM"), 15_000));
            home(s).onItemLongPressed(item(home(s), "DCIM"));
            s.run(500);
            // Select All must mark every named entry, so the selection count has to equal
            // names().size().
            shadowOf(s.top()).clickMenuItem(R.id.menu_select_all);
            assertTrue("all selected", s.runUntil(() -> selected(home(s)) == names(home(s)).size(), 5_000));
            shadowOf(s.top()).clickMenuItem(R.id.menu_clear_selection);
            assertTrue("none selected", s.runUntil(() -> selected(home(s)) == 0, 5_000));
        }
    }

    /** The text of the breadcrumb segment that names this folder. */
    static String crumbText(android.view.ViewGroup crumbs, String folder) {
        // The texts seen so far are kept only for the failure message.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            String text = ((android.widget.TextView) crumbs.getChildAt(i)).getText().toString();
            // Slashes are removed before comparing, so a segment shown as "DCIM/" matches the
            // folder "DCIM".
            if (text.replace("/", "").equals(folder)) return text;
            texts.add(text);
        }
        throw new AssertionError(folder + " not in the breadcrumbs " + texts);
    }

    static int selected(HomeFragment home) {
        int n = 0;
        // Entries without a file entity are skipped, so the count covers the same entries as
        // names().
        for (ExplorerItem item : adapter(home).getItems()) if (item.getFileEntity() != null && item.isSelected()) n++;
        return n;
    }

    @Test
    public void theLeftMenusOtherSourcesOpen() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            // The file goes into the external storage directory, the root of the LOCAL source,
            // after Main is open.
            Files.write(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "phone.txt").toPath(), new byte[1]);
            tapSource(s, OpenableSource.Type.LOCAL);
            assertTrue("local storage: " + names(home(s)), s.runUntil(() -> names(home(s)).contains("phone.txt"), 15_000));

            com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel local =
                    (com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            // saved.txt goes into the local state model's offline directory, which the source with
            // id "local_saved_files_id" lists.
            Files.write(new java.io.File(local.getForOfflineDirectory(), "saved.txt").toPath(), new byte[1]);
            tapSourceId(s, "local_saved_files_id");
            assertTrue("saved files: " + names(home(s)), s.runUntil(() -> names(home(s)).contains("saved.txt"), 15_000));

            com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel explorer =
                    (com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
            // Nothing is written for these two sources, so each tap is checked through the
            // explorer model: its current folder's source id must become the tapped id.
            for (String virtual : new String[] {"virtual_photos", "virtual_proof_sheets"}) {
                tapSourceId(s, virtual);
                assertTrue(virtual, s.runUntil(() -> explorer.getCurrentFolder() != null
                        && virtual.equals(explorer.getCurrentFolder().getSource().getId()), 15_000));
            }
        }
    }

    /** The user taps the left menu's entry of the source with this id. */
    public static void tapSourceId(AppSession s, String id) throws Exception {
        LeftMenuFragment menu = menu((MainActivity) s.top(), R.id.main_navigation_drawer);
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = menuAdapter(menu);
        Method get = null;
        // Walks from the adapter's class up its superclasses until one declares a one-argument
        // getItem. If none does, c ends up null and the loop throws.
        for (Class<?> c = adapter.getClass(); get == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) if (m.getName().equals("getItem") && m.getParameterCount() == 1) get = m;
        }
        get.setAccessible(true);
        // Positions run from 0 to getItemCount()-1; items or sources that are null are skipped,
        // and only the first matching id is tapped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LeftMenuItem item = (LeftMenuItem) get.invoke(adapter, i);
            if (item != null && item.getSource() != null && id.equals(item.getSource().getId())) {
                menu.onItemTapped(item);
                return;
            }
        }
        throw new AssertionError(id + " not in the menu");
    }

    /** The view under root that shows this text (the row is its clickable ancestor). */
    public static android.view.View withText(android.view.View root, String text) {
        // Searches depth-first, children in index order, and returns the first match.
        // contentEquals compares the characters of any CharSequence, styled text included.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            android.view.View v = root;
            while (!v.isClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
            return v;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static ViewMode viewMode(HomeFragment home) {
        try {
            // viewMode is private in the adapter; any reflection failure becomes an
            // IllegalStateException, so the helper can run inside runUntil lambdas.
            Field f = adapter(home).getClass().getDeclaredField("viewMode");
            f.setAccessible(true);
            return (ViewMode) f.get(adapter(home));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ExplorerItem item(HomeFragment home, String name) {
        // Returns the first entry whose file entity carries this name; the error lists every name
        // so a missed item is easy to see.
        for (ExplorerItem item : adapter(home).getItems()) {
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        }
        throw new AssertionError(name + " not in " + names(home));
    }

    /** The user picks Sort by, size, in the sort dialog of this screen's toolbar (the dialog's order: largest first). */
    public static void sortBySize(AppSession s, android.app.Activity screen) throws Exception {
        // Taps the toolbar's Sort by entry and then waits up to 5 000 ms for the dialog's fragment
        // to show its dialog.
        shadowOf(screen).clickMenuItem(R.id.menu_sort_by);
        assertTrue("sort dialog", s.runUntil(() -> dialog(s, SortDialog.class) != null, 5_000));
        t1.f_2 sort = (t1.f_2) dialog(s, SortDialog.class).getDialog();
        // Lets the dialog's rows lay out before the size label is searched in its window.
        s.run(300);
        withText(sort.getWindow().getDecorView(), s.app.getString(R.string.menu_sort_by_size)).performClick();
        sort.e(t1.b_2.NEGATIVE).performClick();
    }

    /** The dialog of this type the screen on top shows. */
    public static <T extends androidx.fragment.app.DialogFragment> T dialog(AppSession s, Class<T> type) {
        // Only fragments whose dialog is currently shown count, so a dismissed fragment still held
        // by the manager is not returned. null means none yet, which callers poll with runUntil.
        for (Fragment f : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((T) f).getDialog() != null) return type.cast(f);
        }
        return null;
    }

    /** A returning user starts the app with the device attached; Splash opens Main and its home page. */
    public static void openMain(AppSession s) throws Exception {
        // Marks the session as a returning user, then connects the device, allowing up to 30 000
        // ms.
        s.returningUser();
        assertTrue("connected", s.connect(30_000));
        // The extra condition waits until no further activity start is pending, so Main is the
        // final screen on top.
        assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity // the USB's Splash has opened it (the launcher's is stopped below)
                && shadowOf(s.app).peekNextStartedActivity() == null, 15_000));
    }

    /** The home page of the Main on top. */
    public static HomeFragment home(AppSession s) {
        // Returns whatever fragment sits in main_fragment_container, cast to HomeFragment; names()
        // accepts null from it.
        return (HomeFragment) ((MainActivity) s.top()).getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** The user taps the source's entry in the left menu (the adapter's click goes to onItemTapped). */
    public static void tapSource(AppSession s, OpenableSource.Type type) throws Exception {
        tapSource(s, (MainActivity) s.top(), R.id.main_navigation_drawer, type);
    }

    /** The same in the left menu of this screen (drawer: the menu fragment's id). */
    public static void tapSource(AppSession s, FragmentActivity screen, int drawer, OpenableSource.Type type) throws Exception {
        LeftMenuFragment menu = menu(screen, drawer);
        Object adapter = menuAdapter(menu);
        // findItemByType is private, so it is made accessible and called through invoke.
        Method find = adapter.getClass().getDeclaredMethod("findItemByType", OpenableSource.Type.class);
        find.setAccessible(true);
        // The source's menu row can show up after Main opens, so the lookup is polled before the
        // item is fetched again and tapped.
        assertTrue(type + " in the menu", s.runUntil(() -> invoke(find, adapter, type) != null, 10_000));
        menu.onItemTapped((LeftMenuItem) invoke(find, adapter, type));
    }

    private static LeftMenuFragment menu(FragmentActivity screen, int drawer) {
        return (LeftMenuFragment) screen.getSupportFragmentManager().findFragmentById(drawer);
    }

    private static androidx.recyclerview.widget.RecyclerView.Adapter<?> menuAdapter(LeftMenuFragment menu) throws ReflectiveOperationException {
        // The field is looked up on LeftMenuFragment itself, so the adapter must be declared there
        // and not in a superclass.
        Field f = LeftMenuFragment.class.getDeclaredField("adapter");
        f.setAccessible(true);
        return (androidx.recyclerview.widget.RecyclerView.Adapter<?>) f.get(menu);
    }

    /**
     * Wraps checked reflection exceptions as unchecked ones so the call can run inside runUntil's
     * condition lambdas.
     */
    private static Object invoke(Method m, Object target, Object arg) {
        try {
            return m.invoke(target, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the files and folders the list shows. */
    public static List<String> names(HomeFragment home) {
        List<String> names = new ArrayList<>();
        // A null home gives an empty list, so conditions can be polled while the fragment is not
        // there yet.
        if (home == null) return names;
        for (ExplorerItem item : adapter(home).getItems()) {
            if (item.getFileEntity() != null) names.add(item.getFileEntity().getName());
        }
        return names;
    }

    public static com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter adapter(HomeFragment home) {
        try {
            // explorerAdapter is private in HomeFragment; every list helper here reads its items
            // through it.
            Field f = HomeFragment.class.getDeclaredField("explorerAdapter");
            f.setAccessible(true);
            return (com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.ExplorerAdapter) f.get(home);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
