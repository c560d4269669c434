package com.selnobex.eagle_eye.app.presentation.proofsheetrestore;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RuntimeEnvironment;

import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem;
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment;
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult;
import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupDto;
import com.selnobex.odonata.app.R;

import app.navigation.AppNavigator;
import app.storage.StorageProvider;
import cloud.CloudClientRegistry;
import app.prefs.AppPreferences;
import standin.CloudStandIn;
import standin.SocialStandIn;
import start.AppRunner;
import start.AppSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Proof-sheet backup to the cloud and restore from it, the cloud file API being CloudStandIn's, reached through
 * SocialStandIn's HTTPS proxy and trust-store settings.
 */
@RunWith(AppRunner.class)
public class CloudBackupJobTest {

    private static final CloudStandIn cloud = new CloudStandIn();
    private static SocialStandIn https;
    /** When set, the next folder listing waits for it: a slow network. */
    private static volatile CountDownLatch slowListing;

    @BeforeClass
    public static void networks() throws Exception {
        https = SocialStandIn.start(0).takeHttps().route("/2/", exchange -> {
            CountDownLatch slow = slowListing;
            if (slow != null && exchange.getRequestURI().getPath().equals("/2/files/list_folder")) {
                slowListing = null;
                try { slow.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new java.io.InterruptedIOException(); }
            }
            cloud.dropbox(exchange);
        });
    }

    @AfterClass
    public static void stop() {
        https.stop();
    }

