/*
 * Runs Google Drive proof-sheet backup end to end: signing in from Settings, uploading, restoring
 * through Main, backing up the restored copy and moving deleted sheets to the bin. One
 * SocialStandIn HTTPS server routes the Drive, upload and OAuth paths to a shared CloudStandIn,
 * and each test starts with an emptied Drive. signIn picks Google Drive on the backup page and
 * feeds the consent redirect into the browser activity's WebViewClient. It then passes the
 * browser's result to Settings by hand and waits until the stored backup type changes. Tests poll
 * the Drive's map through file, and the restore reuses OneDriveBackupJobTest.restoreThroughMain.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexSheetJobsTest;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem;
import com.selnobex.eagle_eye.cloudstorage.common.BrowserActivity;

import com.selnobex.odonata.app.R;

import app.navigation.AppNavigator;
import app.prefs.AppPreferences;
import standin.CloudStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proof-sheet backup to Google Drive (the appDataFolder, Drive v3 and the OAuth token endpoint being CloudStandIn's)
 * after signing in through Settings (the app's browser sign-in), and the restore from Main.
 */
@RunWith(AppRunner.class)
public class GoogleDriveBackupJobTest {

    private static final CloudStandIn cloud = new CloudStandIn();
    private static SocialStandIn https;

    @BeforeClass
    public static void networks() throws Exception {
        // Drive API calls, file uploads and the OAuth token exchange all reach the same Google
        // handler.
        https = SocialStandIn.start(0).takeHttps().route("/drive/", cloud::google).route("/upload/", cloud::google)
                .route("/oauth2/", cloud::google);
    }

    @AfterClass
    public static void stop() {
        https.stop();
    }

    /** The class's tests share the stand-in and save sheets of the same name: each starts on an empty Drive. */
    @Before
    public void emptyDrive() {
        cloud.drive.clear();
    }

    /**
     * The user picks Google Drive in Settings and consents in the sign-in page; a sheet saved then is uploaded, and
     * Main's restore gives it back. The restored sheet is backed up too: deleted, its copy goes to the Drive's bin.
     */
    @Test
    public void googleDriveBackupAndRestore() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            signIn(s);

            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            // The upload runs in the background, so the sheet's arrival on the Drive is polled for
            // up to 15 s.
            assertTrue("backed up", s.runUntil(() -> file(saved.getName()) != null, 15_000));
            // That restore keeps both sheets, so the folder ends with the saved sheet and a
            // restored copy under another name.
            OneDriveBackupJobTest.restoreThroughMain(s, saved.getName());
            // The restore's done dialog, closed as the user does
            assertTrue("restore done", s.runUntil(() -> HomeExplorerTest.dialog(s, AlertFragmentDialog.class) != null, 10_000));
            HomeExplorerTest.dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();

