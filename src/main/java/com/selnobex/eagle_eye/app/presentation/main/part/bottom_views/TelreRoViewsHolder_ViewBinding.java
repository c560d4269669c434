/*
 * ButterKnife binding for TelreRoViewsHolder: the constructor looks up bottom_view_container under
 * source and stores it in the holder, and unbind clears that field.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class TelreRoViewsHolder_ViewBinding implements Unbinder {
    private TelreRoViewsHolder target;

    public TelreRoViewsHolder_ViewBinding(TelreRoViewsHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing or is not a ViewGroup.
        target.bottomViewContainer = Utils.findRequiredViewAsType(source, R.id.bottom_view_container, "field 'bottomViewContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        TelreRoViewsHolder target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomViewContainer = null;
    }
}
