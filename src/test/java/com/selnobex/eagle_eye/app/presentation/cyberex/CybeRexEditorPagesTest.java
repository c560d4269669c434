/*
 * Drives the proof-sheet editor as a user would. Each test starts an AppSession, connects, skips
 * registration and opens the editor through CybeRexJobTest, then clicks views, sends touch events
 * and polls runUntil until the UI reflects the action. Results are read from the view tree, from
 * dialog fragments in the activity's fragment manager, and from the repository by reloading the
 * saved sheet on a worker thread. The collect, find and withText helpers search views recursively.
 * openPage, page, shown, firstCellMenu and edit chain the common steps, so each test spells out
 * only its own user path.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex;

import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.dialog;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.home;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.item;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.names;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSourceId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.WatermarksJobTest;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.view.CybeRexCellView;
import com.selnobex.odonata.app.R;

import com.google.android.material.tabs.TabLayout;

import app.cyberex.CybeRexOptionsRecyclerFragment;
import app.solnenia.CybeRexBackupRepository;
import app.watermark.dialog.WatermarkDialogFragment;
import inputdialog.InputDialog;
import start.AppRunner;
import start.AppSession;

/**
 * The proof-sheet editor's Photo names, Watermark and Event name pages (their text and placement), a cell's menu, a photo dragged onto another
 * cell, and changes discarded on Cancel, as a user taps through them.
 */
@RunWith(AppRunner.class)
public class CybeRexEditorPagesTest {

