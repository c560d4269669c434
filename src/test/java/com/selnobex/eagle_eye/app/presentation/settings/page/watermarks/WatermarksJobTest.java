/*
 * Drives Settings' Watermarks page in an AppRunner session: importWatermark opens the page through
 * AppNavigator, and importInto hands the fragment a generated red PNG as the picker's result. The
 * tests then check the watermarks folder, the list adapter and the WatermarksModel held by the
 * page's presenter. Other tests use a row's "more" popup to rename, delete and set opacity and
 * placement, or take the watermark into the editor, save a sheet, share it from the viewer and
 * read the shared image's pixels. Small helpers poll the fragment manager for resumed pages and
 * shown dialogs, and search view trees for visible text.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;

import app.dalrenia.CybeRexShareDialog;
import app.solnenia.CybeRexBackupRepository;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark;
import app.fenbelor.CybeRexStateInteractor;
import app.navigation.AppNavigator;
import app.watermark.dialog.WatermarkDialogFragment;
import com.selnobex.eagle_eye.app.domain.model.state.WatermarksModel;
import inputdialog.InputDialog;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedFileActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, Watermarks: an image picked through the import picker becomes a watermark. */
@RunWith(AppRunner.class)
public class WatermarksJobTest {

    @Test
    public void importedImageBecomesAWatermark() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            Intent picker = importWatermark(s);
            File dir = new File(s.app.getFilesDir(), "watermarks");
            // dir.list() is null while the folder doesn't exist yet, so the poll waits for the
            // folder to exist and to hold exactly one file; the picker's action is only the
            // failure message.
            assertTrue(picker.getAction(), s.runUntil(() -> dir.list() != null && dir.list().length == 1, 10_000));
        }
    }

    /** A second import lists both: its move into the watermarks folder keeps the first one's rows. */
    @Test
    public void secondImportKeepsTheFirstListed() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            importWatermark(s);
            // The adapter count is polled after each import, 1 then 2, so the second import must
            // not drop the first watermark's row.
            assertTrue(s.runUntil(() -> page(s) != null && page(s).adapter.getItemCount() == 1, 10_000));
            importWatermark(s);
            assertTrue(s.runUntil(() -> page(s) != null && page(s).adapter.getItemCount() == 2, 10_000));
        }
    }

    /**
     * A watermark imported in Settings is chosen in the editor, at half opacity, bottom right, and kept so in the
     * saved sheet; shared from the viewer at high resolution (CybeRexShareDialog), the sheet is an image 1920
     * high in its template's proportions.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-xxhdpi") // a phone's display: the sheet is drawn no larger than it
    public void chosenWatermarkKeptOnASheetSharedAtHighResolution() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            importWatermark(s);
            File dir = new File(s.app.getFilesDir(), "watermarks");
            assertTrue(s.runUntil(() -> dir.list() != null && dir.list().length == 1, 10_000));
            // Only the folder count is awaited before the editor opens; the choose dialog then
            // lists what was imported.
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            CybeRexStateInteractor sheet = editor.getPresenter().getCybeRexStateInteractor();
            sheet.requestChooseWatermark();
            WatermarkDialogFragment choose = (WatermarkDialogFragment) waitFor(s, editor.requireActivity(), WatermarkDialogFragment.class);
            // Gives the dialog time to fill before its positive button is pressed.
            s.run(500);
            ((t1.f_2) choose.getDialog()).e(t1.b_2.POSITIVE).performClick();
            s.run(300);
            // Opacity 50 and BOTTOM_RIGHT are set through the state interactor, and the stored
            // sheet is checked against the same values further down.
            sheet.publishWatermarkOpacityToAll(50, true);
            sheet.publishWatermarkPlacementToAll(WatermarkDto.Position.BOTTOM_RIGHT);
            s.run(300);
            VirtualFile saved = CybeRexJobTest.save(s, editor);

            FileExplorerModel explorer = (FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
            ExplorerItem[] item = new ExplorerItem[1];
            // The assignment inside the condition keeps the matching explorer row for the viewer's
            // intent; polling is needed because the saved file shows up in the list later.
            assertTrue(s.runUntil(() -> (item[0] = find(explorer, saved.getName())) != null, 10_000));
            SupportedFileActivity viewer = (SupportedFileActivity) s.startActivity(SupportedFileActivity.Companion.createIntent(s.app, item[0]));
            s.run(1000);
            viewer.presenter.shareItem(false);
            CybeRexShareDialog share = (CybeRexShareDialog) waitFor(s, viewer, CybeRexShareDialog.class);
            // Picks the second share option, which the test's comment ties to high resolution,
            // before confirming.
            share.getDialog().findViewById(R.id.cybeRexShareOptionTwo).performClick();
            ((t1.f_2) share.getDialog()).e(t1.b_2.POSITIVE).performClick();
            Intent[] chooser = new Intent[1];
            // Scans every intent the session recorded as leaving the app, up to 20 seconds, for
            // the first ACTION_CHOOSER.
            assertTrue(s.runUntil(() -> (chooser[0] = s.outside.stream().filter(i -> Intent.ACTION_CHOOSER.equals(i.getAction()))
                    .findFirst().orElse(null)) != null, 20_000));
            // The chooser wraps the real send intent in EXTRA_INTENT, and the image's content Uri
            // sits in that inner intent's EXTRA_STREAM.
            Uri uri = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(s.app.getContentResolver().openInputStream(uri));
            // HIGH is 1920 high; the sheet keeps its template's proportions.
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            // The load runs on a separate single thread, and get() blocks until the sheet comes
            // back.
            CybeRex stored = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())).get();
            CybeRex.Template.Frame frame = stored.getTemplate().getFrame();
            assertEquals(1920, image.getHeight());
            // Width follows the frame's proportions at height 1920; for example, a frame 3 wide
            // and 4 high gives round(1920 * 3 / 4) = 1440.
            assertEquals(Math.round(1920 * frame.getWidth() / frame.getHeight()), image.getWidth());
            // The sheet keeps the watermark at the opacity and placement chosen.
            assertEquals(50, stored.getWatermark().getOpacity());
            assertEquals(CybeRexWatermark.Position.BOTTOM_RIGHT, stored.getWatermark().getPosition());
            // The photos are drawn in their cells (the first black, the last light grey), not the placeholders,
            // and the red watermark, half opaque, over the last one's bottom right.
            assertEquals(0x00, image.getRGB(image.getWidth() / 4, image.getHeight() / 4) & 0xF0);
            assertEquals(0xB0, image.getRGB(image.getWidth() * 3 / 4, image.getHeight() * 5 / 8) & 0xF0);
            // Counts pixels in the bottom-right quarter whose red byte exceeds green by more than
            // 60; more than 100 of them must be found, and the failure message reports the count.
            int red = 0;
            for (int x = image.getWidth() / 2; x < image.getWidth(); x++)
                for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
                    int rgb = image.getRGB(x, y);
                    if (((rgb >> 16) & 0xFF) > ((rgb >> 8) & 0xFF) + 60) red++;
                }
            assertTrue(String.valueOf(red), red > 100);
        }
    }

    /**
     * A watermark's "more" menu, rename: a new name is stored; cancelling the rename, or confirming the same
     * name, keeps the row listed. Delete, confirmed: the watermark and its file are gone.
     */
    @Test
    public void moreMenuRenamesAndDeletes() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            importWatermark(s);
            WatermarksFragment page = page(s);
            RecyclerView rows = page.requireView().findViewById(R.id.watermarksRecyclerView);
            // getChildCount counts the row views laid out on screen, so this waits until the
            // imported row is actually drawn, not just present in the adapter.
            assertTrue(s.runUntil(() -> rows.getChildCount() == 1, 10_000));

            more(s, page, R.id.menu_watermark_more_rename);
            t1.f_2 rename = (t1.f_2) ((InputDialog) waitFor(s, page.requireActivity(), InputDialog.class)).getDialog();
            // Cancelling the dialog instead of confirming must leave the single row in the
            // adapter.
            rename.cancel();
            s.run(500);
            assertEquals("cancelled: still listed", 1, rows.getAdapter().getItemCount());

            more(s, page, R.id.menu_watermark_more_rename);
            rename = (t1.f_2) ((InputDialog) waitFor(s, page.requireActivity(), InputDialog.class)).getDialog();
            // The text is padded with spaces, yet the model must end up with exactly "Studio", so
            // the surrounding spaces must not be stored.
            rename.i().setText(" Studio ");
            s.run(200);
            rename.e(t1.b_2.POSITIVE).performClick();
            assertTrue("renamed", s.runUntil(() -> "Studio".equals(page.presenter.watermarksModel.getWatermarks().get(0).getName()), 10_000));

            more(s, page, R.id.menu_watermark_more_rename);
            rename = (t1.f_2) ((InputDialog) waitFor(s, page.requireActivity(), InputDialog.class)).getDialog();
            // Confirms without editing, so the dialog's current text goes back unchanged.
            rename.e(t1.b_2.POSITIVE).performClick();
            s.run(500);
            assertEquals("the same name: still listed", 1, rows.getAdapter().getItemCount());

            more(s, page, R.id.menu_watermark_more_delete);
            // The confirm button is found by the localized text of the string resource, searching
            // every dialog shown over the page.
            android.view.View agree = button(s, page, page.getString(R.string.dialog_delete_item_agree));
            agree.performClick();
            File dir = new File(s.app.getFilesDir(), "watermarks");
            // All three must hold in one poll: the model is empty, the watermarks folder has no
            // files, and the adapter shows no rows.
            assertTrue("deleted", s.runUntil(() -> page.presenter.watermarksModel.getWatermarks().isEmpty()
                    && dir.list().length == 0 && rows.getAdapter().getItemCount() == 0, 10_000));
        }
    }

    /** A watermark's "more" menu, opacity and placement: each page's choice, saved, is stored with the watermark. */
    @Test
    public void moreMenuSetsOpacityAndPlacement() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            importWatermark(s);
            WatermarksFragment page = page(s);
            RecyclerView rows = page.requireView().findViewById(R.id.watermarksRecyclerView);
            assertTrue(s.runUntil(() -> rows.getChildCount() == 1, 10_000));
            FragmentActivity settings = page.requireActivity();
            WatermarksModel stored = page.presenter.watermarksModel;

            more(s, page, R.id.menu_watermark_more_opacity);
            // shown waits until the opacity page fills the settings content container and is
            // resumed.
            app.watermark.WatermarkOpacityFragment opacity = shown(s, settings, app.watermark.WatermarkOpacityFragment.class);
            s.run(500);
            // The value is set through the presenter rather than by moving a view, then saved with
            // the activity's select menu item.
            opacity.presenter.setOpacityFromView(40);
            shadowOf(settings).clickMenuItem(R.id.menu_select);
            assertTrue("opacity", s.runUntil(() -> stored.getWatermarks().get(0).getOpacity() == 40, 10_000));
            // After the save, the list page must be back in the content container; later calls use
            // this new fragment, not the earlier one.
            WatermarksFragment list = shown(s, settings, WatermarksFragment.class);

            // Waits for the returned list to hold its row again; the outcome isn't asserted, and
            // more() waits once more for a laid-out row.
            s.runUntil(() -> list.adapter.getItemCount() == 1, 5_000);
            more(s, list, R.id.menu_watermark_more_placement);
            app.watermark2.WatermarkPlacementFragment placement = shown(s, settings, app.watermark2.WatermarkPlacementFragment.class);
            s.run(500);
            placement.presenter.onPlacementSelected(new settings2.Tagged(0, "TOP_LEFT", true));
            shadowOf(settings).clickMenuItem(R.id.menu_select);
            assertTrue("placement", s.runUntil(() -> stored.getWatermarks().get(0).getPosition() == WatermarkDto.Position.TOP_LEFT, 10_000));
            // Saving the placement must leave the opacity saved earlier at 40.
            assertEquals(40, stored.getWatermarks().get(0).getOpacity());
        }
    }

    /** Taps the listed watermark's "more" button, then the popup's item. */
    private static void more(AppSession s, WatermarksFragment page, int item) throws InterruptedException {
        RecyclerView rows = page.requireView().findViewById(R.id.watermarksRecyclerView);
        // Waits for exactly one laid-out row; the wait's result is ignored, and the tap below goes
        // to the first child.
        s.runUntil(() -> rows.getChildCount() == 1, 5_000);
        rows.getChildAt(0).findViewById(R.id.watermark_more).performClick();
        android.widget.PopupWindow[] popup = new android.widget.PopupWindow[1];
        // Robolectric's shadow of the application tracks the most recent PopupWindow; the menu
        // item is clicked only once that popup is showing.
        assertTrue("popup", s.runUntil(() -> (popup[0] = shadowOf(s.app).getLatestPopupWindow()) != null
                && popup[0].isShowing(), 5_000));
        popup[0].getContentView().findViewById(item).performClick();
        s.run(300);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(AppSession s, FragmentActivity a, Class<T> type) throws InterruptedException {
        Fragment[] f = new Fragment[1];
        // Each poll reads the fragment in settings_fragment_content again, so a page that gets
        // replaced is followed, and it must be resumed as well as of the right type.
        assertTrue(type.getSimpleName(), s.runUntil(() -> type.isInstance(f[0] = a.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment_content)) && f[0].isResumed(), 10_000));
        return (T) f[0];
    }

    /** The visible button with this text in a dialog shown over the page. */
    private static android.view.View button(AppSession s, Fragment page, String text) throws InterruptedException {
        android.view.View[] found = new android.view.View[1];
        // Looks at each DialogFragment that has a live dialog and searches its window's decor
        // view, so a button in any open dialog can match.
        assertTrue(text, s.runUntil(() -> {
            for (Fragment f : page.requireActivity().getSupportFragmentManager().getFragments())
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                        && (found[0] = withText(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView(), text)) != null)
                    return true;
            return false;
        }, 5_000));
        return found[0];
    }

    private static android.view.View withText(android.view.View v, String text) {
        // isShown demands that the view and all its ancestors are visible, and the text must match
        // exactly; the search is depth-first and returns the first hit.
        if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static Intent importWatermark(AppSession s) throws Exception {
        AppNavigator.openSettingsPage(s.top(), SettingsPageItem.WATERMARKS);
        // Waits for the resumed Watermarks page; the wait's result isn't checked before the
        // import.
        s.runUntil(() -> page(s) != null, 10_000);
        return importInto(s, page(s));
    }

    /** On Settings' Watermarks page the user taps import and picks an image (a small red PNG); the picker's intent. */
    public static Intent importInto(AppSession s, WatermarksFragment page) throws Exception {
        page.onImportClicked();
        s.run(500);
        // Takes the next intent started for a result from the activity's shadow, so each call
        // consumes the picker launch that its own import made.
        Intent picker = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
        File image = new File(s.app.getExternalFilesDir(null), "logo.png");
        // A 60 by 20 opaque red bitmap is written as PNG to logo.png in the external files dir; a
        // later import overwrites the same file.
        Bitmap b = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(image)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // The picker result goes straight to the fragment's onActivityResult with a file Uri, so
        // no real picker runs.
        page.onActivityResult(873, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return picker;
    }

    private static Fragment waitFor(AppSession s, FragmentActivity activity, Class<?> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        assertTrue(type.getSimpleName(), s.runUntil(() -> {
            // The loop doesn't stop at a match, so the last matching fragment in the manager's
            // list is kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            // The cast to DialogFragment means type must be a DialogFragment subclass; the wait
            // ends only once its dialog exists.
            return found[0] != null && ((androidx.fragment.app.DialogFragment) found[0]).getDialog() != null;
        }, 10_000));
        return found[0];
    }

    private static ExplorerItem find(FileExplorerModel model, String name) {
        // Searches only the explorer's current list and skips items with no file entity; returns
        // the first whose name matches, or null.
        for (ExplorerItem item : model.getCurrentFileList())
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        return null;
    }

    /**
     * Returns null while SettingsActivity isn't found or no WatermarksFragment is resumed, so
     * tests poll it; the first resumed match wins.
     */
    public static WatermarksFragment page(AppSession s) {
        FragmentActivity settings = s.find(com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof WatermarksFragment && f.isResumed()) return (WatermarksFragment) f;
        return null;
    }
}
