/*
 * Checks that switching off the proof-sheet backup on the Settings backup page, with Dropbox
 * signed in, stores NONE as the backup type and removes the stored Dropbox key. A static
 * CloudStandIn answers the Dropbox calls through a SocialStandIn HTTPS server that is started once
 * for the class and stopped after it. The test seeds the sign-in before the app connects and uses
 * the signedIn and page helpers from CloudBackupBinJobTest.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import static com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CloudBackupBinJobTest.page;
import static com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CloudBackupBinJobTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.odonata.app.R;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import standin.CloudStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

/**
 * Settings, Proof-sheet backup with Dropbox (CloudStandIn's): turning the backup off. (A class of its own: the
 * process's cloud clients outlive an app session, so a second session in one JVM would sign the first one out.)
 */
@RunWith(AppRunner.class)
public class CloudBackupOffJobTest {

    private static final CloudStandIn cloud = new CloudStandIn();
    private static SocialStandIn https;

    @BeforeClass
    public static void networks() throws Exception {
        https = SocialStandIn.start(0).takeHttps().route("/2/", cloud::dropbox);
    }

    @AfterClass
    public static void stop() {
        https.stop();
    }

    /** Turning the backup off on the page signs out of Dropbox and stores NONE. */
    @Test
    public void theSwitchTurnsTheBackupOffAndSignsOut() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // The key is committed before connect and before the backup type is set, so the app
            // already sees a Dropbox sign-in when the page opens; commit writes synchronously.
            signedIn(s).putString("PREFERENCES_DROPBOX_KEY", "token").commit();
            s.connect(30_000);
            s.skipRegistration();
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            // With the type at DROPBOX the page's switch starts checked, which the next wait
            // checks before the click turns it off.
            preferences.setCybeRexBackupType(CybeRexBackupType.DROPBOX);
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            assertTrue(s.runUntil(() -> page(s) != null, 10_000));
            CompoundButton backup = page(s).requireView().findViewById(R.id.cybeRexBackupSwitch);
            assertTrue("on", s.runUntil(backup::isChecked, 5_000));
            backup.performClick();
            // Gives the presenter time to act on the click before the stored type is read.
            s.run(1000);
            assertEquals(CybeRexBackupType.NONE, preferences.readCybeRexBackupType());
            // The sign-out can finish after the type change, so the key's removal is polled for up
            // to 10 s instead of checked once.
            assertTrue("signed out", s.runUntil(() -> s.app.getSharedPreferences(s.app.getString(R.string.app_name),
                    Context.MODE_PRIVATE).getString("PREFERENCES_DROPBOX_KEY", null) == null, 10_000));
        }
    }
}
