package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class FactoryResetTest {

    /** Factory reset row, confirmed and the check word typed: the device resets (its store is emptied) and the app restarts at Splash. */
    @Test
    public void resetReachesTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            assertEquals(200, SettingsScreen.deviceStatus(s, "/api/store/userInfo"));
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_factory_reset);
            SettingsScreen.press(s, SettingsScreen.dialog(s, a, "AlertFragmentDialog"), a.getString(R.string.settings_reset_button));
            Dialog confirm = SettingsScreen.dialog(s, a, "ConfirmTextDialog");
            SettingsScreen.input(confirm).setText(a.getString(R.string.settings_reset_input_check_word));
            s.run(200);
            SettingsScreen.press(s, confirm, a.getString(R.string.ok));

            assertTrue("the device's store is emptied",
                    s.runUntil(() -> SettingsScreen.deviceStatus(s, "/api/store/userInfo") != 200, 10_000));
            assertTrue("the app restarts at Splash", s.runUntil(() -> s.top() != null
                    && s.top().getClass().getSimpleName().equals("SplashActivity"), 10_000));
        }
    }
}
