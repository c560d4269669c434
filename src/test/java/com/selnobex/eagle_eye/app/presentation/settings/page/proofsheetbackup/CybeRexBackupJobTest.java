/*
 * Opens Settings' proof-sheet backup page in a new session past registration, picks local storage
 * through the fragment, then checks the stored backup type and polls until the backup status
 * reaches SUCCESS. A private lookup finds the page's resumed fragment on each poll.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings, Proof-sheet backup: choosing the local storage stores it as the backup target. */
@RunWith(AppRunner.class)
public class CybeRexBackupJobTest {

    @Test
    public void localStorageBecomesTheBackupTarget() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            s.runUntil(() -> page(s) != null, 10_000);
            // The fragment's handler is called directly rather than through a tapped view; the
            // one-second run gives the choice time to be stored before the preference is read.
            page(s).onLocalClicked();
            s.run(1000);
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            assertEquals(CybeRexBackupType.LOCAL, prefs.readCybeRexBackupType());
            // With no proof sheet to back up, the backup that the choice starts completes.
            assertTrue(String.valueOf(prefs.getCybeRexBackupStatus()),
                    s.runUntil(() -> prefs.getCybeRexBackupStatus() == CybeRexBackupStatus.SUCCESS, 10_000));
        }
    }

    /**
     * Returns null while SettingsActivity isn't found or no CybeRexBackupFragment is resumed yet,
     * so callers can poll it; the first resumed match in the fragment list wins.
     */
    private static CybeRexBackupFragment page(AppSession s) {
        FragmentActivity settings = s.find(com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity.class);
        if (settings == null) return null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof CybeRexBackupFragment && f.isResumed()) return (CybeRexBackupFragment) f;
        return null;
    }
}
