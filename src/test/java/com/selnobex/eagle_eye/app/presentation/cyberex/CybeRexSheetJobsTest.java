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

import java.io.File;
import java.util.concurrent.Executors;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.odonata.app.R;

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
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            File backup = new File(local.getForOfflineDirectory().getParentFile(), saved.getVirtualPath());
            assertTrue(backup.toString(), s.runUntil(() -> backup.length() > 0, 10_000));
            assertTrue("Main", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.main.MainActivity, 10_000));

            tapSourceId(s, "virtual_proof_sheets");
            assertTrue(s.runUntil(() -> names(home(s)).contains(saved.getName()), 15_000));
            home(s).onItemMoreClicked(item(home(s), saved.getName()));
            assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
            dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(R.id.bottom_sheet_delete).performClick();
            assertTrue("confirmation", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            String backedUp = s.app.getResources().getQuantityString(R.plurals.dialog_backed_up_proof_sheet_delete_message, 1);
            assertEquals(backedUp, ((TextView) dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_message)).getText().toString());
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();

            assertTrue("gone from the folder", s.runUntil(() -> sheets() == 0, 15_000));
            assertTrue("backup moved", s.runUntil(() -> !backup.exists(), 15_000));
            String[] bin = new File(backup.getParentFile(), "Bin").list();
            assertEquals(1, bin.length);
            assertTrue(bin[0], bin[0].startsWith(backup.getName()));
        }
    }

    /** How many sheets the Proof sheets folder stores. */
    static int sheets() {
        VirtualFileDao files = (VirtualFileDao) AppSession.appScopeObject("virtualFileDao");
        try {
            return Executors.newSingleThreadExecutor().submit(() ->
                    files.findChildren(VirtualDirectory.PROOF_SHEETS.getRootDirectoryId()).size()).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
