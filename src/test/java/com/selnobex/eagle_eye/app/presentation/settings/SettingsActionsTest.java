/*
 * Checks settings switches and actions where their effect lands: in AppPreferences, on the device
 * the session serves, in intents the app sends outside, or in window flags. Each test opens its
 * own AppSession, some with a device folder built by noCard. Each reaches its page through
 * SettingsScreen helpers and waits with runUntil before asserting. Dialogs are answered by
 * pressing the button whose text matches a string resource.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.odonata.app.R;

import app.fenbelor.HbJobHistoryInteractor;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

/** The main settings page's switches and actions, and those of the pages it opens, each checked where it lands. */
@RunWith(AppRunner.class)
public class SettingsActionsTest {

    /** Send telemetry: allowing asks first (declined: the switch goes back), then stores it; disabling asks and stores. */
    @Test
    public void telemetrySwitchAsksThenStores() throws Exception {
        try (AppSession s = AppSession.start(noCard())) {
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            // Telemetry starts off, so the first tap takes the allow path.
            prefs.setSendTelemetry(false);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsFragment page = SettingsScreen.waitPage(s, a, SettingsFragment.class);
            CompoundButton telemetry = SettingsScreen.find(page.getView().findViewById(R.id.settings_send_telemetry), CompoundButton.class);
            // Waits for the switch to show the stored off value before anything is tapped.
            s.runUntil(() -> !telemetry.isChecked(), 5_000);

            SettingsScreen.tap(s, page, R.id.settings_send_telemetry); // the row, not the switch: one dialog
            // Counting the DialogFragments held by the fragment manager catches a second prompt
            // opened for the same tap.
            assertEquals(1, a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof androidx.fragment.app.DialogFragment).count());
            SettingsScreen.press(s, a, a.getString(R.string.cancel));
            assertFalse("declined: switch restored", telemetry.isChecked());
            assertFalse(prefs.isSendTelemetry());

            // Clicking the switch itself also raises the prompt. Agreeing stores true and leaves
            // the switch checked.
            telemetry.performClick();
            SettingsScreen.press(s, a, a.getString(R.string.dialog_telemetry_allow_positive));
            assertTrue("allowed", prefs.isSendTelemetry() && telemetry.isChecked());

            telemetry.performClick();
            SettingsScreen.press(s, a, a.getString(R.string.dialog_telemetry_disable_positive));
            assertFalse("disabled", prefs.isSendTelemetry() || telemetry.isChecked());
        }
    }

    /**
     * Help without a network: with no help file on the device an error is shown; with one (internal/Help, English),
     * it is fetched from the device and opened as a PDF by an outside viewer.
     */
    @Test
    public void helpOfflineOpensTheDevicesHelpFile() throws Exception {
        // The folder is kept in a variable so the help file can be written into it partway through
        // the session.
        Path folder = noCard();
        try (AppSession s = AppSession.start(folder)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsFragment page = SettingsScreen.waitPage(s, a, SettingsFragment.class);
            // A null active network makes the app see no connection, so help takes the offline
            // path.
            shadowOf((ConnectivityManager) s.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            SettingsScreen.tap(s, page, R.id.settings_help);
            android.app.Dialog error = SettingsScreen.dialog(s, a, "AlertFragmentDialog");
            assertTrue("no help file", SettingsScreen.withText(error.getWindow().getDecorView(), a.getString(R.string.dialog_help_file_error_title)) != null);
            SettingsScreen.press(s, a, a.getString(R.string.ok));

            // A few bytes that start with the PDF header. The test only compares them byte for
            // byte with what the viewer's URI returns.
            byte[] pdf = "%PDF-1.4 help\n".getBytes(StandardCharsets.US_ASCII);
            Files.createDirectories(folder.resolve("internal/Help"));
            Files.write(folder.resolve("internal/Help/Guide_EN.pdf"), pdf);
            SettingsScreen.tap(s, page, R.id.settings_help);
            Intent[] view = new Intent[1];
            // s.outside collects the intents sent out of the app. The lambda stores the first VIEW
            // intent of type application/pdf in a one-element array, so it can still be used after
            // the wait.
            assertTrue("opened", s.runUntil(() -> (view[0] = s.outside.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())
                    && "application/pdf".equals(i.getType())).findFirst().orElse(null)) != null, 20_000));
            // Reading the intent's URI through the content resolver shows that the file reached
            // the phone with the same bytes as on the device.
            assertArrayEquals(pdf, s.app.getContentResolver().openInputStream(view[0].getData()).readAllBytes());
        }
    }

    /** Keep screen on: switched on, it is stored and a screen opened next keeps the display on. */
    @Test
    public void keepScreenOnIsStoredAndKeepsTheDisplayOn() throws Exception {
        try (AppSession s = AppSession.start(noCard())) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsFragment page = SettingsScreen.waitPage(s, a, SettingsFragment.class);
            // The switch is clicked and then confirmed with OK; only after that is the preference
            // expected to read true.
            SettingsScreen.find(page.getView().findViewById(R.id.settings_keep_screen_on), CompoundButton.class).performClick();
            SettingsScreen.press(s, a, a.getString(R.string.ok));
            assertTrue(((AppPreferences) AppSession.appScopeObject("appPreferences")).isKeepScreenOn());
            // A new activity is started because the flag is checked on a screen opened after the
            // setting changed, not on the current one.
            android.app.Activity next = s.startActivity(SettingsActivity.createIntent(s.app));
            s.run(300);
            assertTrue("flag", (next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
    }

    /** Notifications: sorting puts the earliest copy first and is stored; clear all empties the list and the device's history. */
    @Test
    public void notificationsSortAndClearAll() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            // Two ingest jobs run one after the other. Each pass waits until the done list holds
            // one more sd1 entry, counted by splitting on the quoted id: n occurrences give n+1
            // parts, so after the first job 2 > 1. It then sleeps over a second so the two jobs'
            // dates differ.
            for (int i = 0; i < 2; i++) {
                SettingsScreen.devicePost(s, "/api/v1/job/start", "{\"type\":\"ingest\",\"deviceId\":\"sd1\"}");
                // done copies i + 1 because the lambda can capture only effectively final
                // variables.
                int done = i + 1;
                s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/job?status=done").split("\"sd1\"").length > done, 10_000);
                Thread.sleep(1100);
            }
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_notifications);
            NotificationsFragment list = SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            RecyclerView rows = list.getView().findViewById(R.id.notifications_recycler);
            assertTrue("listed", s.runUntil(() -> rows.getAdapter().getItemCount() == 2, 10_000));
            // In the default order the later job is in row 0.
            assertTrue("latest first", date(rows, 0).isAfter(date(rows, 1)));

            shadowOf(a).clickMenuItem(R.id.menu_notifications_sorting);
            s.run(500);
            assertTrue("earliest first", date(rows, 0).isBefore(date(rows, 1)));
            // The sort menu item both reorders the rows and stores EARLIEST in the preferences.
            assertEquals(HbJobHistoryInteractor.HistorySortOrder.EARLIEST,
                    ((AppPreferences) AppSession.appScopeObject("appPreferences")).getNotificationSort());

            shadowOf(a).clickMenuItem(R.id.menu_notifications_clear);
            SettingsScreen.press(s, a, a.getString(R.string.dialog_notifications_clear_positive));
            assertTrue("cleared", s.runUntil(() -> list.getView().findViewById(R.id.notifications_empty_view).isShown(), 10_000));
            // Clearing also removes the jobs from the device's done list, not just from the
            // screen.
            assertFalse(SettingsScreen.deviceGet(s, "/api/v1/job?status=done").contains("sd1"));
        }
    }

    /**
     * Copies: verification and the backup logs, each confirmed, reach the device's ingest configuration; "ask for a
     * full copy" is stored on the phone.
     */
    @Test
    public void copiesSwitchesConfirmAndStore() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            AppPreferences prefs = (AppPreferences) AppSession.appScopeObject("appPreferences");
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_copies);
            CopiesFragment page = SettingsScreen.waitPage(s, a, CopiesFragment.class);
            CompoundButton verification = page.getView().findViewById(R.id.copies_verification_switch);
            // Waits for the switch to be enabled before clicking, because a click on a disabled
            // switch does nothing.
            s.runUntil(verification::isEnabled, 5_000);
            verification.performClick();
            SettingsScreen.press(s, a, a.getString(R.string.settings_verification_enabled_positive));
            assertTrue("verification", s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/ingest/config")
                    .contains("\"forceVerification\":true"), 10_000));

            CompoundButton logs = page.getView().findViewById(R.id.copies_backup_logs_switch);
            s.runUntil(logs::isEnabled, 5_000);
            logs.performClick();
            // The logs switch is confirmed with the same positive button text that verification
            // uses.
            SettingsScreen.press(s, a, a.getString(R.string.settings_verification_enabled_positive));
            assertTrue("logs", s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/ingest/config")
                    .contains("\"activateUserLog\":true"), 10_000));

            CompoundButton askFull = page.getView().findViewById(R.id.copies_ask_full_switch);
            // The ask-full value is read before the click, so the test only needs it to flip,
            // whatever it starts at.
            boolean before = prefs.isCopiesAskFull();
            askFull.performClick();
            s.run(300);
            assertEquals(!before, prefs.isCopiesAskFull());
        }
    }

    /** A device with its internal drive only: no card, so no copy is offered over the settings. */
    private static Path noCard() throws java.io.IOException {
        // A temporary folder holding only internal/DCIM, handed to AppSession.start as the
        // device's storage.
        Path root = Files.createTempDirectory("settings-device");
        Files.createDirectories(root.resolve("internal/DCIM"));
        return root;
    }

    /** The date of the copy the notifications list shows at this row. */
    private static org.joda.time.DateTime date(RecyclerView rows, int i) {
        // Casts to NotificationsAdapter to read the job date of the item at that position.
        // Positions follow the adapter's order, not what is laid out on screen.
        return ((com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsAdapter) rows.getAdapter())
                .getItemAt(i).getDateTime();
    }
}
