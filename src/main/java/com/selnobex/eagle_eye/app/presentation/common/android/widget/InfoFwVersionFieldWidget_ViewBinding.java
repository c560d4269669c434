/*
 * Generated ButterKnife binding for the firmware row. The superclass binding wires the label,
 * value and padding, and then this one looks up the sub-value, icon and next-version views. It
 * throws if any of these ids is missing or has the wrong type.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InfoFwVersionFieldWidget_ViewBinding extends InfoFieldWidget_ViewBinding {
    private InfoFwVersionFieldWidget target2;

    public InfoFwVersionFieldWidget_ViewBinding(InfoFwVersionFieldWidget target2, View source) {
        super(target2, source);
        this.target2 = target2;
        target2.firmwareSubValueView = Utils.findRequiredViewAsType(source, R.id.about_firmware_subvalue, "field 'firmwareSubValueView'", TextView.class);
        target2.firmwareIconView = Utils.findRequiredViewAsType(source, R.id.about_firmware_icon, "field 'firmwareIconView'", ImageView.class);
        target2.firmwareNextVersionView = Utils.findRequiredViewAsType(source, R.id.about_firmware_next_version, "field 'firmwareNextVersionView'",
                TextView.class);
    }

    /**
     * Clears the subclass views before delegating to the superclass. A second call throws before
     * anything is touched.
     */
    @Override
    public void unbind() {
        InfoFwVersionFieldWidget target2 = this.target2;
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;

        target2.firmwareSubValueView = null;
        target2.firmwareIconView = null;
        target2.firmwareNextVersionView = null;

        super.unbind();
    }
}
