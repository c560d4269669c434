/*
 * Walks from About to the extra-info page with a long press, then unlocks the firmware labels page
 * by typing a code into the firmware settings dialog. It edits the page's two update URLs,
 * confirms them, and checks what AppPreferences then holds. The shown helper counts the visible
 * views of one type in a view tree; here it requires exactly one switch on the unlocked page.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.extra_about.ExtraAboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.firmware.FirmwareLabelsFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class DeveloperPageTest {

    /**
     * About, a long press on the version, the firmware settings item and code 195235: the developer page stores a new
     * firmware-update URL, and a new app-update URL with the one it replaces in its history.
     */
    @Test
    public void developerCodeOpensThePageAndTheUpdateUrlsAreStored() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_about);
            AboutFragment about = SettingsScreen.waitPage(s, a, AboutFragment.class);
            // A second's wait lets About fill in before the firmware field's visibility decides
            // which view to long-press.
            s.run(1000);
            View fw = about.getView().findViewById(R.id.about_fw_version_field);
            (fw.isShown() ? fw : about.getView().findViewById(R.id.about_app_version)).performLongClick();
            SettingsScreen.waitPage(s, a, ExtraAboutFragment.class);
            s.run(500);
            org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.menu_firmware_settings);
            Dialog code = SettingsScreen.dialog(s, a, "FirmwareSettingsDialog");
            EditText field = SettingsScreen.input(code);
            field.setText("195235");
            // The IME done action submits the code the way a keyboard would, with no button press.
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            FirmwareLabelsFragment page = SettingsScreen.waitPage(s, a, FirmwareLabelsFragment.class);
            s.run(500);
            assertTrue("the developer fields show", page.getView().findViewById(R.id.firmware_server_url_value).isShown());
            assertEquals("one IP switch", 1, shown(page.getView(), androidx.appcompat.widget.SwitchCompat.class));

            ((EditText) page.getView().findViewById(R.id.firmware_server_url_value)).setText("http://127.0.0.1:9/firmware");
            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            // The current app-update URL is read before it is replaced, so the last assertion can
            // look for it in the history of replaced URLs.
            String appUrl = preferences.getAppUpdateUrl();
            ((EditText) page.getView().findViewById(R.id.firmware_app_update_server_url_value)).setText("http://127.0.0.1:9/app_update.json");
            s.run(300);
            org.robolectric.Shadows.shadowOf(a).clickMenuItem(R.id.menu_select);
            SettingsScreen.press(s, a, a.getString(R.string.dialog_update_positive));
            // The result of runUntil is ignored here. If the wait runs out, the assertions below
            // report the stored values.
            s.runUntil(() -> "http://127.0.0.1:9/firmware".equals(preferences.getFirmwareUpdateUrl()), 10_000);
            assertEquals("http://127.0.0.1:9/firmware", preferences.getFirmwareUpdateUrl());
            assertEquals("http://127.0.0.1:9/app_update.json", preferences.getAppUpdateUrl());
            assertTrue(preferences.getAppUpdatePreviousUrls().contains(appUrl));
        }
    }

    /** How many views of this type the page shows. */
    static int shown(View v, Class<?> type) {
        // Counts this view when it has the type and isShown is true, which also requires every
        // ancestor to be visible, then adds each child's count recursively. Example: a layout
        // holding one visible switch and one GONE switch gives 1.
        int n = type.isInstance(v) && v.isShown() ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), type);
        return n;
    }
}
