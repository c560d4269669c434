/*
 * Opens the device licence from About and checks that the licence page shows the text the device
 * returns for its licences endpoint. The shows helper searches the page's view tree for a TextView
 * containing that text, and the test polls it for up to ten seconds while the page loads.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.about.AboutFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import app.license.LicenseFragment;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class LicensesTest {

    /** About row, then the device licence: the page shows the text the device serves at /api/licenses. */
    @Test
    public void deviceLicenceShowsTheDevicesText() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_about);
            AboutFragment about = SettingsScreen.waitPage(s, a, AboutFragment.class);
            // The test waits for the licence row before tapping it. The wait's result is not
            // asserted; the tap and the page wait below fail instead.
            s.runUntil(() -> about.getView().findViewById(R.id.about_device_license).isShown(), 5_000);
            SettingsScreen.tap(s, about, R.id.about_device_license);
            LicenseFragment licence = SettingsScreen.waitPage(s, a, LicenseFragment.class);

            // The response is trimmed so that surrounding whitespace does not stop the contains
            // match.
            String expected = SettingsScreen.deviceGet(s, "/api/licenses").trim();
            assertTrue("the device's licence text is shown",
                    s.runUntil(() -> shows(licence.getView(), expected), 10_000));
        }
    }

    /**
     * Depth-first search that returns at the first TextView whose text contains the string.
     * Visibility is not checked, and an empty string would match any TextView.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
