package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.exception.CybeRexNotFoundException;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialog;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.odonata.app.R;

import app.dao.VirtualFileDao;
import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import app.solnenia.CybeRexBackupRepository;
import standin.CloudStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proof-sheet backup to OneDrive (the app folder, Microsoft Graph being CloudStandIn's) after signing in through
 * Settings (the MSAL stand-in), and the restore Main starts from its proof-sheets FAB menu.
 */
@RunWith(AppRunner.class)
public class OneDriveBackupJobTest {

    private static final CloudStandIn cloud = new CloudStandIn();
    private static SocialStandIn https;

    @BeforeClass
    public static void networks() throws Exception {
        https = SocialStandIn.start(0).takeHttps().route("/v1.0/", cloud::graph);
        start.AndroidHttp.install();
    }

    @AfterClass
    public static void stop() {
        https.stop();
    }

    /**
     * The user signs in to OneDrive in Settings and saves a sheet: the backup uploads it. On the proof sheets page,
     * the FAB's restore opens the picker; the sheet picked there is restored into the folder, the same sheet again.
     */
    @Test
    public void oneDriveBackupAndRestoreThroughMain() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            assertTrue(s.runUntil(() -> backupPage(s) != null, 10_000));
            backupPage(s).getPresenter().handleBackupItemClicked(CybeRexBackupType.ONEDRIVE, false);
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            assertTrue("signed in", s.runUntil(() -> preferences.readCybeRexBackupType() == CybeRexBackupType.ONEDRIVE, 10_000));
            s.find(SettingsActivity.class).finish();
            assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 5_000));

            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            assertTrue("backed up", s.runUntil(() -> file(saved.getName()) != null, 15_000));
            restoreThroughMain(s, saved.getName());
        }
    }

    /** On Main's proof sheets page, the FAB's restore, the sheet picked and confirmed: it is stored again there. */
    static void restoreThroughMain(AppSession s, String name) throws Exception {
        assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 5_000));
        MainActivity main = (MainActivity) s.top();
        HomeExplorerTest.tapSourceId(s, VirtualDirectory.PROOF_SHEETS.getSourceId());
        assertTrue("FAB shown", s.runUntil(() -> main.findViewById(R.id.main_fab_menu).getVisibility() == View.VISIBLE, 10_000));
        main.findViewById(ids.ViewIds.floatingActionButton).performClick();
        ViewGroup entries = main.findViewById(ids.ViewIds.fabMenuContainer);
        assertTrue("FAB menu", s.runUntil(() -> entries.getChildCount() == 4, 5_000));
        // The menu's last entry, restore, is the container's first
        entries.getChildAt(0).performClick();

        assertTrue("picker", s.runUntil(() -> s.find(CybeRexRestoreActivity.class) != null, 10_000));
        FragmentActivity restore = s.find(CybeRexRestoreActivity.class);
        assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.emptyTitle(restore) != null, 5000));
        CybeRexPickerFragment picker = (CybeRexPickerFragment) restore.getSupportFragmentManager()
                .findFragmentById(R.id.proof_sheet_restore_fragment_container);
        assertTrue("listed", s.runUntil(() -> CybeRexRestoreJobTest.item(picker, name) != null, 10_000));
        picker.getPresenter().onItemClick(CybeRexRestoreJobTest.item(picker, name));
        picker.getPresenter().confirmSelection();
        assertTrue(s.runUntil(restore::isFinishing, 5_000));
        // Android hands the finished picker's result to Main, which asked for it
        shadowOf(main).receiveResult(restore.getIntent(), shadowOf(restore).getResultCode(), shadowOf(restore).getResultIntent());

        // The folder has a sheet of that name: the user keeps both
        assertTrue("asks", s.runUntil(() -> mergeDialog(main) != null && mergeDialog(main).getDialog() != null, 15_000));
        mergeDialog(main).getDialog().findViewById(R.id.merge_neutral).performClick();
        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        CybeRexBackupRepository sheets = (CybeRexBackupRepository) AppSession.appScopeObject("cybeRexBackupRepository");
        java.util.concurrent.ExecutorService db = Executors.newSingleThreadExecutor();
        String root = VirtualDirectory.PROOF_SHEETS.getRootDirectoryId();
        assertTrue("restored", s.runUntil(() -> get(db.submit(() -> files.findChildren(root).size())) == 2, 15_000));
        // The restored sheet is the saved one: its four photos are stored with it (the file is listed first, the
        // sheet stored after it)
        assertTrue("same sheet", s.runUntil(() -> get(db.submit(() -> {
            try {
                for (VirtualFile sheet : files.findChildren(root))
                    if (sheets.loadCybeRex(sheet.getId()).getImages().size() != 4) return false;
                return true;
            } catch (CybeRexNotFoundException notYet) {
                return false;
            }
        })), 10_000));
    }

    private static <T> T get(java.util.concurrent.Future<T> future) {
        try {
            return future.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MergeFilesDialog mergeDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MergeFilesDialog) return (MergeFilesDialog) f;
        return null;
    }

    static CybeRexBackupFragment backupPage(AppSession s) {
        FragmentActivity settings = s.find(SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof CybeRexBackupFragment && f.isResumed()) return (CybeRexBackupFragment) f;
        return null;
    }

    private static CloudStandIn.Item file(String name) {
        for (CloudStandIn.Item item : cloud.oneDrive.values())
            if (item.content != null && item.path.endsWith("/" + name)) return item;
        return null;
    }
}
