package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** A device job cancelled from the Operations list stops on the device stand-in. */
@RunWith(AppRunner.class)
public class OperationsCancelTest {

    private static long copied(Path storage) throws Exception {
        try (Stream<Path> files = Files.walk(storage.resolve("internal/Backups/sd1"))) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    @Test
    public void aRunningIngestCancelledStopsOnTheDevice() throws Exception {
        Path storage = AppSession.sample();
        for (int i = 0; i < 6; i++) Files.write(storage.resolve("sd1/Pictures/p" + i + ".jpg"), new byte[] {1, 2, 3});
        try (AppSession s = AppSession.start(storage)) {
            s.device.jobMillisPerFile = 1_000;
            Activity operations = OperationsJobsTest.openOperations(s);
            assertTrue(s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("running", s.runUntil(() -> operations.findViewById(R.id.operation_cancel) != null, 10_000));
            operations.findViewById(R.id.operation_cancel).performClick();
            s.run(500);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            s.run(1_500);
            long copied = copied(storage);
            s.run(2_500);
            assertEquals("the device copies no more", copied, copied(storage));
            assertTrue(copied + " of 7", copied < 7);
        }
    }
}