    /** Photo names: the names page's switch turned on shows each photo's name on its cell. */
    @Test
    public void photoNamesTurnedOnAreShownOnTheCells() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            // No names are visible before the switch is turned on, so the names seen later come
            // from turning it on.
            assertEquals(List.of(), cellNames(editor));
            // openPage waits until the resumed child page is of the given class. Two
            // CybeRexOptionsFragment classes from separate packages serve different pages, hence
            // the fully qualified names.
            View options = openPage(s, editor, "PHOTO_NAMES", app.telrafen.CybeRexOptionsFragment.class).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            // The switch sits in a list row that may appear after the page opens, so the test
            // waits for it before clicking.
            assertTrue("switch", s.runUntil(() -> find(options, Switch.class) != null, 5_000));
            find(options, Switch.class).performClick();
            // Expects exactly four names in cell order, p0.png to p3.png, the photos of the sheet
            // CybeRexJobTest.openEditor opens.
            assertTrue(String.valueOf(cellNames(editor)), s.runUntil(
                    () -> cellNames(editor).equals(Arrays.asList("p0.png", "p1.png", "p2.png", "p3.png")), 5_000));
        }
    }

    /**
     * Watermark page, with no watermark yet: choosing one offers the import, which opens Settings' Watermarks; an image
     * imported there and the user back in the editor, the watermark offered is chosen and the saved sheet carries it.
     */
    @Test
    public void aWatermarkImportedFromTheWatermarkPageIsOnTheSavedSheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            View options = openPage(s, editor, "WATERMARK", CybeRexOptionsRecyclerFragment.class).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            assertTrue("switch", s.runUntil(() -> find(options, Switch.class) != null, 5_000));
            find(options, Switch.class).performClick();
            // With no watermark yet, turning the switch on shows the dialog tagged
            // WATERMARK_DIALOG_TAG.
            assertTrue("import offered", s.runUntil(() -> shown(editor, "WATERMARK_DIALOG_TAG") != null, 5_000));
            // alert_positive accepts the offer, and the test then expects Settings' Watermarks
            // page.
            shown(editor, "WATERMARK_DIALOG_TAG").getDialog().findViewById(R.id.alert_positive).performClick();

            assertTrue("Watermarks", s.runUntil(() -> WatermarksJobTest.page(s) != null, 10_000));
            WatermarksFragment list = WatermarksJobTest.page(s);
            WatermarksJobTest.importInto(s, list);
            // The list's adapter reaching one item confirms that the image importInto added is
            // listed.
            assertTrue("imported", s.runUntil(() -> list.adapter.getItemCount() == 1, 10_000));
            // Going back from Settings returns to the editor, where the chooser is expected to
            // open without a further tap.
            s.top().onBackPressed();

            String choose = WatermarkDialogFragment.class.getSimpleName();
            // The chooser is found by its class's simple name used as its tag. The wait also
            // covers its button's isEnabled, since clicking a disabled button would do nothing.
            assertTrue("choose", s.runUntil(() -> shown(editor, choose) != null
                    && ((t1.f_2) shown(editor, choose).getDialog()).e(t1.b_2.POSITIVE).isEnabled(), 10_000)); // once listed
            ((t1.f_2) shown(editor, choose).getDialog()).e(t1.b_2.POSITIVE).performClick();
            assertTrue("chosen", s.runUntil(() -> shown(editor, choose) == null, 5_000));
            // stored reloads the saved file from the repository, so the watermark is checked on
            // what was persisted, not on the editor's state.
            assertNotNull("saved with the watermark", stored(CybeRexJobTest.save(s, editor)).getWatermark());
        }
    }

    /**
     * Watermark page: the switch turned on and the import offered cancelled, the switch is off again; turned on again,
     * an image imported, then the chooser cancelled with Back, the switch is off again (the sheet has no watermark).
     */
    @Test
    public void theWatermarkSwitchIsOffWhenChoosingIsCancelled() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            View options = openPage(s, editor, "WATERMARK", CybeRexOptionsRecyclerFragment.class).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            assertTrue("switch", s.runUntil(() -> find(options, Switch.class) != null, 5_000));
            find(options, Switch.class).performClick();
            assertTrue("import offered", s.runUntil(() -> shown(editor, "WATERMARK_DIALOG_TAG") != null, 5_000));
            // alert_negative declines the import.
            shown(editor, "WATERMARK_DIALOG_TAG").getDialog().findViewById(R.id.alert_negative).performClick();
            // page(editor) is looked up afresh on every poll, so a page rebuilt after the dialog
            // is still found.
            assertTrue("off after the offer", s.runUntil(() -> !find(page(editor).requireView(), Switch.class).isChecked(), 5_000));

            // Second round on the same page: this time the import is accepted and the chooser is
            // dismissed with Back.
            find(page(editor).requireView(), Switch.class).performClick();
            assertTrue("offered again", s.runUntil(() -> shown(editor, "WATERMARK_DIALOG_TAG") != null, 5_000));
            shown(editor, "WATERMARK_DIALOG_TAG").getDialog().findViewById(R.id.alert_positive).performClick();
            assertTrue("Watermarks", s.runUntil(() -> WatermarksJobTest.page(s) != null, 10_000));
            WatermarksJobTest.importInto(s, WatermarksJobTest.page(s));
            assertTrue("imported", s.runUntil(() -> WatermarksJobTest.page(s).adapter.getItemCount() == 1, 10_000));
            s.top().onBackPressed();
            String choose = WatermarkDialogFragment.class.getSimpleName();
            assertTrue("choose", s.runUntil(() -> shown(editor, choose) != null, 10_000));
            // Dialog.onBackPressed cancels the dialog when it is cancelable, the same path a Back
            // key takes.
            shown(editor, choose).getDialog().onBackPressed();
            // Both conditions must hold together: the chooser is gone and the switch is unchecked.
            assertTrue("off after the chooser", s.runUntil(() -> shown(editor, choose) == null
                    && !find(page(editor).requireView(), Switch.class).isChecked(), 5_000));
        }
    }

    /** Event name page, its text: the name typed in its dialog is shown on the sheet and saved with it. */
    @Test
    public void anEventNameTypedOnTheEventNamePageIsOnTheSheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            View options = openPage(s, editor, "EVENT_NAME", app.zennetia.CybeRexOptionsFragment.class).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            String name = s.app.getString(R.string.proof_sheet_event_name);
            // The row is matched by its visible label, the proof_sheet_event_name string.
            assertTrue("name row", s.runUntil(() -> withText(options, name) != null, 5_000));
            withText(options, name).performClick();
            // With a null tag, shown returns the first showing DialogFragment, so this checks that
            // fragment's type.
            assertTrue("name dialog", s.runUntil(() -> shown(editor, null) instanceof InputDialog, 5_000));
            t1.f_2 named = (t1.f_2) shown(editor, null).getDialog();
            named.i().setText("Wedding");
            named.e(t1.b_2.POSITIVE).performClick();
            // The typed name must appear inside the sheet's recycler, not just in the dialog.
            assertTrue("shown", s.runUntil(() -> withText(editor.requireView().findViewById(R.id.cybeRexRecycler), "Wedding") != null, 5_000));

            // Saved and reloaded, so both the text and the enabled flag come from the stored
            // sheet.
            CybeRex.EventName saved = stored(CybeRexJobTest.save(s, editor)).getEventName();
            assertEquals("Wedding", saved.getText());
            assertTrue(saved.getEnabled());
        }
    }

    /**
     * Event name page, its dialog open, the phone turned to landscape: the editor's hint on the turned layout waits
     * until the user has closed the name dialog, rather than coming over it.
     */
    @Test
    public void theOrientationHintWaitsForTheEventNameDialog() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            View options = openPage(s, editor, "EVENT_NAME", app.zennetia.CybeRexOptionsFragment.class).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            String name = s.app.getString(R.string.proof_sheet_event_name);
            assertTrue("name row", s.runUntil(() -> withText(options, name) != null, 5_000));
            withText(options, name).performClick();
            assertTrue("name dialog", s.runUntil(() -> shown(editor, null) instanceof InputDialog, 5_000));
            // Rotating recreates the activity, so a new editor fragment replaces the old one. The
            // old reference is kept only to tell the two apart.
            s.rotate(editor.requireActivity());
            assertTrue("turned", s.runUntil(() -> CybeRexJobTest.editor(s) != null && CybeRexJobTest.editor(s) != editor, 5_000));
            CybeRexEditorFragment turned = CybeRexJobTest.editor(s);
            // The extra run time gives the hint every chance to appear before the test asserts
            // that it has not.
            s.run(500);
            assertNull("hint over the name dialog", shown(turned, "OrientationChangedDialog"));
            ((t1.f_2) shown(turned, "EVENT_NAME_DIALOG_TAG").getDialog()).e(t1.b_2.NEGATIVE).performClick();
            // Once the name dialog is dismissed, the hint must follow on the turned editor.
            assertTrue("hint", s.runUntil(() -> shown(turned, "OrientationChangedDialog") != null, 5_000));
        }
    }

    /** Event name page, its placement: the corner tapped puts the name there, and the sheet is saved with it. */
    @Test
    public void anEventNamePlacedInACornerIsThereOnTheSavedSheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            View panel = openPage(s, editor, "EVENT_NAME", app.zennetia.CybeRexOptionsFragment.class).requireView();
            TabLayout tabs = panel.findViewById(R.id.cybeRexOptionsTabLayout);
            tabs.getTabAt(1).view.performClick(); // Placement
            // The corner targets appear only after the tab switch, so their presence is polled.
            assertTrue("corners", s.runUntil(() -> panel.findViewById(R.id.bottomRightTag) != null, 5_000));
            panel.findViewById(R.id.bottomRightTag).performClick();

            String name = s.app.getString(R.string.proof_sheet_event_name);
            View sheet = editor.requireView().findViewById(R.id.cybeRexRecycler);
            assertTrue("shown", s.runUntil(() -> withText(sheet, name) != null, 5_000));
            // The name's FrameLayout gravity must be exactly BOTTOM combined with RIGHT.
            assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) withText(sheet, name).getLayoutParams()).gravity);
            assertEquals(CybeRex.EventName.Placement.BOTTOM_RIGHT, stored(CybeRexJobTest.save(s, editor)).getEventName().getPlacement());
        }
    }

    /** A tap on a cell opens its menu; Remove empties the cell. */
    @Test
    public void aCellsMenuRemovesItsPhoto() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            removeFirstPhoto(s, editor);
            // Only the first cell empties. The other three keep their photos and their order.
            assertEquals(Arrays.asList(null, "p1.png", "p2.png", "p3.png"), photos(editor));
        }
    }

    /** A tap on a cell opens its menu; Rotate turns its photo a quarter turn. */
    @Test
    public void aCellsMenuRotatesItsPhoto() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            firstCellMenu(s, editor).getContentView().findViewById(R.id.menu_proof_sheet_rotate).performClick();
            // The angle is compared exactly with 90f, a quarter turn from 0.
            assertTrue("turned", s.runUntil(() -> cells(editor).get(0).getImageState().getAngle() == 90f, 5_000));
        }
    }

    /** A photo held and dragged onto the cell below swaps places with that cell's photo. */
    @Test
    public void aPhotoDraggedOntoAnotherCellSwapsWithIt() throws Exception {
        dragFirstPhotoOntoTheCellBelow(2);
    }

    /** The same drag straight down, the finger's x never changing. */
    @Test
    public void aPhotoDraggedStraightDownSwapsWithTheOneBelow() throws Exception {
        dragFirstPhotoOntoTheCellBelow(0);
    }

    /**
     * firstMoveDx is the sideways offset of the first move after the long press, while its
     * downward offset is always 2. Passing 2 makes that first move diagonal, and 0 makes it purely
     * vertical.
     */
    private static void dragFirstPhotoOntoTheCellBelow(float firstMoveDx) throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            List<CybeRexCellView> cells = cells(editor);
            // Cell 2 is the target. The expected result swaps the photos of cells 0 and 2 and
            // leaves cells 1 and 3 alone.
            Rect from = rect(cells.get(0)), to = rect(cells.get(2));
            // Events go to the root view, so they pass through the whole view hierarchy as real
            // touches do.
            View window = editor.requireView().getRootView();
            long t = SystemClock.uptimeMillis();
            // Every event reuses downTime t, which makes them one gesture.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.exactCenterX(), from.exactCenterY(), 0));
            // Advancing the main looper's clock runs the callbacks that fall due within 700 ms,
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // held: a long press
            // u is read after idleFor, so the move times follow the advanced clock.
            long u = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, u, MotionEvent.ACTION_MOVE, from.exactCenterX() + firstMoveDx, from.exactCenterY() + 2, 0));
            // The second move, 20 ms later, lands on the target's centre, and the UP at the same
            // spot ends the drag there.
            window.dispatchTouchEvent(MotionEvent.obtain(t, u + 20, MotionEvent.ACTION_MOVE, to.exactCenterX(), to.exactCenterY(), 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, u + 40, MotionEvent.ACTION_UP, to.exactCenterX(), to.exactCenterY(), 0));
            // Expected order: p2, p1, p0, p3, with the first and third photos swapped.
            assertTrue(String.valueOf(photos(editor)), s.runUntil(
                    () -> photos(editor).equals(Arrays.asList("p2.png", "p1.png", "p0.png", "p3.png")), 5_000));
        }
    }

    /**
     * A saved sheet opened with Edit, a photo removed, then Cancel: the user discards the change and the editor closes;
     * opened again with Edit, the sheet has the photo.
     */
    @Test
    public void aDiscardedChangeIsGoneWhenTheSheetIsOpenedAgain() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // This test starts from Main rather than from connect, so the sheet can be saved and
            // reopened through the Proof sheets folder.
            openMain(s);
            s.skipRegistration();
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity, 10_000));
            // virtual_proof_sheets is the source tapped to list the saved sheets.
            tapSourceId(s, "virtual_proof_sheets");
            CybeRexEditorFragment editor = edit(s, saved);
            removeFirstPhoto(s, editor);
            editor.requireView().findViewById(R.id.cybeRexCancelButton).performClick();
            // Cancel with a removed photo asks for confirmation. alert_positive on that dialog
            // confirms the discard.
            assertTrue("discard?", s.runUntil(() -> shown(editor, null) instanceof AlertFragmentDialog, 5_000));
            shown(editor, null).getDialog().findViewById(R.id.alert_positive).performClick();
            assertTrue("closed", s.runUntil(() -> s.top() instanceof MainActivity, 10_000));

            // Reopening loads the sheet from storage, so all four photos being back proves the
            // removal was never saved.
            CybeRexEditorFragment again = edit(s, saved);
            assertTrue(String.valueOf(photos(again)), s.runUntil(
                    () -> photos(again).equals(Arrays.asList("p0.png", "p1.png", "p2.png", "p3.png")), 10_000));
        }
    }

    /** In Main's Proof sheets folder, the sheet's item sheet, Edit: the editor with the sheet loaded. */
    static CybeRexEditorFragment edit(AppSession s, VirtualFile saved) throws Exception {
        // The saved sheet's name must be listed on the home page first, because item looks it up
        // by that name.
        assertTrue(s.runUntil(() -> names(home(s)).contains(saved.getName()), 15_000));
        home(s).onItemMoreClicked(item(home(s), saved.getName()));
        assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
        // bottom_sheet_proof_sheet_edit is the Edit action in the item sheet.
        dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(R.id.bottom_sheet_proof_sheet_edit).performClick();
        assertTrue("editor", s.runUntil(() -> CybeRexJobTest.editor(s) != null, 10_000));
        CybeRexEditorFragment editor = CybeRexJobTest.editor(s);
        // Waits until the presenter's first proof sheet has the saved name and four cells are
        // shown.
        assertTrue("loaded", s.runUntil(() -> saved.getName().equals(
                editor.getPresenter().cybeRexStateInteractor.getProofSheets().get(0).getName()) && photos(editor).size() == 4, 10_000));
        return editor;
    }

    /** A tap on the first cell, then its menu's Remove. */
    private static void removeFirstPhoto(AppSession s, CybeRexEditorFragment editor) throws Exception {
        firstCellMenu(s, editor).getContentView().findViewById(R.id.menu_proof_sheet_remove).performClick();
        assertTrue("removed", s.runUntil(() -> photos(editor).get(0) == null, 5_000));
    }

    /** A tap on the first cell: the menu it opens. */
    private static PopupWindow firstCellMenu(AppSession s, CybeRexEditorFragment editor) throws Exception {
        // Taps at the cell's centre, in the window coordinates rect returns.
        Rect cell = rect(cells(editor).get(0));
        View window = editor.requireView().getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cell.exactCenterX(), cell.exactCenterY(), 0));
        // DOWN then UP 50 ms later at the same point, with no move between them, forms a tap
        // rather than a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, cell.exactCenterX(), cell.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a single tap, not a double one
        PopupWindow[] menu = new PopupWindow[1];
        // The one-element array lets the lambda keep the popup it found. The latest popup the
        // shadow reports must also be showing.
        assertTrue("menu", s.runUntil(() -> (menu[0] = shadowOf(s.app).getLatestPopupWindow()) != null && menu[0].isShowing(), 5_000));
        return menu[0];
    }

    /** The user taps the editor's button with this tag: its option page (of this type) opens in the panel. */
    private static Fragment openPage(AppSession s, CybeRexEditorFragment editor, String tag, Class<? extends Fragment> type) throws Exception {
        // The editor's page buttons are found by tag, such as PHOTO_NAMES, WATERMARK or
        // EVENT_NAME.
        editor.requireView().findViewWithTag(tag).performClick();
        assertTrue(tag + " page", s.runUntil(() -> type.isInstance(page(editor)), 5_000));
        return page(editor);
    }

    /** The option page open in the editor's panel. */
    private static Fragment page(CybeRexEditorFragment editor) {
        // The first resumed child fragment counts as the open page. The result is null while none
        // is resumed.
        for (Fragment f : editor.getChildFragmentManager().getFragments())
            if (f.isResumed()) return f;
        return null;
    }

    /** The dialog shown over the editor under this tag (any, with null). */
    private static DialogFragment shown(CybeRexEditorFragment editor, String tag) {
        // Searches the activity's fragment manager, not the editor's child manager, so it finds
        // dialogs added to the activity. A fragment counts only while its Dialog exists.
        for (Fragment f : editor.requireActivity().getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && (tag == null || tag.equals(f.getTag())))
                return (DialogFragment) f;
        return null;
    }

    private static CybeRex stored(VirtualFile saved) throws Exception {
        CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
        // Loads the sheet by the saved file's id on a new single-thread executor and blocks on the
        // result, keeping the repository call off the calling thread.
        return Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())).get();
    }

    /** The cells of the sheet shown, in the template's order. */
    private static List<CybeRexCellView> cells(CybeRexEditorFragment editor) {
        List<CybeRexCellView> cells = new ArrayList<>();
        // A depth-first search of the sheet's recycler, so cells come in child order.
        collect(editor.requireView().findViewById(R.id.cybeRexRecycler), CybeRexCellView.class, cells);
        return cells;
    }

    /** The photo each cell shows (null: none). */
    private static List<String> photos(CybeRexEditorFragment editor) {
        List<String> photos = new ArrayList<>();
        // A cell with no image state gives null, which is how a removed photo shows up in this
        // list.
        for (CybeRexCellView c : cells(editor)) photos.add(c.getImageState() == null ? null : c.getImageState().getName());
        return photos;
    }

    /** The photo names the cells show. */
    private static List<String> cellNames(CybeRexEditorFragment editor) {
        List<String> names = new ArrayList<>();
        for (CybeRexCellView c : cells(editor)) {
            TextView name = c.findViewById(R.id.cybeRexCellName);
            // Only names visible on screen count, so the list is empty while the switch is off.
            if (name.isShown()) names.add(name.getText().toString());
        }
        return names;
    }

    /** Where the view is in the window, as scaled there. */
    private static Rect rect(View v) {
        Rect r = new Rect();
        // getGlobalVisibleRect gives window coordinates, which is what touch events sent to the
        // root view use.
        v.getGlobalVisibleRect(r);
        return r;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A matching view is added and not searched further, so views of the same type nested
        // inside it are skipped. Otherwise every child is visited in index order.
        if (type.isInstance(v)) out.add(type.cast(v));
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(v, type, found);
        // Returns the first match in depth-first order, or null when there is none.
        return found.isEmpty() ? null : found.get(0);
    }

    private static TextView withText(View v, String text) {
        List<TextView> labels = new ArrayList<>();
        collect(v, TextView.class, labels);
        // Only shown labels count. contentEquals compares characters, so styled text matches by
        // its content.
        for (TextView label : labels) if (label.isShown() && text.contentEquals(label.getText())) return label;
        return null;
    }
}
