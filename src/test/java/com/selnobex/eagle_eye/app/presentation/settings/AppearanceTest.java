package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.domain.model.state.CustomMode;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import app.appearance.AppearanceFragment;
import app.prefs.AppPreferences;
import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class AppearanceTest {

    /** Appearance row (reached from the main settings page), dark picked: the mode is stored. */
    @Test
    public void darkIsStored() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_appearance);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, AppearanceFragment.class), R.id.customModeDarkView);

            assertEquals(CustomMode.DARK, ((AppPreferences) AppSession.appScopeObject("appPreferences")).getCustomMode());
        }
    }
}
