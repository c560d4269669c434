/*
 * End-to-end tests of Main's file actions: move, remove, offline copy, info, open in, share, save
 * of shared files, rotate, the proof-sheet FAB menu, and the progress and message panels. Each
 * test builds a temporary device folder whose internal subfolder holds the device's files, starts
 * an AppSession on it, opens Main, picks a source and drives the UI through clicks and the home
 * page's item callbacks. Results are checked on disk (the device folder and the phone's external
 * storage), in app- or Main-scope models, and in s.outside, the intents sent out of the app. Every
 * wait goes through s.runUntil with a timeout, so a stuck action fails an assertion instead of
 * hanging. The static helpers at the end are shared with other test classes such as
 * CopyNotificationTest.
 */
package com.selnobex.eagle_eye.app.presentation.main;

import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.dialog;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.home;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.item;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.names;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.main.part.sheet.ExplorerSheetDialogFragment;
import com.selnobex.eagle_eye.app.presentation.upload.UploadActivity;
import com.selnobex.eagle_eye.app.presentation.upload.UploadPickerTest;
import com.selnobex.odonata.app.R;
import app.dalrenia.CybeRexShareDialog;

import org.parceler.Parcels;

import start.AppRunner;
import start.AppSession;

/** Main's file actions from the toolbar, the item sheet and the bottom panels, from the app's start. */
@RunWith(AppRunner.class)
public class MainActionsTest {

    @Test
    public void movingAFileToThePhoneTakesItOffTheDevice() throws Exception {
        // "first\n" is 6 bytes, which is why the checks below compare lengths with 6.
        Path device = deviceWith("a.txt", "first\n");
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            // A long press selects the item, and the file actions panel with its Move button is
            // awaited next.
            home(s).onItemLongPressed(item(home(s), "a.txt"));
            assertTrue("file actions", s.runUntil(() -> s.top().findViewById(R.id.file_actions_panel_move) != null, 5_000));
            s.top().findViewById(R.id.file_actions_panel_move).performClick();
            s.run(1000);
            // The destination is chosen by switching to the LOCAL source, whose accept/decline
            // panel then offers an enabled confirm button.
            tapSource(s, OpenableSource.Type.LOCAL);
            assertTrue("destination panel", s.runUntil(() -> enabled(s, R.id.bottom_panel_accept_decline_button_confirm), 10_000));
            s.top().findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            File moved = new File(Environment.getExternalStorageDirectory(), "a.txt");
            // The move counts as done only when both hold: the phone's copy has all 6 bytes and
            // the device's internal/a.txt is gone.
            assertTrue("moved", s.runUntil(() -> moved.length() == 6 && !Files.exists(device.resolve("internal/a.txt")), 20_000));
            assertEquals("first\n", new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aDeclinedMoveLeavesTheFileAndRemoveFromTheSheetAsksFirst() throws Exception {
        Path device = deviceWith("a.txt", "first\n");
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            sheetAction(s, "a.txt", R.id.bottom_sheet_move);
            tapSource(s, OpenableSource.Type.LOCAL);
            // This time the destination panel is declined with its cancel button, so nothing
            // should move.
            assertTrue("destination panel", s.runUntil(() -> enabled(s, R.id.bottom_panel_accept_decline_button_cancel), 10_000));
            s.top().findViewById(R.id.bottom_panel_accept_decline_button_cancel).performClick();
            // Waits for the panel to disappear, then 2 s more, so a move started late would still
            // show up in the existence check.
            assertTrue("panel gone", s.runUntil(() -> !enabled(s, R.id.bottom_panel_accept_decline_button_cancel), 5_000));
            s.run(2000);
            assertFalse("not moved", new File(Environment.getExternalStorageDirectory(), "a.txt").exists());

            // Second half of the test: back on the device source, Remove from the item sheet must
            // ask before deleting.
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            sheetAction(s, "a.txt", R.id.bottom_sheet_delete);
            assertTrue("confirmation", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            // Checked while the confirmation is open: the device file must survive until the
            // positive button is pressed.
            assertTrue("still there until confirmed", Files.exists(device.resolve("internal/a.txt")));
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            assertTrue("removed from the device", s.runUntil(() -> !Files.exists(device.resolve("internal/a.txt")), 15_000));
        }
    }

    @Test
    public void makeAvailableOfflineCopiesToThePhone() throws Exception {
        try (AppSession s = AppSession.start(deviceWith("a.txt", "first\n"))) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            s.allFilesAccess();
            sheetAction(s, "a.txt", R.id.bottom_sheet_make_for_offline);
            // The offline folder comes from the app-scope localDeviceStateModel rather than a
            // fixed path. The copy there must reach the 6 bytes of "first\n".
            File offline = new File(((com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel)
                    AppSession.appScopeObject("localDeviceStateModel")).getOfflineDirectoryExplorerItem().getFileEntity().getAbsolutePath());
            assertTrue("offline copy in " + offline, s.runUntil(() -> new File(offline, "a.txt").length() == 6, 20_000));
        }
    }

    @Test
    public void infoOpensTheFileInfoScreen() throws Exception {
        try (AppSession s = AppSession.start(deviceWith("a.txt", "first\n"))) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            sheetAction(s, "a.txt", R.id.bottom_sheet_info);
            assertTrue("info screen", s.runUntil(() -> s.top() instanceof InfoActivity, 10_000));
            // The info screen receives the item wrapped with Parceler under the extra
            // activity.info.file, so it is unwrapped to check the name.
            ExplorerItem shown = (ExplorerItem) Parcels.unwrap(s.top().getIntent().getParcelableExtra("activity.info.file"));
            assertEquals("a.txt", shown.getFileEntity().getName());
            assertTrue("its name shown", s.runUntil(() -> HomeExplorerTest.withText(s.top().getWindow().getDecorView(), "a") != null, 10_000));
        }
    }

