/*
 * Drives proof-sheet work end to end: each test starts an AppSession, reaches Main or the editor
 * through helpers from CybeRexJobTest and HomeExplorerTest, acts through real views, dialogs and
 * presenters, and then checks the result. Most checks save the sheet and reload it through the
 * backup repository, so they cover what was stored rather than only what the editor shows.
 * Database reads run on single-thread executors and are awaited with Future.get, and every wait
 * goes through s.runUntil with a time limit in milliseconds. The private finders return the
 * resumed fragment of one type, or null, so those waits can poll them.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex;

import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.dialog;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.home;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.item;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.names;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSourceId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Executors;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexIntOptionValueDto;
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexTemplateState;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType;
import com.selnobex.odonata.app.R;
import org.robolectric.shadows.ShadowActivity;
import app.cyberex.template.TemplateAdapter;
import app.cyberex.template.TemplateFragment;
import app.solnenia.CybeRexBackupRepository;

import app.dao.VirtualFileDao;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

/** Proof sheets in Main's Proof sheets folder, the template picker and the editor's option pages. */
@RunWith(AppRunner.class)
public class CybeRexSheetJobsTest {

    /**
     * A backed-up sheet deleted from the Proof sheets folder: the confirmation says it is backed up,
     * the sheet leaves the folder, and its local backup goes to the backup's trash.
     */
    @Test
    public void aBackedUpSheetDeletedFromTheProofSheetsFolderGoesToTheBackupsTrash() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            s.skipRegistration();
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.LOCAL);
            // The backup type must already be LOCAL when the sheet is saved, because the backup
            // file checked below is only written for that setting.
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            // The backup path is the sheet's virtual path resolved under the parent of the offline
            // directory. The same path is used again after the delete, to look for the trash
            // folder beside it.
            File backup = new File(local.getForOfflineDirectory().getParentFile(), saved.getVirtualPath());
            assertTrue(backup.toString(), s.runUntil(() -> backup.length() > 0, 10_000));
            // Saving leaves the editor's activity on top. The delete helper works on Main's home
            // list, so Main has to return first.
            assertTrue("Main", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.main.MainActivity, 10_000));

            deleteFromTheProofSheetsFolder(s, saved);
            // The move to the trash is asynchronous, so the test waits until the original backup
            // file disappears.
            assertTrue("backup moved", s.runUntil(() -> !backup.exists(), 15_000));
            // The trash is a "Bin" folder next to the backup file. Exactly one entry is expected
            // there, and only its name prefix is checked, since the moved file may carry an added
            // suffix.
            String[] bin = new File(backup.getParentFile(), "Bin").list();
            assertEquals(1, bin.length);
            assertTrue(bin[0], bin[0].startsWith(backup.getName()));
        }
    }

    /**
     * Proof sheets FAB, Template: the five-cell template picked and selected opens the editor on it;
     * four photos picked for its first cell fill it, and Save stores the sheet with that template.
     */
    @Test
    public void aSheetStartedFromThePickedTemplateIsStoredWithIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            s.skipRegistration();
            // openMain leaves Main on top, which is why this cast holds.
            MainActivity main = (MainActivity) s.top();
            tapSourceId(s, "virtual_proof_sheets");
            // The FAB menu only becomes visible once the Proof sheets folder is open.
            assertTrue("FAB shown", s.runUntil(() -> main.findViewById(R.id.main_fab_menu).getVisibility() == View.VISIBLE, 10_000));
            main.findViewById(ids.ViewIds.floatingActionButton).performClick();
            ViewGroup entries = main.findViewById(ids.ViewIds.fabMenuContainer);
            // The test waits for exactly four entries. It then clicks the second-to-last one, at
            // index 2 of 0 to 3, which the test description calls Template.
            assertTrue("FAB menu", s.runUntil(() -> entries.getChildCount() == 4, 5_000));
            entries.getChildAt(entries.getChildCount() - 2).performClick();
            assertTrue("template picker", s.runUntil(() -> templates(s) != null, 10_000));
            RecyclerView grid = templates(s).requireView().findViewById(ids.ViewIds.templateRecycler);
            // The grid position is taken to be the enum ordinal, so the picker is expected to list
            // templates in the same order as CybeRexTemplateType.
            int six = CybeRexTemplateType.TEMPLATE_6.ordinal();
            // The wait is for more items than the ordinal, so that the position exists before the
            // grid scrolls to it.
            assertTrue("templates", s.runUntil(() -> grid.getAdapter().getItemCount() > six, 5_000));
            grid.scrollToPosition(six);
            // A RecyclerView only binds holders for rows near the visible area, so the test
            // scrolls first and then waits for the holder before clicking it.
            assertTrue("shown", s.runUntil(() -> grid.findViewHolderForAdapterPosition(six) != null, 5_000));
            grid.findViewHolderForAdapterPosition(six).itemView.performClick();
            // Selecting the template goes through the presenter's toolbar handler instead of a
            // view click, and that step opens the editor.
            templates(s).presenter.onRightItemClick(ToolbarConfig.ToolbarMenuType.SELECT);
            assertTrue("editor", s.runUntil(() -> CybeRexJobTest.editor(s) != null, 10_000));

            CybeRexEditorFragment editor = CybeRexJobTest.editor(s);
            CybeRexEditorPresenter presenter = editor.getPresenter();
            // Adding a photo to cell 0 of the first sheet starts the picker for a result.
            // Robolectric records that start, and the next line reads it back.
            presenter.addPhotoToSheet(presenter.cybeRexStateInteractor.getProofSheets().get(0), 0);
            ShadowActivity.IntentForResult picker = shadowOf(editor.requireActivity()).getNextStartedActivityForResult();
            assertEquals(UploadActivity.class.getName(), picker.intent.getComponent().getClassName());
            assertTrue("picker", s.runUntil(() -> s.top() instanceof UploadActivity, 5_000));
            Intent picked = new Intent();
            // The first photo creates the ClipData, with an empty label. The loop then adds three
            // more, so four URIs come back in one result.
            picked.setClipData(ClipData.newRawUri("", Uri.fromFile(CybeRexJobTest.photo(s, "t0.png", 0xFF102030))));
            for (int i = 1; i < 4; i++)
                picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(CybeRexJobTest.photo(s, "t" + i + ".png", 0xFF203040 * i))));
            s.top().finish(); // the picker closes with the photos picked
            // The result is delivered with the recorded intent, so the editor receives it as the
            // answer to its own request.
            shadowOf(editor.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, picked);
            s.run(1000);

            VirtualFile saved = CybeRexJobTest.save(s, editor);
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            // The sheet is loaded on a new executor and awaited, which keeps the repository call
            // off the calling thread.
            CybeRex sheet = CybeRexJobTest.get(Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())));
            // The stored frame is mapped back to a template type through the presenter's
            // interactor, so the check compares types rather than raw frames.
            assertEquals(CybeRexTemplateType.TEMPLATE_6, presenter.cybeRexInteractor.getTemplateType(sheet.getTemplate().getFrame()));
        }
    }

    /**
     * The editor's Template button opens the layout page; the five-cell layout picked there is
     * the one the saved sheet is stored with (four photos open it on the four-cell one).
     */
    @Test
    public void aLayoutPickedOnTheEditorsTemplatePageIsSavedWithTheSheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            // openEditor puts four photos on the four-cell template and opens the Proof sheets
            // folder, so the layout picked next is the only change.
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            pickLayout(s, editor, CybeRexTemplateType.TEMPLATE_6);

            VirtualFile saved = CybeRexJobTest.save(s, editor);
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            CybeRex sheet = CybeRexJobTest.get(Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())));
            assertEquals(CybeRexTemplateType.TEMPLATE_6, editor.getPresenter().cybeRexInteractor.getTemplateType(sheet.getTemplate().getFrame()));
        }
    }

    /** The Template page's rotate button turns the layout: four photos open it in portrait, the sheet is saved in landscape. */
    @Test
    public void aLayoutTurnedOnTheEditorsTemplatePageIsSavedTurned() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            // Option pages are reached through views found by tag. TEMPLATE opens the layout page.
            editor.requireView().findViewWithTag("TEMPLATE").performClick();
            assertTrue("layout page", s.runUntil(() -> layouts(editor) != null, 5_000));
            layouts(editor).requireView().findViewById(ids.ViewIds.rotateButton).performClick();
            // The editor's state uses its own Orientation enum, CybeRexTemplateState.Orientation.
            // The stored sheet uses CybeRex.Template.Orientation, checked after saving.
            assertTrue("turned", s.runUntil(() -> editor.getPresenter().cybeRexStateInteractor.getCurrentState().getTemplateState()
                    .getOrientation() == CybeRexTemplateState.Orientation.LANDSCAPE, 5_000));

            VirtualFile saved = CybeRexJobTest.save(s, editor);
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            CybeRex sheet = CybeRexJobTest.get(Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())));
            assertEquals(CybeRex.Template.Orientation.LANDSCAPE, sheet.getTemplate().getOrientation());
        }
    }

    /** The editor's Undo takes the picked layout back, and Redo gives it again. */
    @Test
    public void undoAndRedoTakeBackAndGiveAgainAPickedLayout() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            CybeRexEditorPresenter presenter = editor.getPresenter();
            // The starting template type is recorded before the pick, because Undo should return
            // exactly to it.
            CybeRexTemplateType first = presenter.cybeRexInteractor.getTemplateType(
                    presenter.cybeRexStateInteractor.getProofSheets().get(0).getTemplate().getFrame());
            pickLayout(s, editor, CybeRexTemplateType.TEMPLATE_6);
            editor.requireView().findViewById(R.id.cybeRexUndoButton).performClick();
            // The fixed run lets the undo step reach the sheet state before it is read.
            s.run(1000);
            assertEquals(first, presenter.cybeRexInteractor.getTemplateType(
                    presenter.cybeRexStateInteractor.getProofSheets().get(0).getTemplate().getFrame()));
            editor.requireView().findViewById(R.id.cybeRexRedoButton).performClick();
            s.run(1000);
            assertEquals(CybeRexTemplateType.TEMPLATE_6, presenter.cybeRexInteractor.getTemplateType(
                    presenter.cybeRexStateInteractor.getProofSheets().get(0).getTemplate().getFrame()));
        }
    }

    /** The user opens the editor's Template page and picks this layout there. */
    private static void pickLayout(AppSession s, CybeRexEditorFragment editor, CybeRexTemplateType type) throws Exception {
        editor.requireView().findViewWithTag("TEMPLATE").performClick();
        assertTrue("layout page", s.runUntil(() -> layouts(editor) != null, 5_000));
        // The layout page keeps its list under a different id from the template picker's grid.
        RecyclerView list = layouts(editor).requireView().findViewById(ids.ViewIds.templateRecyclerView);
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        // If several items match, the last one wins. If none matches, the index stays -1, no
        // holder is found, and the wait below fails with "shown".
        int five = -1;
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getItems().get(i).getFirst() == type) five = i;
        // The index is copied into a variable that is not reassigned, so the lambda below can
        // capture it.
        int at = five;
        list.scrollToPosition(at);
        assertTrue("shown", s.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 5_000));
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        s.run(1000);
    }

    /** The editor's Border button opens the border page; the thickness set there is saved with the sheet. */
    @Test
    public void aBorderThicknessSetOnTheEditorsBorderPageIsSavedWithTheSheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            editor.requireView().findViewWithTag("BORDER").performClick();
            assertTrue("border page", s.runUntil(() -> borders(editor) != null, 5_000));
            RecyclerView options = borders(editor).requireView().findViewById(R.id.cybeRexOptionsRecyclerView);
            // A one-element array lets the lambda store the SeekBar it finds while it polls.
            SeekBar[] bar = new SeekBar[1];
            // The bar is the second child of the first option row. The wait also requires a width
            // above zero, because the tap position is computed from the laid-out size.
            assertTrue("thickness", s.runUntil(() -> options.getChildCount() > 0
                    && (bar[0] = (SeekBar) ((ViewGroup) options.getChildAt(0)).getChildAt(1)).getWidth() > 0, 5_000));
            int[] at = new int[2];
            bar[0].getLocationInWindow(at);
            // x lands at 40% of the track between the paddings. For example, a 200 px bar with 16
            // px padding on each side has a 168 px track, so x is its window left plus 16 plus
            // 67.2.
            float x = at[0] + bar[0].getPaddingLeft() + 0.4f * (bar[0].getWidth() - bar[0].getPaddingLeft() - bar[0].getPaddingRight());
            float y = at[1] + bar[0].getHeight() / 2f;
            long t = SystemClock.uptimeMillis(); // a tap at 40% of the bar
            // A down event and an up event at the same point, 50 ms apart, make a tap sent through
            // the root view, the way a touch arrives.
            bar[0].getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            bar[0].getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Progress 40 for a tap at 40% means the bar runs from 0 to 100.
            assertTrue("set", s.runUntil(() -> bar[0].getProgress() == 40, 5_000));
            s.run(1000);

            VirtualFile saved = CybeRexJobTest.save(s, editor);
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            CybeRex sheet = CybeRexJobTest.get(Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())));
            // The stored border width is the progress divided by 100, so 40 is saved as 0.4.
            assertEquals(0.4f, sheet.getBorder().getWidth(), 0.001f);
        }
    }

    /**
     * A saved sheet re-opened from Main's item sheet (Edit), after the editor session that made it: its Border page
     * shows the sheet's thickness.
     */
    @Test
    public void aSavedSheetReopenedFromTheItemSheetOpensItsBorderPage() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            s.skipRegistration();
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity, 10_000));
            tapSourceId(s, "virtual_proof_sheets");
            // The sheet is reopened from Main with CybeRexEditorPagesTest.edit, which returns the
            // new editor.
            CybeRexEditorFragment editor = CybeRexEditorPagesTest.edit(s, saved);

            editor.requireView().findViewWithTag("BORDER").performClick();
            assertTrue("border page", s.runUntil(() -> borders(editor) != null, 5_000));
            // The first option the border presenter builds is the thickness.
            CybeRexOptionDto thickness = borders(editor).borderOptionsPresenter.createOptionsList().get(0);
            float width = editor.getPresenter().cybeRexStateInteractor.getProofSheets().get(0).getBorder().getWidth();
            // The page shows the width times 100, cut to an int. For example, a width of 0.25
            // shows as 25, the inverse of the scaling checked when saving.
            assertEquals(new CybeRexIntOptionValueDto((int) (width * 100)), thickness.getCurrentValueProvider().invoke());
        }
    }

    /**
     * Two different classes share this simple name. The border page is the one from fenbelor.
     */
    private static fenbelor.CybeRexOptionsFragment borders(CybeRexEditorFragment editor) {
        for (Fragment f : editor.getChildFragmentManager().getFragments())
            if (f instanceof fenbelor.CybeRexOptionsFragment && f.isResumed()) return (fenbelor.CybeRexOptionsFragment) f;
        return null;
    }

    /**
     * The layout page is the CybeRexOptionsFragment from app.cyberex.editor.
     */
    private static app.cyberex.editor.CybeRexOptionsFragment layouts(CybeRexEditorFragment editor) {
        for (Fragment f : editor.getChildFragmentManager().getFragments())
            if (f instanceof app.cyberex.editor.CybeRexOptionsFragment && f.isResumed()) return (app.cyberex.editor.CybeRexOptionsFragment) f;
        return null;
    }

    /**
     * The template picker sits in CybeRexActivity's own fragment manager, not in a child manager
     * of the editor.
     */
    private static TemplateFragment templates(AppSession s) {
        CybeRexActivity sheets = s.find(CybeRexActivity.class);
        // No CybeRexActivity yet means no picker, so runUntil keeps polling.
        if (sheets == null) return null;
        for (Fragment f : sheets.getSupportFragmentManager().getFragments())
            if (f instanceof TemplateFragment && f.isResumed()) return (TemplateFragment) f;
        return null;
    }

    /**
     * In Main, the user deletes the backed-up sheet from the Proof sheets folder: the confirmation says it is
     * backed up, and once confirmed the folder no longer holds it.
     */
    public static void deleteFromTheProofSheetsFolder(AppSession s, VirtualFile saved) throws Exception {
        // The count is taken before anything changes, so the final wait can look for a drop of
        // exactly one.
        int before = sheets();
        tapSourceId(s, "virtual_proof_sheets");
        // The home list fills asynchronously, so the test waits until the saved sheet's name is
        // listed.
        assertTrue(s.runUntil(() -> names(home(s)).contains(saved.getName()), 15_000));
        // The more action on the saved sheet's row opens the item sheet, and its Delete entry
        // follows.
        home(s).onItemMoreClicked(item(home(s), saved.getName()));
        assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
        dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(R.id.bottom_sheet_delete).performClick();
        assertTrue("confirmation", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
        // The expected message is the plural resource for a quantity of 1, the text shown for one
        // backed-up sheet.
        String backedUp = s.app.getResources().getQuantityString(R.plurals.dialog_backed_up_proof_sheet_delete_message, 1);
        assertEquals(backedUp, ((TextView) dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_message)).getText().toString());
        dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();

        // Confirming deletes asynchronously. The folder's stored count, not the on-screen list,
        // shows that the deletion happened.
        assertTrue("gone from the folder", s.runUntil(() -> sheets() == before - 1, 15_000));
    }

    /** The sheet of the Proof sheets folder whose name matches. */
    public static VirtualFile sheet(java.util.function.Predicate<String> name) throws Exception {
        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        // The first child whose name passes the predicate is returned. If none passes,
        // findFirst().get() throws NoSuchElementException, which Future.get surfaces wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> files.findChildren(VirtualDirectory.PROOF_SHEETS.getRootDirectoryId())
                .stream().filter(f -> name.test(f.getName())).findFirst().get()).get();
    }

    /** How many sheets the Proof sheets folder stores. */
    static int sheets() {
        // The DAO is looked up in the app scope on every call, so counts always come from the
        // current database.
        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        try {
            // The query runs on its own executor, and the caller blocks until the count comes
            // back.
            return Executors.newSingleThreadExecutor().submit(() ->
                    files.findChildren(VirtualDirectory.PROOF_SHEETS.getRootDirectoryId()).size()).get();
        } catch (Exception e) {
            // Checked failures from the executor are rethrown unchecked, so the method can be
            // called inside runUntil lambdas.
            throw new IllegalStateException(e);
        }
    }
}
