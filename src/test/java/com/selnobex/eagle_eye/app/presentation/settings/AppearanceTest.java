/*
 * Drives the app from its main screen through the side drawer into Settings and then Appearance,
 * turns off following the system mode, and picks dark and then light. The test and its pick helper
 * share one AppSession. The top activity is read again at each step because a mode change
 * recreates the screen. pick must run only after the use-system switch is off, and each call waits
 * for its mode before the next one starts.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.main.MainActivity;
import com.selnobex.eagle_eye.app.presentation.main.page.home.HomeExplorerTest;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import app.appearance.AppearanceFragment;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class AppearanceTest {

    /** Main's left menu, Settings, Appearance, "use system" off, then Dark and Light: Settings stays on Appearance, in each mode. */
    @Test
    public void darkAndLightKeepSettingsOnAppearanceInTheirMode() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            HomeExplorerTest.openMain(s);
            MainActivity main = (MainActivity) s.top();
            ((DrawerLayout) main.findViewById(R.id.main_drawer_layout)).openDrawer(GravityCompat.START);
            String settings = s.app.getString(R.string.sidemenu_settings);
            RecyclerView menu = SettingsScreen.find(main.findViewById(R.id.main_navigation_drawer), RecyclerView.class);
            // The Settings row can sit below the visible part of the drawer list. Each poll
            // scrolls to the last item and passes once a view with the Settings text exists. The
            // wait gives up after ten seconds.
            assertTrue("menu", s.runUntil(() -> { // the user scrolls the menu down to its Settings row
                menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
                return SettingsScreen.withText(menu, settings) != null;
            }, 10_000));
            SettingsScreen.tapRow(s, menu, settings);
            assertTrue("settings", s.runUntil(() -> s.top() instanceof SettingsActivity, 10_000));
            // s.top() is cast again at each step instead of being kept in a variable, because the
            // page to tap belongs to whichever Settings activity is on top at that moment.
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, (SettingsActivity) s.top(), SettingsFragment.class), R.id.settings_appearance);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, (SettingsActivity) s.top(), AppearanceFragment.class), R.id.customModeUseSystemLabelSwitch);

            // Dark is picked first and light second, so both transitions run away from the mode
            // just set.
            pick(s, R.id.customModeDarkView, Configuration.UI_MODE_NIGHT_YES);
            pick(s, R.id.customModeLightView, Configuration.UI_MODE_NIGHT_NO);
        }
    }

    /** Taps the mode on the Appearance page; Settings, on top, shows that page again in the mode. */
    private static void pick(AppSession s, int mode, int night) throws InterruptedException {
        s.run(1000); // a screen recreated for the last change
        SettingsScreen.tap(s, SettingsScreen.waitPage(s, (SettingsActivity) s.top(), AppearanceFragment.class), mode);
        // Masking with UI_MODE_NIGHT_MASK keeps only the night bits of uiMode. For dark, the check
        // passes once they equal UI_MODE_NIGHT_YES while Settings is on top and still shows
        // Appearance.
        assertTrue("Appearance, night " + night, s.runUntil(() -> s.top() instanceof SettingsActivity
                && SettingsScreen.page((SettingsActivity) s.top()) instanceof AppearanceFragment
                && (s.top().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == night, 10_000));
    }
}
