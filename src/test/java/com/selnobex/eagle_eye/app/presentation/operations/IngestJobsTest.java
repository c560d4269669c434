package com.selnobex.eagle_eye.app.presentation.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.JobState;
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog;
import com.selnobex.odonata.app.R;
import start.AppRunner;
import start.AppSession;

/**
 * Ingest offers confirmed on Operations: the full copy or the incremental one the app asks for (its ask-full
 * setting on the device's store), and the slow-device warning. The SD card sd1 holds readme.txt ("card") and
 * new.txt; an earlier copy left internal/Backups/sd1/Pictures/readme.txt as "CARD" (same size).
 */
@RunWith(AppRunner.class)
public class IngestJobsTest {

    static Path cardCopiedOnce() throws Exception {
        Path storage = AppSession.sample();
        Files.write(storage.resolve("sd1/Pictures/new.txt"), "new\n".getBytes(StandardCharsets.UTF_8));
        Path earlier = Files.createDirectories(storage.resolve("internal/Backups/sd1/Pictures"));
        Files.write(earlier.resolve("readme.txt"), "CARD\n".getBytes(StandardCharsets.UTF_8));
        return storage;
    }

    /** Confirms the card's offer on Operations and answers the full-or-incremental question. */
    private static void ingest(AppSession s, boolean full) throws Exception {
        s.device.store("askFullCopy", "true");
        Activity operations = OperationsJobsTest.openOperations(s);
        assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
        operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
        assertTrue("full or incremental?", s.runUntil(() -> alert(s, R.string.dialog_copies_title) != null, 5_000));
        alert(s, R.string.dialog_copies_title).findViewById(full ? R.id.alert_positive : R.id.alert_negative).performClick();
        assertTrue("new file copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/new.txt")), 15_000));
        assertTrue("done", s.runUntil(() -> operations.findViewById(R.id.message_text) != null, 5_000));
    }

    private static String earlierCopy(AppSession s) throws Exception {
        return new String(Files.readAllBytes(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), StandardCharsets.UTF_8);
    }

    @Test
    public void anIncrementalIngestCopiesOnlyWhatIsNew() throws Exception {
        try (AppSession s = AppSession.start(cardCopiedOnce())) {
            ingest(s, false);
            assertEquals("CARD\n", earlierCopy(s));
        }
    }

    @Test
    public void aFullIngestCopiesEverything() throws Exception {
        try (AppSession s = AppSession.start(cardCopiedOnce())) {
            ingest(s, true);
            assertEquals("card\n", earlierCopy(s));
        }
    }

    @Test
    public void aSlowCardIsCopiedOnlyOnceTheUserAgrees() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            Activity operations = OperationsJobsTest.openOperations(s);
            assertTrue("SD card offered", s.runUntil(() -> operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm) != null, 8_000));
            // No answer of the device marks a card slow (its converter sets the flag false): the offered card is marked here.
            for (JobState offer : ((HummingBirdDeviceStateModel) AppSession.appScopeObject("hummingBirdDeviceStateModel")).getCurrentActiveIngestStates()) {
                ((FileSource) offer.getOpenableSource()).setSlowDevice(true);
            }
            operations.findViewById(R.id.bottom_panel_accept_decline_button_confirm).performClick();
            assertTrue("slow-device warning", s.runUntil(() -> alert(s, R.string.dialog_slow_copies_title) != null, 5_000));
            s.run(1_000);
            assertTrue("nothing copied yet", !Files.exists(s.storage.resolve("internal/Backups/sd1")));
            alert(s, R.string.dialog_slow_copies_title).findViewById(R.id.alert_positive).performClick();
            assertTrue("copied", s.runUntil(() -> Files.exists(s.storage.resolve("internal/Backups/sd1/Pictures/readme.txt")), 15_000));
        }
    }

    /** The shown alert whose title is the given string, or null. */
    static android.app.Dialog alert(AppSession s, int title) {
        java.lang.reflect.Field dialogTitle;
        try {
            dialogTitle = AlertFragmentDialog.class.getDeclaredField("dialogTitle");
            dialogTitle.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        for (Fragment f : ((FragmentActivity) s.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertFragmentDialog && ((AlertFragmentDialog) f).getDialog() != null
                    && ((AlertFragmentDialog) f).getDialog().isShowing()
                    && s.app.getString(title).equals(String.valueOf(get(dialogTitle, f)))) return ((AlertFragmentDialog) f).getDialog();
        }
        return null;
    }

    private static Object get(java.lang.reflect.Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
