/*
 * Checks the two proof sheet backup alerts end to end. The first is the offer Main raises for a
 * saved sheet when no backup is set up. The second is the failure alert a local backup raises once
 * all-files access is refused. Both tests open Main, save a sheet with CybeRexJobTest.saveSheet
 * and find dialogs with AlertsJobTest's helpers.
 */
package alerts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.dialog.notshowagain.NotShowAgainDialog;
import app.prefs.AppPreferences;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.odonata.app.R;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import start.AppRunner;
import start.AppSession;

/** The proof-sheet backup offer Main raises when a sheet is saved and no backup is set up. */
@RunWith(AppRunner.class)
public class CybeRexBackupAlertTest {

    @Test
    public void aSheetSavedWithoutBackupOffersItAndAcceptingOpensItsSettingsPage() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            // Main is kept before saving because the offer is looked for on Main, not on whatever
            // screen is on top after saveSheet.
            Activity main = s.top();
            CybeRexJobTest.saveSheet(s);
            assertTrue("offered", s.runUntil(() -> AlertsJobTest.shown(main, NotShowAgainDialog.class) != null
                    && ((NotShowAgainDialog) AlertsJobTest.shown(main, NotShowAgainDialog.class)).getDialog() != null, 10_000));
            // The checkbox is ticked before the positive button is pressed, which is what sets the
            // hidden flag checked next.
            NotShowAgainDialog offer = (NotShowAgainDialog) AlertsJobTest.shown(main, NotShowAgainDialog.class);
            ((android.widget.CheckBox) offer.getDialog().findViewById(R.id.dialogNotShowAgainCheckBox)).setChecked(true);
            ((t1.f_2) offer.getDialog()).e(t1.b_2.POSITIVE).performClick();
            // The flag is read right after the click with no wait, so the test expects the click
            // itself to write it.
            assertTrue("not offered again", ((AppPreferences) AppSession.appScopeObject("appPreferences")).isCybeRexOfferHidden());
            // Accepting leaves Main: Settings must come on top with the backup page among its
            // fragments.
            assertTrue("backup settings", s.runUntil(() -> s.top() instanceof SettingsActivity
                    && AlertsJobTest.shown(s.top(), CybeRexBackupFragment.class) != null, 5_000));
        }
    }

    @Test
    public void aLocalBackupWithoutStorageAccessRaisesTheFailedAlert() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.LOCAL);
            // The user has taken the app's all-files access away.
            org.robolectric.Shadows.shadowOf((android.app.AppOpsManager) s.app.getSystemService(android.content.Context.APP_OPS_SERVICE))
                    .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, s.app.getApplicationInfo().uid,
                            s.app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
            // Settings is opened only after the backup type is LOCAL and storage access is set to
            // MODE_ERRORED, so the later backup runs under both.
            app.navigation.AppNavigator.openSettings(s.top());
            assertTrue(s.runUntil(() -> s.top() instanceof SettingsActivity, 5_000));
            Activity settings = s.top();
            CybeRexJobTest.saveSheet(s); // in the editor opened over Settings
            // Brings Settings back after the editor so the failed alert can be read from its
            // dialogs, within 10_000.
            s.comeBack(settings);
            String failed = s.app.getString(R.string.proof_sheet_backup_failed_title);
            assertTrue("failed alert", s.runUntil(() -> AlertsJobTest.dialogTexts(settings).contains(failed), 10_000));
        }
    }
}
