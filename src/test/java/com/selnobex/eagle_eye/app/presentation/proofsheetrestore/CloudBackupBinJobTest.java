/*
 * Checks a Proof-sheet backup to Dropbox against a CloudStandIn served over HTTPS by SocialStandIn
 * for the whole class. The test saves a sheet and polls the cloud's items until it is backed up.
 * It deletes the sheet locally and waits for a copy under a bin path. Next it opens the backup
 * page, then the bin's picker, and picks and confirms the sheet there. Finally it hands the
 * picker's result to Settings by hand. inCloud reads the items in cloud.dropbox, which every test
 * in the class shares.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexSheetJobsTest;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.odonata.app.R;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import standin.CloudStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

/** Settings, Proof-sheet backup with Dropbox (CloudStandIn's): the backup's bin. */
@RunWith(AppRunner.class)
public class CloudBackupBinJobTest {

    /**
     * A single CloudStandIn serves the class, so items left by one test stay visible to the next.
     */
    private static final CloudStandIn cloud = new CloudStandIn();
    private static SocialStandIn https;

    @BeforeClass
    public static void networks() throws Exception {
        // Every request under /2/ is routed to cloud.dropbox.
        https = SocialStandIn.start(0).takeHttps().route("/2/", cloud::dropbox);
    }

    @AfterClass
    public static void stop() {
        // Stops the server once every test in the class has run.
        https.stop();
    }

    /**
     * A backed-up sheet deleted from the Proof sheets folder lands in the Dropbox backup's bin; the page's bin
     * lists it, and the sheet picked there and confirmed is deleted from Dropbox.
     */
    @Test
    public void aSheetPickedInTheBackupsBinIsDeletedFromTheCloud() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Writes a token under the Dropbox key in the app's named preferences and commits it
            // before Main opens.
            signedIn(s).putString("PREFERENCES_DROPBOX_KEY", "token").commit();
            openMain(s);
            s.skipRegistration();
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.DROPBOX);
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            // With false, only a copy outside any bin path counts, which is the live backup.
            assertTrue("backed up", s.runUntil(() -> inCloud(saved.getName(), false), 10_000));
            CybeRexSheetJobsTest.deleteFromTheProofSheetsFolder(s, saved);
            // After the local delete, the same sheet must turn up under a bin path.
            assertTrue("in the bin", s.runUntil(() -> inCloud(saved.getName(), true), 10_000));

            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            assertTrue(s.runUntil(() -> page(s) != null, 10_000));
            page(s).requireView().findViewById(R.id.cybeRexBackupBin).performClick();
            assertTrue("bin", s.runUntil(() -> s.find(CybeRexRestoreActivity.class) != null, 10_000));
            FragmentActivity bin = s.find(CybeRexRestoreActivity.class);
            // The picker is the fragment in the restore activity's container, opened from the
            // page's bin button.
            CybeRexPickerFragment picker = (CybeRexPickerFragment) bin.getSupportFragmentManager()
                    .findFragmentById(R.id.proof_sheet_restore_fragment_container);
            assertTrue("listed", s.runUntil(() -> binned(picker, saved.getName()) != null, 10_000));
            // The item is selected and confirmed through the presenter rather than by tapping its
            // row.
            picker.getPresenter().onItemClick(binned(picker, saved.getName()));
            picker.getPresenter().confirmSelection();
            // The wait lasts until the bin activity is finishing, before its result is read.
            assertTrue(s.runUntil(bin::isFinishing, 5_000));
            // Android hands the bin's result to the page, which asked for it
            FragmentActivity settings = s.find(SettingsActivity.class);
            // receiveResult matches the bin's starting intent to the request Settings made, and
            // passes it the bin's result code and data.
            shadowOf(settings).receiveResult(bin.getIntent(), shadowOf(bin).getResultCode(), shadowOf(bin).getResultIntent());
            // Success here means only that no bin copy with content remains.
            assertTrue("deleted from the cloud", s.runUntil(() -> !inCloud(saved.getName(), true), 10_000));
        }
    }

    static SharedPreferences.Editor signedIn(AppSession s) {
        // The preferences file is named by the app_name string and opened in private mode; the
        // editor is returned uncommitted, for the caller to fill and commit.
        return s.app.getSharedPreferences(s.app.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
    }

    /** Whether Dropbox holds a file of this sheet, in the bin or out of it. */
    private static boolean inCloud(String name, boolean inBin) {
        for (CloudStandIn.Item item : cloud.dropbox.values())
            if (item.content != null && item.path.contains(name) && item.path.toLowerCase().contains("/bin/") == inBin) return true;
        return false;
    }

    private static CybeRexRestoreItem binned(CybeRexPickerFragment picker, String name) {
        androidx.recyclerview.widget.RecyclerView list = picker.requireView().findViewById(R.id.cybeRexPickerRecycler);
        // startsWith lets the bin's entry name carry more after the sheet's name, and the first
        // match is returned.
        for (CybeRexRestoreItem i : ((app.cyberex.picker.CybeRexPickerAdapter) list.getAdapter()).getItems())
            if (i.getName().startsWith(name)) return i;
        return null;
    }

    static CybeRexBackupFragment page(AppSession s) {
        // Null until Settings exists; only a resumed backup page counts, so a page that is still
        // starting is not returned.
        FragmentActivity settings = s.find(SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof CybeRexBackupFragment && f.isResumed()) return (CybeRexBackupFragment) f;
        return null;
    }
}
