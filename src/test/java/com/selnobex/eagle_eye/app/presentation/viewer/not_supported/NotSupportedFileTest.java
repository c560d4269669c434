/*
 * Opens the viewer for a file type the app does not show, on a zip written into the sample
 * storage, and checks what its menu and button do. Copy and move each leave a destination-choice
 * operation that the test cancels, and info starts InfoActivity. Save writes the file into the
 * phone's offline folder, and open-in hands it to another app. openZip writes the file, starts the
 * viewer for that device item and runs the session for 500 ms so the viewer loads before any
 * click.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.not_supported;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.presentation.info.InfoActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The viewer of a file type the app does not show, opened as the app opens it, on a device file. */
@RunWith(AppRunner.class)
public class NotSupportedFileTest {

    private static NotSupportedFileActivity openZip(AppSession s) throws Exception {
        // The content is 9 bytes, the length the save test waits for on the copy.
        Files.write(s.storage.resolve("internal/DCIM/data.zip"), "zip bytes".getBytes(StandardCharsets.UTF_8));
        NotSupportedFileActivity viewer = (NotSupportedFileActivity) s.startActivity(
                NotSupportedFileActivity.Companion.createIntent(s.app, s.deviceItem("DCIM", "data.zip")));
        s.run(500);
        return viewer;
    }

    @Test
    public void copyAndMoveChooseDestinationAndInfoOpensInfo() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            NotSupportedFileActivity viewer = openZip(s);
            FileOperationsModel operations = (FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel");
            shadowOf(viewer).clickMenuItem(R.id.menu_copy);
            // The copy menu leaves a COPY operation waiting for a destination rather than copying
            // at once, and its first source is the opened file.
            FileOperation copy = operations.getSelectDestinationOperation();
            assertEquals(FileOperation.Type.COPY, copy.getOperationType());
            assertEquals("data.zip", copy.getSource().get(0).getFileEntity().getName());
            // Each pending choice is cancelled and the session run for 300 ms before the next menu
            // item, so the next check reads a fresh operation.
            operations.requestCancelOperation(copy); // the user cancels the choice
            s.run(300);
            shadowOf(viewer).clickMenuItem(R.id.menu_move);
            assertEquals(FileOperation.Type.MOVE, operations.getSelectDestinationOperation().getOperationType());
            operations.requestCancelOperation(operations.getSelectDestinationOperation());
            s.run(300);

            shadowOf(viewer).clickMenuItem(R.id.menu_info);
            // peekNextStartedActivity reads the started intent without taking it off the queue.
            assertEquals(InfoActivity.class.getName(), shadowOf(s.app).peekNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void saveKeepsACopyOnThePhone() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            NotSupportedFileActivity viewer = openZip(s);
            // The access is granted before the save click so the save finds it when it runs.
            s.allFilesAccess();
            shadowOf(viewer).clickMenuItem(R.id.menu_save);
            java.io.File offline = new java.io.File(((com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel)
                    AppSession.appScopeObject("localDeviceStateModel")).getOfflineDirectoryExplorerItem().getFileEntity().getAbsolutePath());
            // Polls until data.zip in the offline folder holds the 9 bytes that openZip wrote.
            assertTrue("saved in " + offline, s.runUntil(() -> new java.io.File(offline, "data.zip").length() == 9, 20_000));
        }
    }

    @Test
    public void openInHandsTheFileToAnotherApp() throws Exception {
        try (AppSession s = AppSession.start(AppSession.sample())) {
            NotSupportedFileActivity viewer = openZip(s);
            // s.otherApp() runs before the click. The handoff may come as ACTION_VIEW or wrapped
            // in ACTION_CHOOSER, so either one counts.
            s.otherApp();
            viewer.findViewById(R.id.file_not_supported_open_in).performClick();
            assertTrue("handed on", s.runUntil(() -> s.outside.stream().anyMatch(i -> android.content.Intent.ACTION_VIEW.equals(i.getAction())
                    || android.content.Intent.ACTION_CHOOSER.equals(i.getAction())), 15_000));
        }
    }
}