    /**
     * A user signed in to Dropbox saves a sheet: the backup uploads it; the restore picker lists it and gives it
     * back, the same sheet; refreshed without a network, the picker shows the no-network state.
     */
    @Test
    public void dropboxBackupAndRestoreGiveTheSheetBack() throws Exception {
        try (AppSession s = dropbox()) {
            VirtualFile saved = CybeRexJobTest.saveSheet(s);
            assertTrue(s.runUntil(() -> file(saved.getName()) != null, 10_000));

            AppNavigator.openCybeRexRestore(s.top(), 1);
            assertTrue(s.runUntil(() -> s.find(CybeRexRestoreActivity.class) != null, 10_000));
            FragmentActivity restore = s.find(CybeRexRestoreActivity.class);
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.emptyTitle(restore) != null, 5000));
            CybeRexPickerFragment picker = (CybeRexPickerFragment) restore.getSupportFragmentManager()
                    .findFragmentById(R.id.proof_sheet_restore_fragment_container);
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.item(picker, saved.getName()) != null, 10_000));
            picker.getPresenter().onItemClick(CybeRexRestoreJobTest.item(picker, saved.getName()));
            picker.getPresenter().confirmSelection();
            s.run(500);
            CybeRexRestoreResult result = Parcels.<CybeRexRestoreResult>unwrap(
                    shadowOf(restore).getResultIntent().getParcelableExtra("PROOF_SHEET_RESULT_KEY"));
            CybeRexRestoreItem item = result.getItems().get(0);
            CloudStandIn.Item kept = file(saved.getName());
            assertEquals(kept.id, item.getId());
            CybeRexBackupDto sheet = new sb.f_2().h(new String(kept.content, StandardCharsets.UTF_8), CybeRexBackupDto.class);
            assertEquals(saved.getName(), sheet.getName());
            assertEquals(4, sheet.getImages().size());

            ConnectivityManager network = (ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(network).setActiveNetworkInfo(null);
            AppNavigator.openCybeRexRestore(s.top(), 1);
            assertTrue(s.runUntil(() -> s.find(CybeRexRestoreActivity.class) != restore, 10_000));
            FragmentActivity offline = s.find(CybeRexRestoreActivity.class);
            String noNetwork = offline.getString(R.string.proof_sheet_restore_not_internet_title);
            assertTrue(s.runUntil(() -> noNetwork.equals(CybeRexRestoreJobTest.emptyTitle(offline)), 10_000));
        }
    }

    /**
     * In a folder of the Dropbox backup the network drops and Back shows the top folder's no-network page; with the
     * network back, its pull to refresh lists the top folder again, whose crumb the toolbar shows once.
     */
    @Test
    public void refreshAfterBackWithoutANetworkShowsTheTopFolderOnce() throws Exception {
        try (AppSession s = dropbox()) {
            String sheet = sheetInTrip(s);
            CybeRexPickerFragment picker = CybeRexRestoreJobTest.openPicker(s);
            FragmentActivity restore = picker.requireActivity();
            List<String> top = CybeRexRestoreJobTest.crumbs(restore);
            picker.getPresenter().onItemClick(CybeRexRestoreJobTest.item(picker, "Trip"));
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.item(picker, sheet) != null, 10_000));
            ConnectivityManager network = (ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = network.getActiveNetworkInfo();
            shadowOf(network).setActiveNetworkInfo(null);
            restore.onBackPressed();
            String noNetwork = restore.getString(R.string.proof_sheet_restore_not_internet_title);
            assertTrue(s.runUntil(() -> noNetwork.equals(CybeRexRestoreJobTest.emptyTitle(restore)), 10_000));
            shadowOf(network).setActiveNetworkInfo(online);
            picker.getPresenter().reloadCurrentDirectory(); // the no-network page's pull to refresh
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.item(picker, "Trip") != null, 10_000));
            s.run(500);
            assertEquals(top, CybeRexRestoreJobTest.crumbs(restore));
        }
    }

    /** A folder loading slowly, the user taps the top folder's crumb: the picker lists the top folder, its crumbs end there. */
    @Test
    public void aCrumbTappedWhileAFolderLoadsLeavesTheCrumbsAtTheTop() throws Exception {
        try (AppSession s = dropbox()) {
            sheetInTrip(s);
            CybeRexPickerFragment picker = CybeRexRestoreJobTest.openPicker(s);
            FragmentActivity restore = picker.requireActivity();
            List<String> top = CybeRexRestoreJobTest.crumbs(restore);
            CountDownLatch slow = new CountDownLatch(1);
            slowListing = slow;
            picker.getPresenter().onItemClick(CybeRexRestoreJobTest.item(picker, "Trip"));
            s.run(500);
            CybeRexRestoreJobTest.crumbRow(restore).getChildAt(0).performClick(); // the top folder's crumb
            s.run(500);
            slow.countDown();
            s.run(1000);
            assertTrue(CybeRexRestoreJobTest.item(picker, "Trip") != null);
            assertEquals(top, CybeRexRestoreJobTest.crumbs(restore));
        }
    }

    /** Back in a folder of the Dropbox backup lists the top folder; Back there closes the picker, nothing restored. */
    @Test
    public void backAtTheTopFolderClosesThePicker() throws Exception {
        try (AppSession s = dropbox()) {
            String sheet = sheetInTrip(s);
            CybeRexPickerFragment picker = CybeRexRestoreJobTest.openPicker(s);
            FragmentActivity restore = picker.requireActivity();
            picker.getPresenter().onItemClick(CybeRexRestoreJobTest.item(picker, "Trip"));
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.item(picker, sheet) != null, 10_000));
            restore.onBackPressed();
            assertTrue(s.runUntil(() -> CybeRexRestoreJobTest.item(picker, "Trip") != null, 10_000));
            restore.onBackPressed();
            s.run(500);
            assertTrue(restore.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(restore).getResultCode());
        }
    }

    /** The app started signed in to an empty Dropbox, its proof-sheet backup, with the device connected and registration skipped. */
    private static AppSession dropbox() throws Exception {
        cloud.dropbox.clear();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                .putString("PREFERENCES_DROPBOX_KEY", "token").commit();
        AppSession s = AppSession.start(null);
        s.connect(30_000);
        s.skipRegistration();
        ((AppPreferences) AppSession.appScopeObject("appPreferences")).setCybeRexBackupType(CybeRexBackupType.DROPBOX);
        return s;
    }

    /** A sheet saved and backed up, then moved into a folder Trip of the backup; its name. */
    private static String sheetInTrip(AppSession s) throws Exception {
        VirtualFile saved = CybeRexJobTest.saveSheet(s);
        assertTrue(s.runUntil(() -> file(saved.getName()) != null, 10_000));
        String path = file(saved.getName()).path;
        CloudClientRegistry.getClient(StorageProvider.DROPBOX).moveFile(path,
                path.substring(0, path.lastIndexOf('/')) + "/Trip/" + saved.getName());
        assertTrue(s.runUntil(() -> file(saved.getName()).path.contains("/Trip/"), 10_000));
        return saved.getName();
    }

    private static CloudStandIn.Item file(String name) {
        for (CloudStandIn.Item item : cloud.dropbox.values())
            if (item.content != null && item.path.endsWith("/" + name)) return item;
        return null;
    }
}
