/*
 * Starts a 1 MiB copy from the device to the phone's storage, slowed down so it is still running,
 * then cancels it the way a user would from the progress notification. The Cancel action's saved
 * intent is handed to the running Main, which shows the cancel_operation dialog. Its positive
 * button cancels the copy. The test then requires the session's first file operation to reach
 * CANCELED and the copied file, after eight more seconds, to be shorter than the source.
 */
package com.selnobex.eagle_eye.app.presentation.main;

import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.copyToThePhone;
import static com.selnobex.eagle_eye.app.presentation.main.MainActionsTest.deviceWith;
import static com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest.openMain;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** A running copy cancelled from its progress notification's Cancel. */
@RunWith(AppRunner.class)
public class CopyNotificationTest {

    @Test
    public void theNotificationsCancelStopsTheCopy() throws Exception {
        Path device = deviceWith("big.bin", "");
        // 1 << 20 is 1,048,576 zero bytes, which overwrite the empty big.bin that deviceWith
        // created.
        Files.write(device.resolve("internal/big.bin"), new byte[1 << 20]);
        File copy = new File(Environment.getExternalStorageDirectory(), "big.bin");
        try (AppSession s = AppSession.start(device)) {
            // At 500 ms per 64 KiB, the 16 chunks of 1 MiB take about 8 s, which leaves time to
            // cancel before the copy ends.
            s.device.davMillisPer64k = 500;
            openMain(s);
            MainActivity main = (MainActivity) s.top();
            copyToThePhone(s, "big.bin");
            NotificationManager manager = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
            String cancel = s.app.getString(R.string.notification_cancel);
            assertTrue("progress notification", s.runUntil(() -> progress(manager, cancel) != null, 10_000));
            // Android hands the action's intent (single top) to the running Main.
            s.newIntent(main, shadowOf(progress(manager, cancel).actions[0].actionIntent).getSavedIntent());
            // The confirmation dialog is found by its fragment tag cancel_operation on Main's
            // support fragment manager.
            DialogFragment asks = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("cancel_operation");
            assertTrue("asks", s.runUntil(() -> asks != null && asks.getDialog() != null && asks.getDialog().isShowing(), 5_000));
            ((t1.f_2) asks.getDialog()).e(t1.b_2.POSITIVE).performClick();
            // get(0) is the copy started above, the only operation this session began.
            FileOperation copying = ((FileOperationsModel) AppSession.mainScopeObject("fileOperationsModel")).getSessionFileOperations().get(0);
            assertTrue("canceled", s.runUntil(() -> copying.getState() == FileOperation.State.CANCELED, 5_000));
            // Eight seconds would be enough for an unhindered copy to finish at 500 ms per 64 KiB.
            // A file still shorter than 1 << 20 therefore shows the transfer really stopped.
            s.run(8_000);
            assertTrue("stopped midway: " + copy.length(), copy.length() < 1 << 20);
        }
    }

    /** The shown notification with a Cancel action (a running operation's), or null. */
    private static Notification progress(NotificationManager manager, String cancel) {
        // A notification matches only on channel channel_progress with a non-empty action list
        // whose first action title equals the localized Cancel string. The first match in the
        // shadow's order is returned.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if ("channel_progress".equals(n.getChannelId()) && n.actions != null && n.actions.length > 0
                    && cancel.equals(n.actions[0].title.toString())) return n;
        }
        return null;
    }
}
