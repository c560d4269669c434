/*
 * Opens Operations, waits until the card's offer shows its confirm button, then presses back
 * without answering. It checks that the latest dialog Robolectric recorded is a showing AppCompat
 * alert with the not-answered title. It then polls the device state model until its list of active
 * ingest states is empty.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/** Leaving Operations with a device's offer unanswered: the app says so and drops the offer. */
@RunWith(AppRunner.class)
public class OperationsBackTest {

    @Test
    public void backWithAnUnansweredOfferSaysSoAndDropsIt() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity operations = OperationsJobsTest.openOperations(s);
            assertTrue(s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));

            operations.onBackPressed();
            // A second of run time lets the back press bring up the dialog before ShadowDialog is
            // asked for the latest one.
            s.run(1_000);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(operations.getString(R.string.dialog_ingest_not_answered_title),
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            HummingBirdDeviceStateModel device = (HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel");
            // The whole list must empty, not only lose its SHOW entries as a decline does.
            assertTrue("offer dropped", s.runUntil(() -> device.getCurrentActiveIngestStates().isEmpty(), 5_000));
        }
    }
}
