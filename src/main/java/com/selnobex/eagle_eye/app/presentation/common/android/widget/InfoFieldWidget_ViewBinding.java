/*
 * Generated ButterKnife binding for InfoFieldWidget. The constructor looks up the label and value
 * views by id and resolves the padding dimension in pixels, and unbind releases the views.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InfoFieldWidget_ViewBinding implements Unbinder {
    private InfoFieldWidget target;

    public InfoFieldWidget_ViewBinding(InfoFieldWidget target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes these lookups throw, so any layout used by the
        // widget must contain both ids.
        target.labelView = Utils.findRequiredViewAsType(source, R.id.info_field_label, "field 'labelView'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.info_field_value, "field 'valueView'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.padding = res.getDimensionPixelSize(R.dimen.indent_large);
    }

    @Override
    public void unbind() {
        InfoFieldWidget target = this.target;
        // A second unbind throws here before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared, and the int padding keeps its value.
        target.labelView = null;
        target.valueView = null;
    }
}
