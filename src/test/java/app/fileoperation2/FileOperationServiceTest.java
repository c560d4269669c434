/*
 * Drives the file-operation service through an AppSession and the app's FileOperationsModel. The
 * first test waits for the service to stop after its idle timeout. It then queues a copy of
 * DCIM/notes.txt from the drive's first volume to that volume's root and expects the service to
 * start again, the file to be written and a notification to be posted on the way. The second test
 * writes an older notes.txt at the destination first. It waits for MergeFilesDialog, taps its
 * replace button and expects the old content to be overwritten. Both tests fetch the device and
 * operation models by name from the app and main scopes.
 */
package app.fileoperation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.image.helper.FileMetaUtils;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.MergeFilesDialog;
import com.selnobex.eagle_eye.app.presentation.common.android.service.operation.MainFileOperationService;
import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** The file-operation service: a queued copy starts it, runs, shows its notification, and the service stops when idle. */
@RunWith(AppRunner.class)
public class FileOperationServiceTest {

    @Test
    public void aCopyQueuedWhileTheServiceIsStoppedStartsItFinishesAndNotifies() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // The connect result is not asserted here; the device's file sources read below depend
            // on it.
            s.connect(30_000);
            // The start's empty operation list started the service; idle, it stops.
            s.runUntil(() -> s.runningService(MainFileOperationService.class) == null, FileOperationPresenter.IDLE_TIMEOUT_DELAY + 5_000);
            // runUntil's result is ignored, so this assertion is what fails when the service is
            // still running after the idle timeout plus 5 000 ms.
            assertNull("stopped after its idle timeout", s.runningService(MainFileOperationService.class));
            // Counts the services started so far; a larger count later shows that queuing the copy
            // started the service again.
            int started = s.services.size();
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            FileOperationsModel operations = (FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel");
            FileSource drive = null;
            // Keeps the last source of type HUMMINGBIRD; if there is none, drive stays null and
            // the next line throws.
            for (FileSource source : device.getFileSources()) if (source.getType() == OpenableSource.Type.HUMMINGBIRD) drive = source;
            // The third argument is false for the file and true for the volume root that serves as
            // the destination.
            ExplorerItem notes = FileMetaUtils.createExplorerItem(drive.getVolumes().get(0),
                    new File(drive.getVolumes().get(0).getAbsolutePath(), "DCIM/notes.txt"), false);
            ExplorerItem root = FileMetaUtils.createExplorerItem(drive.getVolumes().get(0),
                    new File(drive.getVolumes().get(0).getAbsolutePath()), true);

            // A COPY in state READY_TO_BE_QUEUED goes to the model, and queuing it is what brings
            // the stopped service back.
            operations.propagateOperation(new FileOperation.Builder().operationType(FileOperation.Type.COPY)
                    .state(FileOperation.State.READY_TO_BE_QUEUED).addSources(Collections.singletonList(notes)).destination(root).build());
            NotificationManager notifications = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
            AtomicBoolean notified = new AtomicBoolean();
            // The volume root is expected to map to internal under the session's storage, so the
            // copied file lands at internal/notes.txt.
            File copy = s.storage.resolve("internal/notes.txt").toFile();
            s.runUntil(() -> {
                // compareAndSet(false, x) only ever turns the flag from false to true, so a
                // notification seen at any poll is remembered even if it is removed once the copy
                // ends.
                notified.compareAndSet(false, !shadowOf(notifications).getAllNotifications().isEmpty());
                // Waits for both the copied file and an empty operation list; the result is not
                // asserted, so the assertions below tell which part failed.
                return copy.exists() && operations.getAllOperations().isEmpty();
            }, 20_000);

            assertTrue("service started again", s.services.size() > started);
            // "sample\n" is the content of notes.txt in the session's sample device, so the copy
            // must match its source byte for byte.
            assertEquals("sample\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
            assertTrue("progress notification posted", notified.get());
        }
    }

    @Test
    public void aCopyOntoAFileOfTheSameNameAsksAndReplacesIt() throws Exception {
        java.nio.file.Path folder = AppSession.sample();
        // An older notes.txt at the destination makes the copy collide with an existing file,
        // which is what brings up the merge question.
        Files.write(folder.resolve("internal/notes.txt"), "old\n".getBytes(StandardCharsets.UTF_8));
        try (AppSession s = AppSession.start(folder)) {
            com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain(s);
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            FileSource drive = null;
            for (FileSource source : device.getFileSources()) if (source.getType() == OpenableSource.Type.HUMMINGBIRD) drive = source;
            String root = drive.getVolumes().get(0).getAbsolutePath();
            ((FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel")).propagateOperation(new FileOperation.Builder()
                    .operationType(FileOperation.Type.COPY).state(FileOperation.State.READY_TO_BE_QUEUED)
                    .addSources(Collections.singletonList(FileMetaUtils.createExplorerItem(drive.getVolumes().get(0), new File(root, "DCIM/notes.txt"), false)))
                    .destination(FileMetaUtils.createExplorerItem(drive.getVolumes().get(0), new File(root), true)).build());
            MainActivity main = (MainActivity) s.top();
            // The question shows as MergeFilesDialog on the main activity's fragment manager; the
            // test waits up to 15 000 ms for it.
            assertTrue("asked", s.runUntil(() -> MergeFilesDialog.isShowing(main.getSupportFragmentManager()), 15_000));
            // Half a second more lets the dialog show its view before its button is looked up
            // under the tag "MergeDialog".
            s.run(500);
            Button replace = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MergeDialog")).getDialog().findViewById(R.id.merge_positive);
            // The positive button must carry the replace label, so clicking it chooses to
            // overwrite and not to keep both files.
            assertEquals(main.getString(R.string.dialog_merge_replace_button), replace.getText().toString());
            replace.performClick();
            // Polls until the destination holds the source's content; a read that throws
            // IOException counts as not yet replaced.
            assertTrue(s.runUntil(() -> {
                try { return "sample\n".equals(new String(Files.readAllBytes(folder.resolve("internal/notes.txt")), StandardCharsets.UTF_8)); }
                catch (java.io.IOException e) { return false; }
            }, 15_000));
        }
    }
}
