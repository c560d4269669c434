/*
 * Drives the supported-file viewer's bottom-bar buttons and toolbar menu items inside a
 * Robolectric app session, and checks what each action does. The checks read the next started
 * activity, the pending destination-selection operation in the file operations model, files
 * appearing or vanishing under the session's storage folder, an intent sent out of the app, or a
 * JPEG's EXIF orientation. Most tests follow one path: start a sample session, write an image into
 * internal/DCIM, open it through openDot or SupportedFileTest.open, click a view, then poll with
 * runUntil under a timeout. The dialog helper finds a showing dialog, so the confirmation and
 * rename dialogs can be answered. The edit test is the only one that starts without a sample
 * folder; it connects and saves a proof sheet first.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.filename.RenameDialogFragment;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.eagle_eye.app.presentation.main.MainActionsTest;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer's bottom bar and toolbar menu on a device image (internal/DCIM/dot.png). */
@RunWith(AppRunner.class)
public class ViewerBarTest {

    /**
     * Writes the decoded image bytes into the session's internal/DCIM folder before opening, so
     * the viewer reads a real file; Files.write replaces any file already at that path.
     */
    static SupportedFileActivity openDot(AppSession s) throws Exception {
        Files.write(s.storage.resolve("internal/DCIM/dot.png"), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // The item is looked up by folder and name through deviceItem, matching the path just
        // written.
        return SupportedFileTest.open(s, s.deviceItem("DCIM", "dot.png"));
    }

    @Test
    public void infoButtonOpensFileInfo() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);

            viewer.findViewById(R.id.viewer_info).performClick();
            // peekNextStartedActivity leaves the intent queued, and only the component's class
            // name is compared, not its extras.
            assertEquals(InfoActivity.class.getName(), shadowOf(s.app).peekNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void copyAndMoveButtonsAskForADestination() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            // The model is taken from the main scope so the test can read the operation each
            // button creates, instead of driving a destination picker.
            FileOperationsModel operations = (FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel");
            viewer.findViewById(R.id.viewer_copy).performClick();
            assertEquals(FileOperation.Type.COPY, operations.getSelectDestinationOperation().getOperationType());
            operations.requestCancelOperation(operations.getSelectDestinationOperation()); // the user cancels the choice
            // Running the looper for 300 ms lets the cancellation take effect before the move
            // button starts the next operation.
            s.run(300);
            viewer.findViewById(R.id.viewer_move).performClick();
            assertEquals(FileOperation.Type.MOVE, operations.getSelectDestinationOperation().getOperationType());
            // The move's source list holds the opened file as its first entry.
            assertEquals("dot.png", operations.getSelectDestinationOperation().getSource().get(0).getFileEntity().getName());
            operations.requestCancelOperation(operations.getSelectDestinationOperation());
            // Cancelled and run again so no selection is left pending when the session closes.
            s.run(300);
        }
    }

