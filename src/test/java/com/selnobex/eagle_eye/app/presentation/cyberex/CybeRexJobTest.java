package com.selnobex.eagle_eye.app.presentation.cyberex;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.database.VirtualSource;
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment;
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;
import com.selnobex.odonata.app.R;

import app.dao.VirtualFileDao;
import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import app.solnenia.CybeRexBackupRepository;
import inputdialog.InputDialog;
import start.AppRunner;
import start.AppSession;
import t1.b_2;
import t1.f_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The proof-sheet editor as the app opens it. */
@RunWith(AppRunner.class)
public class CybeRexJobTest {

    /**
     * Four photos open the editor on a four-cell template; Save names the sheet and stores it in
     * the Proof sheets folder, and the backup, set to the local storage, writes it there.
     */
    @Test
    public void fourPhotosSavedAsASheetAndBackedUpLocally() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            // Proof-sheet backup set to the local storage (Settings, as CybeRexBackupJobTest does).
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.LOCAL);
            VirtualFile saved = saveSheet(s);
            CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
            ExecutorService db = Executors.newSingleThreadExecutor();
            CybeRex sheet = get(db.submit(() -> sheets.loadCybeRex(saved.getId())));
            assertEquals(4, sheet.getImages().size());
            assertEquals(4, sheet.getTemplate().getFrame().getGrid().size());

            LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            File backup = new File(local.getForOfflineDirectory().getParentFile(), saved.getVirtualPath());
            assertTrue(backup.toString(), s.runUntil(() -> backup.length() > 0, 10_000));
        }
    }

    /** Nine photos, one more than the largest template holds: the editor opens with the first eight on an eight-cell template. */
    @Test
    public void ninePhotosOpenTheEditorWithEightOfThem() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            List<Uri> photos = new ArrayList<>();
            for (int i = 0; i < 9; i++) photos.add(Uri.fromFile(photo(s, "n" + i + ".png", 0xFF000000 | (i * 0x1F1F1F))));
            assertTrue("started", s.pastStart());
            AppNavigator.openCybeRexFromUris(s.top(), photos);
            assertTrue("editor", s.runUntil(() -> editor(s) != null, 10_000));
            CybeRexEditorPresenter presenter = editor(s).getPresenter();
            assertTrue("eight placed", s.runUntil(() -> presenter.cybeRexStateInteractor.getProofSheets().get(0).getImages().size() == 8, 5_000));
            assertEquals(8, presenter.cybeRexStateInteractor.getProofSheets().get(0).getTemplate().getFrame().getGrid().size());
        }
    }

    /** Four photos open the editor on a four-cell template; Save, in the Proof sheets folder, stores the sheet there. */
    public static VirtualFile saveSheet(AppSession s) throws Exception {
        return save(s, openEditor(s));
    }

    /** Four photos open the editor on a four-cell template, the user being in the Proof sheets folder. */
    public static CybeRexEditorFragment openEditor(AppSession s) throws Exception {
        List<Uri> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) photos.add(Uri.fromFile(photo(s, "p" + i + ".png", 0xFF000000 | (i * 0x3F3F3F))));
        assertTrue("started", s.pastStart()); // or the screen the app opens would come over the editor
        AppNavigator.openCybeRexFromUris(s.top(), photos);
        assertTrue(s.runUntil(() -> editor(s) != null, 10_000));
        CybeRexEditorFragment editor = editor(s);
        CybeRexEditorPresenter presenter = editor.getPresenter();
        // The user is in the Proof sheets folder (the left menu's entry) when the editor is opened.
        presenter.getFileBrowsingInteractor().openCategory(new CategoryDto(1, new VirtualSource(
                VirtualDirectory.PROOF_SHEETS.getSourceId(), "Proof sheets", VirtualDirectory.PROOF_SHEETS.getRootDirectoryId())), true);
        s.run(1000);
        return editor;
    }

    /** Save: the sheet named Holiday is stored in the Proof sheets folder. */
    public static VirtualFile save(AppSession s, CybeRexEditorFragment editor) throws Exception {
        int images = editor.getPresenter().cybeRexStateInteractor.getProofSheets().get(0).getImages().size();
        editor.requireView().findViewById(R.id.cybeRexSaveButton).performClick();
        s.run(1000);
        for (Fragment f : editor.requireActivity().getSupportFragmentManager().getFragments())
            if (f instanceof InputDialog) {
                f_2 named = (f_2) ((InputDialog) f).getDialog();
                named.i().setText("Holiday");
                named.e(b_2.POSITIVE).performClick();
            }

        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        ExecutorService db = Executors.newSingleThreadExecutor();
        assertTrue(s.runUntil(() -> get(db.submit(() -> files.findChildren(VirtualDirectory.PROOF_SHEETS.getRootDirectoryId()).size())) == 1, 10_000));
        VirtualFile saved = get(db.submit(() -> files.findChildren(VirtualDirectory.PROOF_SHEETS.getRootDirectoryId()).get(0)));
        // The sheet's file is listed before its images are all stored.
        CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
        s.runUntil(() -> get(db.submit(() -> {
            try { return sheets.loadCybeRex(saved.getId()).getImages().size(); } catch (Exception e) { return 0; }
        })) == images, 10_000);
        return saved;
    }

    public static CybeRexEditorFragment editor(AppSession s) {
        CybeRexActivity sheets = s.find(CybeRexActivity.class);
        if (sheets == null) return null;
        for (Fragment f : sheets.getSupportFragmentManager().getFragments())
            if (f instanceof CybeRexEditorFragment && f.isResumed()) return (CybeRexEditorFragment) f;
        return null;
    }

    public static <T> T get(Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static File photo(AppSession s, String name, int color) throws Exception {
        File dir = new File(s.app.getExternalFilesDir(null), "Pictures");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f;
    }
}
