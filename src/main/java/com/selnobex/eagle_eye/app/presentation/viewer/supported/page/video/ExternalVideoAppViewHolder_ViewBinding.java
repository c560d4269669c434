/*
 * Binds the appName text view of an ExternalVideoAppViewHolder from its item view and clears that
 * field on unbind. A second unbind throws IllegalStateException, because target is already null by
 * then.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public final class ExternalVideoAppViewHolder_ViewBinding implements Unbinder {
    private ExternalVideoAppViewHolder target;

    public ExternalVideoAppViewHolder_ViewBinding(ExternalVideoAppViewHolder target, View source) {
        this.target = target;

        // The id must exist in the item layout and refer to a TextView, or the lookup fails.
        target.appName = Utils.findRequiredViewAsType(source, R.id.item_video_app_name, "field 'appName'", TextView.class);
    }

    @Override
    public void unbind() {
        ExternalVideoAppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appName = null;
    }
}
