/*
 * Binds the settings activity's hint overlays and its mask frame. The two hint overlays are
 * required, so a missing id fails binding. The mask frame is optional and may stay null. Unbind
 * nulls all three fields and the target, and a second call throws IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        // Optional lookup: layouts without wrapper_mask_frame leave maskFrame null, which is why
        // lockAndShowMask and unlockAndHideMask check it.
        target.maskFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_mask_frame, "field 'maskFrame'", FrameLayout.class);
        target.longTapHintView = Utils.findRequiredView(source, R.id.hint_overlay, "field 'longTapHintView'");
        target.swipeHintView = Utils.findRequiredView(source, R.id.settings_swipe_hint_overlay, "field 'swipeHintView'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.maskFrame = null;
        target.longTapHintView = null;
        target.swipeHintView = null;
    }
}
