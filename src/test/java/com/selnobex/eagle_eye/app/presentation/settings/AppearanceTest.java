package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.res.Configuration;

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

    /** Appearance row, "use system" off and dark picked: stored, and the next screen opens in night mode. */
    @Test
    public void darkIsStoredAndAppliedOnTheNextScreen() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_appearance);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, AppearanceFragment.class), R.id.customModeUseSystemLabelSwitch);
            s.run(1000);
            SettingsActivity recreated = SettingsScreen.current;
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, recreated, AppearanceFragment.class), R.id.customModeDarkView);

            AppPreferences preferences = (AppPreferences) AppSession.appScopeObject("appPreferences");
            assertFalse(preferences.isCustomModeSystem());
            assertEquals(CustomMode.DARK, preferences.getCustomMode());
            Activity next = s.startActivity(SettingsActivity.createIntent(s.app));
            assertEquals(Configuration.UI_MODE_NIGHT_YES,
                    next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        }
    }
}
