/*
 * Opens Settings and taps the clone row. From the clone page it taps whichever getting-started
 * control is on screen, then waits for the clone info page to open in the same activity.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.clone.CloneFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.clone.info.CloneInfoFragment;
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class ClonePagesTest {

    /** Clone row: the clone history page (the device's clone jobs), and its "getting started" opens clone info. */
    @Test
    public void cloneAndCloneInfoAreReachable() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsScreen.tap(s, SettingsScreen.waitPage(s, a, SettingsFragment.class), R.id.settings_clone);
            CloneFragment clone = SettingsScreen.waitPage(s, a, CloneFragment.class);
            // Half a second lets the clone page settle before its views' visibility is read.
            s.run(500);
            // The page offers its getting-started action through one of two views. isShown picks
            // the one on screen and otherwise falls back to the empty-state view.
            SettingsScreen.tap(s, clone, clone.getView().findViewById(R.id.clone_getting_started).isShown()
                    ? R.id.clone_getting_started : R.id.clone_empty_getting_started);
            SettingsScreen.waitPage(s, a, CloneInfoFragment.class);
        }
    }
}