    @Test
    public void openInSendsTheDevicesFileToAnotherApp() throws Exception {
        try (AppSession s = AppSession.start(deviceWith("a.txt", "first\n"))) {
            openMain(s);
            s.otherApp();
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("a.txt"), 15_000));
            sheetAction(s, "a.txt", R.id.bottom_sheet_open_in);
            // The failure message lists s.outside, so a timeout shows what the app sent instead.
            assertTrue("opened in: " + s.outside, s.runUntil(() -> sent(s, Intent.ACTION_VIEW) != null, 20_000));
            // The sent URI is read back through the content resolver and must give the device
            // file's exact bytes.
            assertEquals("first\n", read(s, sent(s, Intent.ACTION_VIEW).getData()));
        }
    }

    /** Open in of a file, then of another file of the same name in another folder: each sends its own content. */
    @Test
    public void openInOfSameNamedFilesInTwoFoldersSendsEachOnesContent() throws Exception {
        // Builds internal/A/x.txt holding "first\n" and internal/B/x.txt holding "second\n": same
        // name, different content.
        Path device = Files.createTempDirectory("device");
        for (String folder : new String[] {"A", "B"}) {
            Files.createDirectories(device.resolve("internal/" + folder));
            Files.write(device.resolve("internal/" + folder + "/x.txt"), (folder.equals("A") ? "first\n" : "second\n").getBytes(StandardCharsets.UTF_8));
        }
        try (AppSession s = AppSession.start(device)) {
            ((app.prefs.AppPreferences) AppSession.appScopeObject("appPreferences")).setLongTapHintShown(true);
            openMain(s);
            s.otherApp();
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            for (String folder : new String[] {"A", "B"}) {
                assertTrue(s.runUntil(() -> names(home(s)).contains(folder), 15_000));
                // Cleared each round, so sent() finds this folder's VIEW intent and not the
                // previous round's one for the other x.txt.
                s.outside.clear();
                home(s).onItemSelected(item(home(s), folder));
                assertTrue("in " + folder, s.runUntil(() -> names(home(s)).contains("x.txt"), 15_000));
                sheetAction(s, "x.txt", R.id.bottom_sheet_open_in);
                assertTrue("opened in: " + s.outside, s.runUntil(() -> sent(s, Intent.ACTION_VIEW) != null, 20_000));
                // The folder name is the assertion message, so a mix-up reports which round got
                // the wrong content.
                assertEquals(folder, folder.equals("A") ? "first\n" : "second\n", read(s, sent(s, Intent.ACTION_VIEW).getData()));
                // Back leaves the folder, so the next round can find the other folder in the list.
                s.top().onBackPressed();
            }
        }
    }

    @Test
    public void shareSendsTwoSelectedFilesInOneIntent() throws Exception {
        Path device = deviceWith("a.txt", "first\n");
        Files.write(device.resolve("internal/b.txt"), "second\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            s.otherApp();
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("b.txt"), 15_000));
            // The long press starts the selection with a.txt; the tap on b.txt after 500 ms adds
            // it, giving two selected files.
            home(s).onItemLongPressed(item(home(s), "a.txt"));
            s.run(500);
            home(s).onItemSelected(item(home(s), "b.txt"));
            assertTrue("file actions", s.runUntil(() -> s.top().findViewById(R.id.file_actions_panel_share) != null, 5_000));
            s.top().findViewById(R.id.file_actions_panel_share).performClick();
            assertTrue("shared: " + s.outside, s.runUntil(() -> sent(s, Intent.ACTION_SEND_MULTIPLE) != null, 20_000));
            // Both files must travel in one SEND_MULTIPLE as EXTRA_STREAM URIs.
            java.util.ArrayList<Uri> uris = sent(s, Intent.ACTION_SEND_MULTIPLE).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(2, uris.size());
            // The order of the URIs is not fixed, so the one whose path ends in b.txt is picked
            // and must read "second\n".
            assertEquals("second\n", read(s, uris.get(uris.get(0).getPath().endsWith("b.txt") ? 0 : 1)));
        }
    }

    @Test
    public void twoSharesIntoTheRunningAppBothSaveOnTheDevice() throws Exception {
        Path device = deviceWith("a.txt", "first\n");
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            // The first share is a SEND with one file. The second, a SEND_MULTIPLE with two, goes
            // into the same running app.
            saveShared(s, new Intent(Intent.ACTION_SEND), "b.txt");
            assertTrue("saved", s.runUntil(() -> Files.exists(device.resolve("internal/b.txt")), 20_000));
            saveShared(s, new Intent(Intent.ACTION_SEND_MULTIPLE), "c.txt", "d.txt");
            assertTrue("both saved", s.runUntil(() -> Files.exists(device.resolve("internal/c.txt")) && Files.exists(device.resolve("internal/d.txt")), 20_000));
            // Both shares must be handled by the Main already open; a count of 1 means no second
            // Main was started.
            assertEquals("one Main", 1, s.findAll(MainActivity.class).size());
        }
    }

    @Test
    public void rotateTurnsAJpegOnTheDeviceAndWarnsOnceForRaw() throws Exception {
        Path device = deviceWith("r.cr2", "raw\n");
        // ImageIO writes a 4x2 JPEG as p.jpg beside r.cr2, so one list holds both a JPEG and a RAW
        // file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", device.resolve("internal/p.jpg").toFile());
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            tapSource(s, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> names(home(s)).contains("p.jpg"), 15_000));
            sheetAction(s, "p.jpg", R.id.bottom_sheet_rotate);
            // The rotate is checked on the device's file itself: its EXIF orientation must become
            // ORIENTATION_ROTATE_90 (6).
            assertTrue("turned on the device", s.runUntil(() -> orientation(device.resolve("internal/p.jpg"))
                    == androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90, 20_000));
            // Checked right after the JPEG rotate: a JPEG must not raise the RAW warning dialog.
            assertTrue("no warning for a JPEG", dialog(s, AlertFragmentDialog.class) == null);
            sheetAction(s, "r.cr2", R.id.bottom_sheet_rotate);
            assertTrue("RAW warning", s.runUntil(() -> dialog(s, AlertFragmentDialog.class) != null, 5_000));
            // Confirms the warning; the second rotate below must then go ahead without asking
            // again.
            dialog(s, AlertFragmentDialog.class).getDialog().findViewById(R.id.alert_positive).performClick();
            s.run(1000);
            sheetAction(s, "r.cr2", R.id.bottom_sheet_rotate);
            s.run(1000);
            assertTrue("warned only once", dialog(s, AlertFragmentDialog.class) == null);
        }
    }

    /**
     * Reads the EXIF orientation tag. It returns 0 when the tag is absent and -1 when the file
     * cannot be read, so neither equals a real orientation value (1 to 8).
     */
    public static int orientation(Path jpeg) {
        try {
            return new androidx.exifinterface.media.ExifInterface(jpeg.toString())
                    .getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, 0);
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    @Test
    public void theProofSheetsFabMenuOpensTheTemplateAndWatermarkPickers() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            openMain(s);
            MainActivity main = (MainActivity) s.top();
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSourceId(s, "virtual_proof_sheets");
            View fab = main.findViewById(R.id.main_fab_menu);
            assertTrue("FAB shown", s.runUntil(() -> fab.getVisibility() == View.VISIBLE, 10_000));
            // Index 1 opens the template picker (CybeRexActivity) and index 0 the watermark picker
            // (SettingsActivity). fabEntry reopens the menu before each tap.
            fabEntry(s, main, 1).performClick();
            assertTrue("template picker", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity, 10_000));
            s.top().onBackPressed();
            // Waits until no CybeRexActivity remains, so the next FAB tap happens on Main.
            assertTrue("back on Main", s.runUntil(() -> s.find(com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity.class) == null, 5_000));
            fabEntry(s, main, 0).performClick();
            assertTrue("watermark picker", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.settings.SettingsActivity, 10_000));
        }
    }

    /**
     * The FAB's photo upload: a photo picked on the device opens in the proof-sheet editor; the sheet saved, shared
     * from the item sheet, goes out drawn with that photo.
     */
    @Test
    public void theFabsPhotoUploadOpensThePickedPhotoInTheProofSheetEditor() throws Exception {
        Path device = deviceWith("p.jpg", "");
        // A 40x30 image filled with pure red 0xFF0000 replaces the empty p.jpg, so the shared
        // sheet can be checked by color later.
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) red.setRGB(x, y, 0xFF0000);
        javax.imageio.ImageIO.write(red, "jpg", device.resolve("internal/p.jpg").toFile());
        try (AppSession s = AppSession.start(device)) {
            openMain(s);
            MainActivity main = (MainActivity) s.top();
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.tapSourceId(s, "virtual_proof_sheets");
            View fab = main.findViewById(R.id.main_fab_menu);
            assertTrue("FAB shown", s.runUntil(() -> fab.getVisibility() == View.VISIBLE, 10_000));
            fabEntry(s, main, 2).performClick();
            assertTrue("photo picker", s.runUntil(() -> s.top() instanceof UploadActivity, 10_000));
            UploadActivity picker = (UploadActivity) s.top();
            // The picker opens on the device's drive; the tap lists it again and drops what was picked in the first list
            assertTrue(s.runUntil(() -> UploadPickerTest.names(UploadPickerTest.home(picker)).contains("p.jpg"), 15_000));
            // The first list's item is kept to tell the relisted item apart by identity in the
            // wait below.
            ExplorerItem first = UploadPickerTest.item(UploadPickerTest.home(picker), "p.jpg");
            UploadPickerTest.tapSource(s, picker, OpenableSource.Type.HUMMINGBIRD);
            assertTrue(s.runUntil(() -> UploadPickerTest.names(UploadPickerTest.home(picker)).contains("p.jpg")
                    && UploadPickerTest.item(UploadPickerTest.home(picker), "p.jpg") != first, 15_000));
            UploadPickerTest.home(picker).onItemSelected(UploadPickerTest.item(UploadPickerTest.home(picker), "p.jpg"));
            // The confirm button is enabled before the panel has checked the selection
            assertTrue("upload panel", s.runUntil(() -> enabled(s, R.id.bottom_panel_accept_decline_button_confirm)
                    && UploadPickerTest.item(UploadPickerTest.home(picker), "p.jpg").isSelected(), 10_000));
            picker.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            // The picker finishing means it has set its result, which the next line passes to
            // Main.
            assertTrue("picked", s.runUntil(picker::isFinishing, 20_000));
            // Android hands the finished picker's result to Main, which asked for it
            shadowOf(main).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertTrue("editor", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity, 10_000));
            // Main passes the picked photos to the editor in the PHOTO_URIS_TAG extra: exactly
            // one, ending in p.jpg.
            java.util.ArrayList<Uri> photos = s.top().getIntent().getParcelableArrayListExtra("PHOTO_URIS_TAG");
            assertEquals(1, photos.size());
            assertEquals("p.jpg", photos.get(0).getLastPathSegment());

            assertTrue("editor shown", s.runUntil(() -> CybeRexJobTest.editor(s) != null, 10_000));
            // The saved sheet's name is used to find it in Main's list, where the item sheet's
            // share is started.
            String name = CybeRexJobTest.save(s, CybeRexJobTest.editor(s)).getName();
            assertTrue("Main", s.runUntil(() -> s.top() instanceof MainActivity, 10_000));
            assertTrue(s.runUntil(() -> names(home(s)).contains(name), 15_000));
            sheetAction(s, name, R.id.bottom_sheet_share);
            assertTrue("share dialog", s.runUntil(() -> dialog(s, CybeRexShareDialog.class) != null, 10_000));
            // Option one is chosen in the share dialog before its positive button is pressed.
            dialog(s, CybeRexShareDialog.class).getDialog().findViewById(R.id.cybeRexShareOptionOne).performClick();
            ((t1.f_2) dialog(s, CybeRexShareDialog.class).getDialog()).e(t1.b_2.POSITIVE).performClick();
            assertTrue("shared", s.runUntil(() -> sent(s, Intent.ACTION_SEND) != null, 20_000));
            Uri sheet = sent(s, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(s.app.getContentResolver().openInputStream(sheet));
            // The photo fills the template's first cell, the top one
            int photo = image.getRGB(image.getWidth() / 2, image.getHeight() / 4);
            // Red must exceed green by more than 100. For example, a JPEG-shifted red pixel
            // 0xFE0100 gives 254 > 1 + 100, while a white or grey cell fails.
            assertTrue(Integer.toHexString(photo), ((photo >> 16) & 0xFF) > ((photo >> 8) & 0xFF) + 100);
        }
    }

    @Test
    public void theProgressPanelCancelsTheCopy() throws Exception {
        Path device = deviceWith("big.bin", "");
        // 1 << 20 bytes; at 500 ms per 64 KiB the copy lasts about 8 s, long enough to cancel it
        // from the panel.
        Files.write(device.resolve("internal/big.bin"), new byte[1 << 20]);
        File copy = new File(Environment.getExternalStorageDirectory(), "big.bin");
        try (AppSession s = AppSession.start(device)) {
            s.device.davMillisPer64k = 500;
            openMain(s);
            copyToThePhone(s, "big.bin");
            assertTrue("progress panel", s.runUntil(() -> enabled(s, R.id.progress_panel_button), 10_000));
            s.top().findViewById(R.id.progress_panel_button).performClick();
            assertTrue("asks", s.runUntil(() -> dialog(s, operationprogress.OperationProgressDialog.class) != null, 5_000));
            ((t1.f_2) dialog(s, operationprogress.OperationProgressDialog.class).getDialog()).e(t1.b_2.POSITIVE).performClick();
            // get(0) is the single copy this test started, the one the panel's dialog cancelled.
            com.selnobex.eagle_eye.app.domain.model.entities.FileOperation copying = ((com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel)
                    AppSession.mainScopeObject("fileOperationsModel")).getSessionFileOperations().get(0);
            assertTrue("canceled", s.runUntil(() -> copying.getState() == com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.State.CANCELED, 5_000));
            s.run(8_000);
            // After eight more seconds an uncancelled copy would be complete, so a file shorter
            // than 1 << 20 shows it stopped.
            assertTrue("stopped midway: " + copy.length(), copy.length() < 1 << 20);
        }
    }

    @Test
    public void theProgressPanelExpandsToOperationsWhichListsTheCopiesCompleted() throws Exception {
        Path device = deviceWith("a.txt", "first\n");
        // 1 << 22 is 4 MiB, or 64 chunks of 64 KiB, which is what makes the 32 s below; big.bin is
        // still running when a.txt is queued.
        Files.write(device.resolve("internal/big.bin"), new byte[1 << 22]);
        try (AppSession s = AppSession.start(device)) {
            s.device.davMillisPer64k = 500; // 32 s for big.bin
            openMain(s);
            copyToThePhone(s, "big.bin");
            assertTrue("progress panel", s.runUntil(() -> enabled(s, R.id.progress_panel_button), 10_000));
            copyToThePhone(s, "a.txt");
            // two operations in the session: the panel's button expands them
            com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel operations =
                    (com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel");
            // Both copies must be in the session's operations and the panel's button enabled
            // before it is tapped.
            assertTrue("two operations", s.runUntil(() -> operations.getSessionFileOperations().size() == 2 && enabled(s, R.id.progress_panel_button), 10_000));
            s.top().findViewById(R.id.progress_panel_button).performClick();
            assertTrue("Operations", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.operations.OperationsActivity, 5_000));
            // The delay drops to 0 once Operations is open, so big.bin can finish within the 20 s
            // wait.
            s.device.davMillisPer64k = 0;
            assertTrue("both completed", s.runUntil(() -> completed(s.top()) == 2, 20_000));
        }
    }

    /** The completed operations the Operations screen lists. */
    static int completed(android.app.Activity operations) {
        // Counts only the rows laid out as children of the RecyclerView, so rows outside the
        // visible area are not counted. A missing list gives 0.
        androidx.recyclerview.widget.RecyclerView list = operations.findViewById(R.id.operations_list_recycler);
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof
                    com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.CompleteOperationViewHolder) n++;
        }
        return n;
    }

    @Test
    public void theMessagePanelTellsTheCopyIsDoneUntilOk() throws Exception {
        try (AppSession s = AppSession.start(deviceWith("a.txt", "first\n"))) {
            openMain(s);
            copyToThePhone(s, "a.txt");
            // The expected text is the COPY type's success message, so a message from another kind
            // of operation does not match.
            String done = s.app.getString(com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.Type.COPY.getSuccessMessageId());
            assertTrue("message", s.runUntil(() -> enabled(s, R.id.message_action)
                    && done.equals(((android.widget.TextView) s.top().findViewById(R.id.message_text)).getText().toString()), 20_000));
            s.top().findViewById(R.id.message_action).performClick();
            // Tapping the action must hide the panel, which enabled then reads as false.
            assertTrue("gone", s.runUntil(() -> !enabled(s, R.id.message_action), 5_000));
        }
    }

    /** The user copies the device's file to the phone's storage from the item sheet. */
    static void copyToThePhone(AppSession s, String name) throws Exception {
        // The device's file is listed first; the copy target is then chosen by switching to the
        // LOCAL source, and the confirm there starts the copy.
        tapSource(s, OpenableSource.Type.HUMMINGBIRD);
        assertTrue(s.runUntil(() -> names(home(s)).contains(name), 15_000));
        sheetAction(s, name, R.id.bottom_sheet_copy);
        tapSource(s, OpenableSource.Type.LOCAL);
        assertTrue("destination panel", s.runUntil(() -> enabled(s, R.id.bottom_panel_accept_decline_button_confirm), 10_000));
        s.top().findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
    }

    /** Another app shares these new files into the app (send: its action); the user saves them in the device's drive. */
    static void saveShared(AppSession s, Intent send, String... names) throws Exception {
        // Each file lands in a fresh temp directory and holds its own name in UTF-8. The first
        // becomes the clip through newRawUri, the rest are added as items, so SEND carries one
        // item and SEND_MULTIPLE with c.txt and d.txt carries two.
        Path dir = Files.createTempDirectory("shared");
        for (String name : names) {
            Uri file = Uri.fromFile(Files.write(dir.resolve(name), name.getBytes(StandardCharsets.UTF_8)).toFile());
            if (send.getClipData() == null) send.setClipData(android.content.ClipData.newRawUri(name, file));
            else send.getClipData().addItem(new android.content.ClipData.Item(file));
        }
        // Every share gets type text/plain and is addressed to the launcher activity, the same
        // entry point as in LauncherTest.
        s.startActivity(send.setType("text/plain").setClassName(s.app, AppSession.LAUNCHER));
        s.run(1000);
        // The device source is opened so the destination panel's confirm saves the shared files
        // into the device's drive.
        tapSource(s, OpenableSource.Type.HUMMINGBIRD);
        assertTrue("destination panel", s.runUntil(() -> enabled(s, R.id.bottom_panel_accept_decline_button_confirm), 10_000));
        s.top().findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
    }

    /** The user opens the FAB menu and takes the entry at this index (the container lists them last first). */
    static View fabEntry(AppSession s, MainActivity main, int index) throws Exception {
        // Tapping the FAB opens the menu; its entries are the children of fabMenuContainer.
        main.findViewById(ids.ViewIds.floatingActionButton).performClick();
        android.view.ViewGroup entries = main.findViewById(ids.ViewIds.fabMenuContainer);
        // The menu must show exactly 4 entries. Because the container lists them last first, index
        // 0 maps to child 3 and index 2 to child 1.
        assertTrue("FAB menu", s.runUntil(() -> entries.getChildCount() == 4, 5_000));
        return entries.getChildAt(entries.getChildCount() - 1 - index);
    }

    /** The last intent the app sent out with this action (a chooser's target intent counts). */
    public static Intent sent(AppSession s, String action) {
        // Searches from the newest intent back. A chooser is replaced by its EXTRA_INTENT target,
        // and a chooser without one is skipped.
        for (int i = s.outside.size() - 1; i >= 0; i--) {
            Intent intent = s.outside.get(i);
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (intent != null && action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    static String read(AppSession s, Uri uri) throws Exception {
        // The whole stream is read and decoded as UTF-8; try-with-resources closes it.
        try (java.io.InputStream in = s.app.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The user taps the item's "more" and then this entry of the item sheet. */
    static void sheetAction(AppSession s, String name, int id) throws Exception {
        // The item is looked up by name in the current home list. The entry is clicked on the
        // sheet dialog's own view with this id, and the 500 ms run lets the action start.
        home(s).onItemMoreClicked(item(home(s), name));
        assertTrue("item sheet", s.runUntil(() -> dialog(s, ExplorerSheetDialogFragment.class) != null, 5_000));
        dialog(s, ExplorerSheetDialogFragment.class).getDialog().findViewById(id).performClick();
        s.run(500);
    }

    static Path deviceWith(String name, String text) throws Exception {
        // Lays out device/internal/name holding the text in UTF-8. Callers add more files under
        // internal afterwards when a test needs them.
        Path device = Files.createTempDirectory("device");
        Files.createDirectories(device.resolve("internal"));
        Files.write(device.resolve("internal").resolve(name), text.getBytes(StandardCharsets.UTF_8));
        return device;
    }

    static boolean enabled(AppSession s, int id) {
        View v = s.top().findViewById(id);
        // A view counts only if the top activity has it, it is shown (it and every ancestor are
        // visible and attached) and it is enabled. Hidden panels therefore read false, which lets
        // waits check both appearance and disappearance.
        return v != null && v.isShown() && v.isEnabled();
    }
}