    @Test
    public void removeButtonDeletesFromTheDeviceOnceConfirmed() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            viewer.findViewById(R.id.viewer_remove).performClick();
            // Deletion waits for a confirmation: the alert must be showing, within 5 seconds,
            // before its positive button is pressed.
            assertTrue("asked", s.runUntil(() -> dialog(viewer, AlertFragmentDialog.class) != null, 5_000));
            dialog(viewer, AlertFragmentDialog.class).findViewById(R.id.alert_positive).performClick();
            // Success is read from the file system: the test passes once the file is gone from
            // session storage, polling for up to 15 seconds.
            assertTrue("deleted", s.runUntil(() -> !Files.exists(s.storage.resolve("internal/DCIM/dot.png")), 15_000));
        }
    }

    @Test
    public void menuRenameRenamesOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            // clickMenuItem calls the activity's options-menu handling for that id without opening
            // the menu on screen.
            shadowOf(viewer).clickMenuItem(R.id.menu_rename);
            assertTrue("rename dialog", s.runUntil(() -> dialog(viewer, RenameDialogFragment.class) != null, 5_000));
            // The dialog is cast to t1.AlertDialog to reach its positive action button once the
            // new name has been typed into the rename field.
            Dialog rename = dialog(viewer, RenameDialogFragment.class);
            ((EditText) rename.findViewById(R.id.rename_field)).setText("pixel.png");
            ((t1.AlertDialog) rename).getActionButton(t1.b_2.POSITIVE).performClick();
            // The new name must show up as a file in the same DCIM folder.
            assertTrue("renamed", s.runUntil(() -> Files.exists(s.storage.resolve("internal/DCIM/pixel.png")), 15_000));
        }
    }

    @Test
    public void menuSaveKeepsACopyOnThePhone() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            // Access is granted before the menu click, so the save runs with all-files access
            // already in place.
            s.allFilesAccess();
            shadowOf(viewer).clickMenuItem(R.id.menu_save);
            // The destination folder is read from the app-scope device state model's offline
            // directory item, so the check follows wherever that model points.
            File offline = new File(((LocalDeviceStateModel) AppSession.appScopeObject("localDeviceStateModel"))
                    .getOfflineDirectoryExplorerItem().getFileEntity().getAbsolutePath());
            // A length above zero is required; File.length also gives 0 for a missing file, so
            // both an absent and an empty copy keep polling for up to 20 seconds.
            assertTrue("saved in " + offline, s.runUntil(() -> new File(offline, "dot.png").length() > 0, 20_000));
        }
    }

    @Test
    public void menuSocialMediaOpensSharing() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            shadowOf(viewer).clickMenuItem(R.id.menu_social_media);
            // Only the started class name is checked, for containing Sharing; the failure message
            // shows the actual name.
            Intent next = shadowOf(s.app).peekNextStartedActivity();
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Sharing"));
        }
    }

    @Test
    public void editOpensTheProofSheetInTheEditor() throws Exception {
        // Starts with no sample folder, connects within 30 seconds and skips registration, then
        // saves a proof sheet through CybeRexJobTest.
        try (AppSession s = AppSession.start(null)) {
            s.connect(30_000);
            s.skipRegistration();
            com.selnobex.eagle_eye.app.domain.model.database.VirtualFile saved =
                    com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexJobTest.saveSheet(s);
            com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel explorer =
                    (com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel) AppSession.mainScopeObject("fileExplorerModel");
            // The saved sheet must first appear in the file explorer model's listing, because it
            // is opened from that listed item.
            assertTrue("listed", s.runUntil(() -> AppSession.listed(explorer, saved.getName()) != null, 10_000));
            SupportedFileActivity viewer = SupportedFileTest.open(s, AppSession.listed(explorer, saved.getName()));
            // The click waits until the edit view is shown, up to 5 seconds.
            assertTrue("edit shown", s.runUntil(() -> viewer.findViewById(R.id.viewer_proof_sheet_edit).isShown(), 5_000));
            viewer.findViewById(R.id.viewer_proof_sheet_edit).performClick();
            assertTrue("editor", s.runUntil(() -> s.top() instanceof com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity, 10_000));
            // The editor must be started with a one-element list holding the saved sheet's id
            // under PROOF_SHEET_ID_TAG.
            assertEquals(java.util.Collections.singletonList(saved.getId()), s.top().getIntent().getStringArrayListExtra("PROOF_SHEET_ID_TAG"));
            androidx.fragment.app.FragmentActivity editor = (androidx.fragment.app.FragmentActivity) s.top();
            // Passes when some resumed editor fragment's presenter state holds exactly one proof
            // sheet with four images; fragments that are not yet resumed are skipped while
            // polling.
            assertTrue("the sheet in the editor", s.runUntil(() -> editor.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment && f.isResumed())
                    .map(f -> ((com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment) f).getPresenter()
                            .getCybeRexStateInteractor().getProofSheets())
                    .anyMatch(sheets -> sheets.size() == 1 && sheets.get(0).getImages().size() == 4), 10_000));
        }
    }

    @Test
    public void shareButtonHandsTheFileToAnotherApp() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            SupportedFileActivity viewer = openDot(s);
            // otherApp runs before the click; the failure message prints s.outside, the intents
            // seen leaving the app.
            s.otherApp();
            viewer.findViewById(R.id.viewer_share).performClick();
            assertTrue("shared: " + s.outside, s.runUntil(() -> MainActionsTest.sent(s, Intent.ACTION_SEND) != null, 20_000));
            // The shared stream is opened through the content resolver and compared byte for byte
            // with the file in storage, so the share must hand over the whole file unchanged.
            try (java.io.InputStream in = s.app.getContentResolver().openInputStream(MainActionsTest.sent(s, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM))) {
                org.junit.Assert.assertArrayEquals(Files.readAllBytes(s.storage.resolve("internal/DCIM/dot.png")), in.readAllBytes());
            }
        }
    }

    @Test
    public void rotateButtonTurnsTheJpegOnTheDevice() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            Path jpeg = s.storage.resolve("internal/DCIM/p.jpg");
            // A blank 4 by 2 RGB image is written as JPEG through ImageIO, giving a real JPEG file
            // whose EXIF orientation can be changed and read back.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg.toFile());
            SupportedFileActivity viewer = SupportedFileTest.open(s, s.deviceItem("DCIM", "p.jpg"));
            // Rotate is clicked only once it is enabled, waiting up to 10 seconds.
            assertTrue("rotate enabled", s.runUntil(() -> viewer.findViewById(R.id.viewer_rotate).isEnabled(), 10_000));
            viewer.findViewById(R.id.viewer_rotate).performClick();
            // One click must leave the file's EXIF orientation, read through
            // MainActionsTest.orientation, at ROTATE_90.
            assertTrue("turned on the device", s.runUntil(() -> MainActionsTest.orientation(jpeg)
                    == androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90, 20_000));
        }
    }

    @Test
    public void rotateButtonWarnsOnceForRaw() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            // Only the .cr2 extension marks this file; its bytes are a short text line.
            Files.write(s.storage.resolve("internal/DCIM/r.cr2"), "raw\n".getBytes());
            SupportedFileActivity viewer = SupportedFileTest.open(s, s.deviceItem("DCIM", "r.cr2"));
            assertTrue("rotate enabled", s.runUntil(() -> viewer.findViewById(R.id.viewer_rotate).isEnabled(), 10_000));
            viewer.findViewById(R.id.viewer_rotate).performClick();
            // The warning is a toast whose text must equal the dialog_raw_rotate_message string.
            assertTrue("RAW warning", s.runUntil(() -> viewer.getString(R.string.dialog_raw_rotate_message)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5_000));
            // Resetting ShadowToast clears the latest toast, so any toast from the second click
            // would show up as non-null.
            org.robolectric.shadows.ShadowToast.reset();
            viewer.findViewById(R.id.viewer_rotate).performClick();
            // A fixed 1 second run gives a second toast time to appear before the null check.
            s.run(1000);
            assertEquals("warned only once", null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown dialog of the given fragment type on the viewer, or null. */
    static <T extends DialogFragment> Dialog dialog(SupportedFileActivity viewer, Class<T> type) {
        // Scans only the viewer's top-level support fragments and returns the dialog of the first
        // fragment of the given type that has a showing dialog; child fragment managers are not
        // searched.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        // Returning null lets callers poll with runUntil until the dialog appears.
        return null;
    }
}
