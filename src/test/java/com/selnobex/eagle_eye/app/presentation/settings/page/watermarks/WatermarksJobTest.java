package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
            assertTrue(picker.getAction(), s.runUntil(() -> dir.list() != null && dir.list().length == 1, 10_000));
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
            CybeRexEditorFragment editor = CybeRexJobTest.openEditor(s);
            CybeRexStateInteractor sheet = editor.getPresenter().getCybeRexStateInteractor();
            sheet.requestChooseWatermark();
            WatermarkDialogFragment choose = (WatermarkDialogFragment) waitFor(s, editor.requireActivity(), WatermarkDialogFragment.class);
            s.run(500);
            ((t1.f_2) choose.getDialog()).e(t1.b_2.POSITIVE).performClick();
            s.run(300);
            sheet.publishWatermarkOpacityToAll(50, true);
            sheet.publishWatermarkPlacementToAll(WatermarkDto.Position.BOTTOM_RIGHT);
            s.run(300);
            VirtualFile saved = CybeRexJobTest.save(s, editor);

            FileExplorerModel explorer = (FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
            ExplorerItem[] item = new ExplorerItem[1];
            assertTrue(s.runUntil(() -> (item[0] = find(explorer, saved.getName())) != null, 10_000));
            SupportedFileActivity viewer = (SupportedFileActivity) s.startActivity(SupportedFileActivity.Companion.createIntent(s.app, item[0]));
            s.run(1000);
            viewer.presenter.shareItem(false);
            CybeRexShareDialog share = (CybeRexShareDialog) waitFor(s, viewer, CybeRexShareDialog.class);
            share.getDialog().findViewById(R.id.cybeRexShareOptionTwo).performClick();
            ((t1.f_2) share.getDialog()).e(t1.b_2.POSITIVE).performClick();
            Intent[] chooser = new Intent[1];
            assertTrue(s.runUntil(() -> (chooser[0] = s.outside.stream().filter(i -> Intent.ACTION_CHOOSER.equals(i.getAction()))
                    .findFirst().orElse(null)) != null, 20_000));
            Uri uri = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(s.app.getContentResolver().openInputStream(uri));
            // HIGH is 1920 high; the sheet keeps its template's proportions.
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            CybeRex stored = java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> sheets.loadCybeRex(saved.getId())).get();
            CybeRex.Template.Frame frame = stored.getTemplate().getFrame();
            assertEquals(1920, image.getHeight());
            assertEquals(Math.round(1920 * frame.getWidth() / frame.getHeight()), image.getWidth());
            // The sheet keeps the watermark at the opacity and placement chosen.
            assertEquals(50, stored.getWatermark().getOpacity());
            assertEquals(CybeRexWatermark.Position.BOTTOM_RIGHT, stored.getWatermark().getPosition());
            // The photos are drawn in their cells (the first black, the last light grey), not the placeholders,
            // and the red watermark, half opaque, over the last one's bottom right.
            assertEquals(0x00, image.getRGB(image.getWidth() / 4, image.getHeight() / 4) & 0xF0);
            assertEquals(0xB0, image.getRGB(image.getWidth() * 3 / 4, image.getHeight() * 5 / 8) & 0xF0);
            int red = 0;
            for (int x = image.getWidth() / 2; x < image.getWidth(); x++)
                for (int y = image.getHeight() / 2; y < image.getHeight(); y++) {
                    int rgb = image.getRGB(x, y);
                    if (((rgb >> 16) & 0xFF) > ((rgb >> 8) & 0xFF) + 60) red++;
                }
            assertTrue(String.valueOf(red), red > 100);
        }
    }

    private static Intent importWatermark(AppSession s) throws Exception {
        AppNavigator.openSettingsPage(s.top(), SettingsPageItem.WATERMARKS);
        s.runUntil(() -> page(s) != null, 10_000);
        WatermarksFragment page = page(s);
        page.onImportClicked();
        s.run(500);
        Intent picker = shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent;
        File image = new File(s.app.getExternalFilesDir(null), "logo.png");
        Bitmap b = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(image)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        page.onActivityResult(873, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return picker;
    }

    private static Fragment waitFor(AppSession s, FragmentActivity activity, Class<?> type) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        assertTrue(type.getSimpleName(), s.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found[0] = f;
            return found[0] != null && ((androidx.fragment.app.DialogFragment) found[0]).getDialog() != null;
        }, 10_000));
        return found[0];
    }

    private static ExplorerItem find(FileExplorerModel model, String name) {
        for (ExplorerItem item : model.getCurrentFileList())
            if (item.getFileEntity() != null && name.equals(item.getFileEntity().getName())) return item;
        return null;
    }

    private static WatermarksFragment page(AppSession s) {
        FragmentActivity settings = s.find(com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof WatermarksFragment && f.isResumed()) return (WatermarksFragment) f;
        return null;
    }
}
