/*
 * Holds openOperations, which the ingest, back and cancel tests use to reach the Operations
 * screen, and two tests of the card's offer there. openOperations connects the session, waits for
 * Welcome, sets skip-registration on the device state model and navigates. The tests then click
 * the offer's confirm button and check the copied file, the done message, or the running row's
 * colours.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.navigation.AppNavigator;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** Device jobs from the Operations screen, against the device stand-in (sample: internal drive and SD card sd1). */
@RunWith(AppRunner.class)
public class OperationsJobsTest {

    /** Opens Operations as the app does, once Welcome shows and registration is skipped (the app's own bypass). */
    static Activity openOperations(AppSession s) throws Exception {
        // Only the connect is asserted; the Welcome wait and the later wait for Operations merely
        // bound the time spent.
        assertTrue(s.connect(30_000));
        s.runUntil(() -> s.top() != null && s.top().getClass().getSimpleName().equals("WelcomeActivity"), 10_000);
        // Runs three more seconds once Welcome is on top, before the flag is set.
        s.run(3_000);
        ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).setSkipRegistration(true);
        // Navigation starts from whichever activity is on top at this point.
        AppNavigator.openOperations(s.top());
        s.runUntil(() -> s.top() instanceof OperationsActivity, 5_000);
        // Callers treat the returned top activity as Operations.
        return s.top();
    }

    @Test
    public void ingestOfferConfirmedCopiesTheCardOntoTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity operations = openOperations(s);
            assertTrue("SD card offered", s.runUntil(
                    () -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();

            // The copy is judged by the card's readme.txt appearing under the internal drive's
            // backup folder.
            assertTrue(s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), 15_000));
            assertTrue(s.runUntil(() -> operations.findViewById(R.id.message_text) != null, 5_000));
            // The done text must equal the operation_ingest_done string exactly.
            assertEquals(operations.getString(R.string.operation_ingest_done),
                    ((TextView) operations.findViewById(R.id.message_text)).getText().toString());
        }
    }

    /** A running ingest's row shows its title in the row's text colour, as its status line. */
    @Test
    public void aRunningIngestShowsItsTitleInTheTextColour() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // One second per file keeps the ingest running, so its row is still on screen when
            // checked.
            s.device.jobMillisPerFile = 1_000;
            Activity operations = openOperations(s);
            assertTrue(s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("running", s.runUntil(() -> operations.findViewById(R.id.operation_title) != null, 10_000));
            // Only the two current text colours are compared, so the test holds whatever colour
            // the theme gives, as long as status and title match.
            assertEquals(((TextView) operations.findViewById(R.id.operation_status)).getCurrentTextColor(),
                    ((TextView) operations.findViewById(R.id.operation_title)).getCurrentTextColor());
        }
    }
}
