package com.selnobex.eagle_eye.app.presentation.cyberex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter;

import app.navigation.AppNavigator;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertTrue;

/** The proof-sheet editor as the app opens it. */
@RunWith(AppRunner.class)
public class CybeRexJobTest {

    @Test
    public void fourPhotosMakeASheet() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            List<Uri> photos = new ArrayList<>();
            for (int i = 0; i < 4; i++) photos.add(Uri.fromFile(photo(s, "p" + i + ".png", 0xFF000000 | (i * 0x3F3F3F))));
            AppNavigator.openCybeRexFromUris(s.top(), photos);
            s.runUntil(() -> s.top() instanceof CybeRexActivity, 10_000);
            Activity top = s.top();
            s.run(2000);
            CybeRexEditorFragment editor = null;
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments())
                if (f instanceof CybeRexEditorFragment) editor = (CybeRexEditorFragment) f;
            CybeRexEditorPresenter presenter = editor.getPresenter();
            // The user is in the Proof sheets folder (the left menu's entry) when the FAB opens the editor.
            presenter.getFileBrowsingInteractor().openCategory(new CategoryDto(1, new VirtualSource(
                    VirtualDirectory.PROOF_SHEETS.getSourceId(), "Proof sheets", VirtualDirectory.PROOF_SHEETS.getRootDirectoryId())), true);
            s.run(2000);
            System.out.println("[job] folder " + presenter.getExplorerModel().getCurrentFolder());
            editor.requireView().findViewById(com.selnobex.odonata.app.R.id.cybeRexSaveButton).performClick();
            s.run(1000);
            for (androidx.fragment.app.Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments())
                if (f instanceof inputdialog.InputDialog)
                    ((t1.f_2) ((inputdialog.InputDialog) f).getDialog()).e(t1.b_2.POSITIVE).performClick();
            s.run(2000);
            app.dao.VirtualFileDao files = (app.dao.VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
            System.out.println("[job] files " + java.util.concurrent.Executors.newSingleThreadExecutor().submit(files::getAllFiles).get());
        }
    }

    private static File photo(AppSession s, String name, int color) throws Exception {
        File dir = new File(s.app.getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }
}
