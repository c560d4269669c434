package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.entities.LanguageItem;
import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.copies.CopiesFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.language.LanguageFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.NotificationsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details.NotificationDetailsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter.NotificationsFilterFragment;
import com.selnobex.odonata.app.R;

import app.platform.LanguageManager;
import start.AppRunner;
import start.AppSession;

/** The main settings page's rows and the pages they open, each job on the device stand-in. */
@RunWith(AppRunner.class)
public class SettingsPagesTest {

    /** Language row, French picked and confirmed: stored, and the next screen is in French. */
    @Test
    public void languageIsStoredAndApplied() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_language);
            LanguageFragment page = SettingsScreen.waitPage(s, a, LanguageFragment.class);
            s.run(500);
            SettingsScreen.tapRow(s, page.getView(), a.getString(R.string.language_french));
            shadowOf(a).clickMenuItem(R.id.menu_select);
            s.run(1000);

            assertEquals(LanguageItem.FRENCH, ((LanguageManager) AppSession.appScopeObject("languageManager")).getLanguage());
            Activity next = s.startActivity(SettingsActivity.createIntent(s.app));
            assertEquals("fr", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    /** A finished copy on the device: listed, its details open, and filtering copies out empties the list. */
    @Test
    public void notificationsListDetailsAndFilter() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsScreen.devicePost(s, "/api/v1/job/start", "{\"type\":\"ingest\",\"deviceId\":\"sd1\"}");
            s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/job?status=done").contains("sd1"), 10_000);
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_notifications);
            NotificationsFragment list = SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            RecyclerView rows = list.getView().findViewById(R.id.notifications_recycler);
            assertTrue("listed", s.runUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1, 10_000));
            rows.getChildAt(0).findViewById(R.id.notification_item_container).performClick();
            SettingsScreen.waitPage(s, a, NotificationDetailsFragment.class);

            a.onBackPressed();
            SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            shadowOf(a).clickMenuItem(R.id.menu_notifications_filter);
            NotificationsFilterFragment filter = SettingsScreen.waitPage(s, a, NotificationsFilterFragment.class);
            s.run(500);
            SettingsScreen.tapRow(s, filter.getView(), a.getString(R.string.bottom_panel_copy));
            shadowOf(a).clickMenuItem(R.id.menu_select);
            NotificationsFragment filtered = SettingsScreen.waitPage(s, a, NotificationsFragment.class);
            assertTrue("filtered out", s.runUntil(() -> filtered.getView().findViewById(R.id.notifications_empty_view).isShown(), 10_000));
        }
    }

    /** Copies row, incremental copies switched: the device's ingest configuration follows. */
    @Test
    public void copiesSwitchReachesTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_copies);
            CopiesFragment page = SettingsScreen.waitPage(s, a, CopiesFragment.class);
            CompoundButton incremental = page.getView().findViewById(R.id.copies_incremental_switch);
            s.runUntil(incremental::isEnabled, 5_000);
            boolean before = incremental.isChecked();
            incremental.performClick();
            assertTrue("sent", s.runUntil(() -> SettingsScreen.deviceGet(s, "/api/v1/ingest/config")
                    .contains("\"incremental\":" + !before), 10_000));
        }
    }

    /** About shows the device's name and serial number; a long press on the version opens the extra info with the client id. */
    @Test
    public void aboutAndExtraAboutShowTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_about);
            AboutFragment about = SettingsScreen.waitPage(s, a, AboutFragment.class);
            String serial = SettingsScreen.deviceGet(s, "/api/system/deviceInfo").replaceAll(".*\"serialNumber\":\"([^\"]*)\".*", "$1");
            assertTrue("serial shown", s.runUntil(() -> SettingsScreen.withText(about.getView(), serial) != null, 10_000));
            about.getView().findViewById(R.id.about_fw_version_field).performLongClick();
            ExtraAboutFragment extra = SettingsScreen.waitPage(s, a, ExtraAboutFragment.class);
            String clientId = app.device.DeviceHelper.getDeviceUuid(a).toString();
            assertTrue("client id", s.runUntil(() -> SettingsScreen.withText(extra.getView(), clientId) != null, 5_000));
            assertTrue("device field", SettingsScreen.withText(extra.getView(), serial) != null);
        }
    }
}
