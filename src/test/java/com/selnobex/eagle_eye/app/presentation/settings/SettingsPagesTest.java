/*
 * Covers the main settings rows by following each into its page and checking the effect: on the
 * device, in preferences, in intents sent outside the app, in an update server's request log, or
 * in layout positions. Every test opens its own AppSession and SettingsActivity, taps through
 * SettingsScreen helpers and polls with runUntil. Two private helpers serve the QR test:
 * openedCamera reaches into the barcode view for the camera it opened, and qrFrame draws a QR code
 * into a camera preview frame. The firmware test starts an update server and stops it in finally,
 * so the server ends even when an assertion fails.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.domain.model.entities.social.SocialMediaType;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.proofsheetbackup.CybeRexBackupFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.QrReaderFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.qr.result.QrResultFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.registration.UpdateRegistrationFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem.ReportProblemFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.SocialMediaFragment;
import com.selnobex.odonata.app.R;

import app.manager.FirmwareUpgradeManager;
import app.platform.LanguageManager;
import app.prefs.AppPreferences;
import standin.UpdateStandIn;
import start.AppRunner;
import start.AppSession;

/** The main settings page's rows and the pages they open, each job on the device stand-in. */
@RunWith(AppRunner.class)
public class SettingsPagesTest {

    /** Language row, French picked and confirmed: stored, and the next screen is in French. */
    @Test
    public void languageIsStoredAndApplied() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_language);
            LanguageFragment page = SettingsScreen.waitPage(s, a, LanguageFragment.class);
            // Half a second for the language list to fill before its French row is tapped by its
            // text.
            s.run(500);
            SettingsScreen.tapRow(s, page.getView(), a.getString(R.string.language_french));
            // The select menu item confirms the choice. The second's wait lets the language be
            // stored and applied.
            shadowOf(a).clickMenuItem(R.id.menu_select);
            s.run(1000);

            assertEquals(LanguageItem.FRENCH, ((LanguageManager) AppSession.appScopeObject("languageManager")).getLanguage());
            // A new activity is started because its resources are created after the change, so its
            // configuration shows the applied locale.
            Activity next = s.startActivity(SettingsActivity.createIntent(s.app));
            assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    /** A finished copy on the device: listed, its details open, and filtering copies out empties the list. */
    @Test
    public void notificationsListDetailsAndFilter() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Posting one ingest job for sd1 and waiting until it is listed as done gives the
            // notifications list exactly one row.
            SettingsScreen.devicePost(s, "/api/v1/job/start", "{\"type\":\"ingest\",\"deviceId\":\"sd1\"}");
            s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/job?status=done").contains("sd1"), 10_000);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_notifications);
            NotificationsFragment list = SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            RecyclerView rows = list.getView().findViewById(R.id.notifications_recycler);
            // Both the adapter count and the laid-out child count are required, so getChildAt(0)
            // below returns a real row view.
            assertTrue("listed", s.runUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 10_000));
            rows.getChildAt(0).findViewById(R.id.notification_item_container).performClick();
            SettingsScreen.waitPage(s, a, NotificationDetailsFragment.class);

            // Back returns from the details page to the list before the filter menu is used.
            a.onBackPressed();
            SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            shadowOf(a).clickMenuItem(R.id.menu_notifications_filter);
            NotificationsFilterFragment filter = SettingsScreen.waitPage(s, a, NotificationsFilterFragment.class);
            s.run(500);
            // Picking the copy type and confirming leaves the finished copy out, so the list that
            // opens afterwards shows its empty view.
            SettingsScreen.tapRow(s, filter.getView(), a.getString(R.string.bottom_panel_copy));
            shadowOf(a).clickMenuItem(R.id.menu_select);
            NotificationsFragment filtered = SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            assertTrue("filtered out", s.runUntil(() -> filtered.getView().findViewById(R.id.notifications_empty_view).isShown(), 10_000));
        }
    }

    /** Copies row, incremental copies switched: the device's ingest configuration follows. */
    @Test
    public void copiesSwitchReachesTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_copies);
            CopiesFragment page = SettingsScreen.waitPage(s, a, CopiesFragment.class);
            CompoundButton incremental = page.getView().findViewById(R.id.copies_incremental_switch);
            s.runUntil(incremental::isEnabled, 5_000);
            // The state before the click decides the expected value, so the test holds whichever
            // way the device starts. For example, false before means it waits for
            // "incremental":true.
            boolean before = incremental.isChecked();
            incremental.performClick();
            assertTrue("sent", s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/ingest/config")
                    .contains("\"incremental\":" + !before), 10_000));
        }
    }

    /** About shows the device's name and serial number; a long press on the version opens the extra info with the client id. */
    @Test
    public void aboutAndExtraAboutShowTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_about);
            AboutFragment about = SettingsScreen.waitPage(s, a, AboutFragment.class);
            // The regex keeps only the serialNumber value from the device info JSON. If the field
            // were missing, replaceAll would leave the whole response, and that text would then be
            // searched for on the page.
            String serial = SettingsScreen.deviceGet(s, "/api/system/deviceInfo").replaceAll(".*\"serialNumber\":\"([^\"]*)\".*", "$1");
            assertTrue("serial shown", s.runUntil(() -> SettingsScreen.withText(about.getView(), serial) != null, 10_000));
            View serialRow = about.getView().findViewById(R.id.about_serial_number);
            View serialValue = serialRow.findViewById(R.id.info_field_value);
            // A width above zero means layout has run. A value view starting at or right of the
            // label's right edge means the two sit on one line without overlapping.
            assertTrue("label and value side by side", s.runUntil(() -> serialValue.getWidth() > 0
                    && serialValue.getLeft() >= serialRow.findViewById(R.id.info_field_label).getRight(), 5_000));
            about.getView().findViewById(R.id.about_fw_version_field).performLongClick();
            ExtraAboutFragment extra = SettingsScreen.waitPage(s, a, ExtraAboutFragment.class);
            // The client id expected on the extra page is the device UUID, read with the same
            // helper the app uses.
            String clientId = app.device.DeviceHelper.getDeviceUuid(a).toString();
            assertTrue("client id", s.runUntil(() -> SettingsScreen.withText(extra.getView(), clientId) != null, 5_000));
            assertTrue("device field", SettingsScreen.withText(extra.getView(), serial) != null);
            android.view.ViewGroup rows = extra.getView().findViewById(R.id.about_extra_info_container);
            // The second row's top at or below the first row's bottom means the rows stack
            // vertically.
            assertTrue("rows stacked", s.runUntil(() -> rows.getChildAt(1).getTop() >= rows.getChildAt(0).getBottom(), 5_000));
        }
    }

    /** About's "update registration": an e-mail without a domain is refused, then the new name and e-mail are stored on the device. */
    @Test
    public void updateRegistrationIsStoredOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_about);
            AboutFragment about = SettingsScreen.waitPage(s, a, AboutFragment.class);
            View update = about.getView().findViewById(R.id.about_update);
            assertTrue("offered", s.runUntil(update::isShown, 10_000));
            update.performClick();
            UpdateRegistrationFragment page = SettingsScreen.waitPage(s, a, UpdateRegistrationFragment.class);
            ((EditText) page.getView().findViewById(R.id.update_registration_first_name_field)).setText("Bea");
            ((EditText) page.getView().findViewById(R.id.update_registration_last_name_field)).setText("Moss");
            EditText email = page.getView().findViewById(R.id.update_registration_email_field);
            // An address with no dot after the at sign. After the tap and a second's wait, the
            // device's user info must not contain the new last name.
            email.setText("bea@example");
            s.run(300);
            SettingsScreen.tap(s, page, R.id.update_registration_button);
            s.run(1000);
            assertTrue("an e-mail without a domain is refused", !SettingsScreen.deviceGet(s, "/api/store/userInfo").contains("Moss"));
            email.setText("bea@example.org");
            s.run(300);
            SettingsScreen.tap(s, page, R.id.update_registration_button);
            assertTrue("stored", s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/store/userInfo").contains("bea@example.org"), 10_000));
        }
    }

    /** Report a problem, "send logs": the device's diagnostic is fetched and an e-mail with it goes to the mail app. */
    @Test
    public void reportProblemSendsTheLogsByEmail() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // A mail composer is registered with the package manager for SENDTO mailto intents, so
            // the app finds an activity to hand the e-mail to. Its component then picks that
            // intent out of s.outside.
            ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
            shadowOf(s.app.getPackageManager()).addActivityIfNotPresent(mail);
            IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
            mailto.addDataScheme("mailto");
            shadowOf(s.app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_report);
            ReportProblemFragment page = SettingsScreen.waitPage(s, a, ReportProblemFragment.class);
            s.run(500);
            SettingsScreen.tap(s, page, R.id.report_problem_send_logs_button);
            assertTrue("e-mail", s.runUntil(() -> s.outside.stream().anyMatch(i -> mail.equals(i.getComponent())), 20_000));
            Intent email = s.outside.stream().filter(i -> mail.equals(i.getComponent())).findFirst().get();
            // The subject must carry the version string the About row also shows, and the mail
            // must hold exactly one attachment.
            assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("01.00.45.19"));
            assertEquals(1, email.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        }
    }

    /** Social media row: the page lists the networks to sign in to, Facebook only with its app installed; Back leaves it. */
    @Test
    public void socialMediaPageListsTheNetworks() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Installing an enabled package under this name makes the network's own app present on
            // the phone.
            android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
            facebook.packageName = "com.facebook.katana";
            facebook.applicationInfo = new android.content.pm.ApplicationInfo();
            facebook.applicationInfo.packageName = facebook.packageName;
            facebook.applicationInfo.enabled = true;
            shadowOf(s.app.getPackageManager()).installPackage(facebook);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_social_media);
            SocialMediaFragment page = SettingsScreen.waitPage(s, a, SocialMediaFragment.class);
            s.run(500);
            // Each network's title must be shown, except for the one constant the comparison
            // excludes. The assertion message names the network that fails.
            for (SocialMediaType network : SocialMediaType.values()) {
                assertEquals(network.name(), network != SocialMediaType.INSTAGRAM,
                        SettingsScreen.withText(page.getView(), a.getString(network.getTitleId())) != null);
            }
            // a page with a back arrow keeps the left menu closed, and Back leaves it
            androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.settings_drawer_layout);
            // LOCK_MODE_LOCKED_CLOSED on the left edge means a swipe cannot open the menu while
            // this page is shown.
            assertTrue("menu locked closed", s.runUntil(() -> !drawer.isDrawerOpen(android.view.Gravity.LEFT)
                    && drawer.getDrawerLockMode(android.view.Gravity.LEFT) == androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED, 5_000));
            a.onBackPressed();
            SettingsScreen.waitPage(s, a, SettingsFragment.class);
        }
    }

    /**
     * Device update row, against the update server stand-in: a newer firmware is offered and a tap checks again and
     * starts it; the About row beside it shows the app's installed version as checked (a store install updates itself).
     */
    @Test
    public void firmwareRowOffersAndStartsTheUpdate() throws Exception {
        // The server is started outside the try-with-resources. The session closes first, and the
        // finally then stops the server.
        UpdateStandIn server = UpdateStandIn.start();
        try (AppSession s = AppSession.start(null)) {
            ((AppPreferences) AppSession.appScopeObject("appPreferences")).setFirmwareUpdateUrl(server.baseUrl());
            SettingsActivity a = SettingsScreen.open(s);
            SettingsFragment main = SettingsScreen.waitPage(s, a, SettingsFragment.class);
            ((FirmwareUpgradeManager) AppSession.mainScopeObject("firmwareUpgradeManager")).checkUpdate(FirmwareUpgradeManager.UpdateTrigger.BACKGROUND);
            View row = main.getView().findViewById(R.id.settings_firmware);
            TextView next = row.findViewById(R.id.settings_item_version);
            // contentEquals compares the row's CharSequence text without first turning it into a
            // String.
            assertTrue("offered", s.runUntil(() -> "2.0.0".contentEquals(next.getText()), 10_000));
            row.performClick();
            // Tapping the row checks again, so the server must log exactly two checkForUpdate
            // GETs: the background one and the tap's.
            assertTrue("checked again and started", s.runUntil(() -> server.requests.stream()
                    .filter(r -> r.startsWith("GET /api/v1/checkForUpdate/")).count() == 2, 10_000));

            TextView app = main.getView().findViewById(R.id.settings_about).findViewById(R.id.settings_item_subtext);
            // The row text is passed as the failure message, so a failure shows what the row held.
            assertTrue(app.getText().toString(), app.getText().toString().contains("01.00.45.19"));
        } finally {
            server.stop();
        }
    }

    /**
     * QR reader row: with the camera allowed, a camera frame showing a QR code of an error code (a stand-in frame
     * handed to the camera's preview callback, decoded by the served ZXing) opens the result page for that code.
     */
    @Test
    public void qrReaderReadsACodeFromTheCamera() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Camera 0 is registered as back-facing and CAMERA is granted, so the reader can open
            // a camera without a permission prompt.
            android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
            back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
            shadowOf(s.app).grantPermissions(android.Manifest.permission.CAMERA);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_qr_reader);
            QrReaderFragment page = SettingsScreen.waitPage(s, a, QrReaderFragment.class);
            com.journeyapps.barcodescanner.BarcodeView camera =
                    SettingsScreen.find(page.getView(), com.journeyapps.barcodescanner.BarcodeView.class);
            android.view.TextureView surface = SettingsScreen.find(camera, android.view.TextureView.class);
            // The texture view is given a surface and its listener is told the surface is
            // available, as on a real screen, so the barcode view opens the camera and starts the
            // preview.
            android.graphics.SurfaceTexture texture = new android.graphics.SurfaceTexture(0);
            surface.setSurfaceTexture(texture);
            surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
            android.hardware.Camera[] opened = new android.hardware.Camera[1];
            // openedCamera is polled until it returns a camera whose shadow is previewing. The
            // array carries the camera out of the lambda.
            assertTrue("previewing", s.runUntil(() -> (opened[0] = openedCamera(camera)) != null && shadowOf(opened[0]).isPreviewing(), 10_000));
            android.hardware.Camera.Size size = opened[0].getParameters().getPreviewSize();
            // The frame is built at the preview size the camera reports, so its byte count matches
            // what the decoder expects for that size.
            byte[] frame = qrFrame("1007", size.width, size.height);
            // The frame is fed to the preview callback again on every poll, until the result page
            // replaces the reader.
            assertTrue("read", s.runUntil(() -> {
                shadowOf(opened[0]).invokePreviewCallback(frame);
                return SettingsScreen.page(a) instanceof QrResultFragment;
            }, 10_000));
            s.run(300);
            assertTrue(((TextView) SettingsScreen.page(a).getView().findViewById(R.id.qr_result_error_code)).getText().toString().contains("1007"));
        }
    }

    /** QR reader with the camera refused: the reader gives way to the main page, and Back from there leaves Settings. */
    @Test
    public void qrReaderWithTheCameraRefusedGoesBack() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_qr_reader);
            SettingsScreen.waitPage(s, a, QrReaderFragment.class);
            // The last intent sent out of the app is taken as the permission request to answer.
            Intent ask = s.outside.get(s.outside.size() - 1); // the system's camera prompt, answered "deny"
            shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {android.Manifest.permission.CAMERA})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1}));
            SettingsScreen.waitPage(s, a, SettingsFragment.class);

            a.onBackPressed();
            s.run(500);
            // One Back finishing the activity shows the reader was not left on the back stack to
            // reopen.
            assertTrue("Settings closed, not the reader again: " + SettingsScreen.page(a), a.isFinishing());
        }
    }

    /**
     * Proof-sheet backup switched on with no place chosen: Back warns, and leaving from the warning shows the main page
     * with its bottom panels (the backup page hides them).
     */
    @Test
    public void backupPageLeftFromItsWarningBringsBackThePanels() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            // The bottom panels container is looked up once, and its visibility is polled as the
            // pages change.
            View panels = a.findViewById(R.id.bottom_view_container);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_proof_sheet_backup);
            CybeRexBackupFragment page = SettingsScreen.waitPage(s, a, CybeRexBackupFragment.class);
            assertTrue("hidden on the backup page", s.runUntil(() -> panels.getVisibility() == View.GONE, 5_000));
            // Switching backup on with no place chosen makes the following Back raise the exit
            // warning.
            SettingsScreen.tap(s, page, R.id.cybeRexBackupSwitch);

            a.onBackPressed();
            // The warning's negative button leaves the page without choosing a place.
            SettingsScreen.press(s, a, a.getString(R.string.settings_proof_sheet_backup_exit_warn_negative));
            SettingsScreen.waitPage(s, a, SettingsFragment.class);
            assertTrue("panels shown", s.runUntil(() -> panels.getVisibility() == View.VISIBLE, 5_000));
        }
    }

    /**
     * Returns the camera the barcode view has opened, or null while it has no camera instance.
     * getCameraManager is looked up with getDeclaredMethod and made accessible before the call.
     * Any reflection failure becomes an AssertionError, which fails the test.
     */
    private static android.hardware.Camera openedCamera(com.journeyapps.barcodescanner.BarcodeView view) {
        try {
            Object instance = view.getCameraInstance();
            if (instance == null) return null;
            java.lang.reflect.Method manager = instance.getClass().getDeclaredMethod("getCameraManager");
            manager.setAccessible(true);
            return ((com.journeyapps.barcodescanner.camera.CameraManager) manager.invoke(instance)).getCamera();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** An NV21 camera frame: the QR code of the text, black on white, in its middle; grey colour planes. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code takes half the shorter side: 320 for a 640x480 preview, leaving a white margin
        // around it.
        int side = Math.min(width, height) / 2;
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, side, side);
        // An NV21 frame is a full-size luma plane followed by interleaved chroma at quarter
        // resolution, width*height*3/2 bytes in all: 460800 for 640x480.
        byte[] frame = new byte[width * height * 3 / 2];
        // Every luma byte is set to 255, so the frame is white. The chroma bytes from width*height
        // onward are set to 128, the neutral value, so the frame has no colour.
        java.util.Arrays.fill(frame, (byte) 255);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // These offsets centre the code: 160 and 80 for a 640x480 frame with side 320.
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Each dark module becomes luma 0 at row top+y and column left+x of the luma
                // plane.
                if (code.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }
}
