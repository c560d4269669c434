/*
 * Opens the rename dialog from the main settings page. It checks that the field asks the keyboard
 * for text and that the rename button is disabled while the name is empty, then confirms a padded
 * name. It reads the device's name endpoint back until the new name is stored.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsFragment;
import com.selnobex.odonata.app.R;

import start.AppRunner;
import start.AppSession;

@RunWith(AppRunner.class)
public class RenameDeviceTest {

    /**
     * Device endpoint that returns the stored device name as JSON; it is read after confirming.
     */
    private static final String NAME = "/api/v1/system/deviceName";

    /** Rename row, a new name typed and confirmed: the device takes it; an empty name can't be confirmed; the field asks the keyboard for text. */
    @Test
    public void renameReachesTheDevice() throws Exception {
        try (AppSession s = AppSession.start(null)) {
            SettingsActivity a = SettingsScreen.open(s);
            SettingsFragment page = SettingsScreen.waitPage(s, a, SettingsFragment.class);
            SettingsScreen.tap(s, page, R.id.settings_rename);
            Dialog d = SettingsScreen.dialog(s, a, "InputDialog");
            View rename = SettingsScreen.withText(d.getWindow().getDecorView(), a.getString(R.string.settings_rename_button));
            EditorInfo keyboard = new EditorInfo();
            // Creating an input connection fills the EditorInfo with the field's input type, as a
            // keyboard would receive it. TYPE_MASK_CLASS drops the variation and flag bits before
            // the comparison.
            SettingsScreen.input(d).onCreateInputConnection(keyboard);
            assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);

            SettingsScreen.input(d).setText("");
            s.run(200);
            assertFalse("an empty name can't be confirmed", rename.isEnabled());

            // The name carries spaces at both ends, but the expected JSON below holds it trimmed,
            // so the spaces must be removed before it is stored.
            SettingsScreen.input(d).setText("  Studio cam ");
            s.run(200);
            rename.performClick();
            // The wait looks for the quoted name. The exact equality after it then rules out any
            // other field or surrounding spaces in the response.
            s.runUntil(() -> SettingsScreen.deviceGet(s, NAME).contains("\"Studio cam\""), 10_000);
            assertEquals("{\"deviceName\":\"Studio cam\"}", SettingsScreen.deviceGet(s, NAME));
        }
    }
}