            // The restored copy is the one sheet whose name differs from the saved one.
            VirtualFile restored = CybeRexSheetJobsTest.sheet(name -> !name.equals(saved.getName()));
            assertTrue("restored sheet backed up", s.runUntil(() -> file(restored.getName()) != null, 15_000));
            CybeRexSheetJobsTest.deleteFromTheProofSheetsFolder(s, restored);
            // Deleting the sheet must leave no live file under its exact name. A file named after
            // the sheet followed by " - " and holding content must appear, and that file is the
            // binned copy.
            assertTrue("binned", s.runUntil(() -> file(restored.getName()) == null && cloud.drive.values().stream()
                    .anyMatch(f -> f.content != null && f.name.startsWith(restored.getName() + " - ")), 15_000));
        }
    }

    /** A sheet backed up to the local storage is uploaded once the user switches the backup to Google Drive. */
    @Test
    public void switchingFromLocalToGoogleDriveBacksUpTheSheetsThere() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            assertTrue(s.runUntil(() -> OneDriveBackupJobTest.backupPage(s) != null, 10_000));
            // Local backup is chosen first; Settings is then closed and Main must be on top before
            // the sheet is saved.
            OneDriveBackupJobTest.backupPage(s).onLocalClicked();
            s.find(SettingsActivity.class).finish();
            assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 5_000));
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            LocalDeviceStateModel local = (LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel");
            // The local backup sits at the sheet's virtual path under the offline directory's
            // parent; File.length returns 0 while the file is missing, so the poll simply waits.
            File backup = new File(local.getForOfflineDirectory().getParentFile(), saved.getVirtualPath());
            assertTrue("backed up locally", s.runUntil(() -> backup.length() > 0, 10_000));

            // Switching to Google Drive must upload the sheet that was already backed up locally.
            signIn(s);
            assertTrue("backed up to Google Drive", s.runUntil(() -> file(saved.getName()) != null, 15_000));
        }
    }

    /** The user leaves the sign-in page with Back: the backup page stops waiting for the sign-in. */
    @Test
    public void leavingTheSignInPageStopsTheWait() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
            assertTrue(s.runUntil(() -> OneDriveBackupJobTest.backupPage(s) != null, 10_000));
            View progress = OneDriveBackupJobTest.backupPage(s).requireView().findViewById(R.id.cybeRexBackupProgressBar);
            OneDriveBackupJobTest.backupPage(s).getPresenter().handleBackupItemClicked(CybeRexBackupType.GOOGLE_DRIVE, false);
            assertTrue("sign-in page", s.runUntil(() -> s.find(BrowserActivity.class) != null, 10_000));
            BrowserActivity browser = s.find(BrowserActivity.class);
            // Back goes through the dispatcher as a user's Back would, and the browser is
            // finishing right after it.
            browser.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(browser.isFinishing());
            // The browser's result is handed to Settings by hand, as Android would deliver it to
            // the activity that asked for it.
            shadowOf(s.find(SettingsActivity.class)).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
            // The hidden progress bar is the page's sign that it no longer waits for a sign-in.
            assertTrue("stops waiting", s.runUntil(() -> progress.getVisibility() == View.GONE, 5_000));
        }
    }

    /** In Settings, the user picks Google Drive and consents in the sign-in page; then back to Main. */
    private static void signIn(AppSession s) throws Exception {
        AppNavigator.openSettingsPage(s.top(), SettingsPageItem.PROOF_SHEET_BACKUP);
        assertTrue(s.runUntil(() -> OneDriveBackupJobTest.backupPage(s) != null, 10_000));
        OneDriveBackupJobTest.backupPage(s).getPresenter().handleBackupItemClicked(CybeRexBackupType.GOOGLE_DRIVE, false);
        assertTrue("sign-in page", s.runUntil(() -> s.find(BrowserActivity.class) != null, 10_000));
        BrowserActivity browser = s.find(BrowserActivity.class);
        String redirect = CloudStandIn.googleConsent(browser.getIntent().getStringExtra("AUTH_URL"));
        WebView page = browser.findViewById(com.selnobex.eagle_eye.cloudstorage.R.id.webview);
        // Passing the redirect to the WebViewClient, as the WebView would on loading it, lets the
        // browser activity read the result and finish.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(redirect));
        assertTrue(browser.isFinishing());
        Activity settings = s.find(SettingsActivity.class);
        shadowOf(settings).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
        // The type only reads GOOGLE_DRIVE once the sign-in has completed, so this wait also
        // covers the token exchange.
        assertTrue("signed in", s.runUntil(() -> preferences.readCybeRexBackupType() == CybeRexBackupType.GOOGLE_DRIVE, 15_000));
        // Callers expect Main on top when signIn returns.
        settings.finish();
        assertTrue(s.runUntil(() -> s.top() instanceof MainActivity, 5_000));
    }

    /**
     * A main-frame GET redirect with no gesture and no headers; only the URL carries data for the
     * client.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static CloudStandIn.DriveFile file(String name) {
        // Entries with null content are skipped, and only an exact name matches, so a binned copy
        // under a suffixed name is not found here.
        for (CloudStandIn.DriveFile f : cloud.drive.values()) if (f.content != null && f.name.equals(name)) return f;
        return null;
    }
}
