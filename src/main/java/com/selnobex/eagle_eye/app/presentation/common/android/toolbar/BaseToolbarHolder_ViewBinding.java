/*
 * Fills a BaseToolbarHolder's toolbar and appBarLayout fields from the given root view by id, and
 * clears them again on unbind. findRequiredViewAsType throws when a view with the id is missing,
 * so any layout bound to a toolbar holder needs both ids.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.toolbar;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.odonata.app.R;

/**
 * Binds the views every toolbar holder has: the toolbar and the app bar around it.
 */
public class BaseToolbarHolder_ViewBinding implements Unbinder {
    private BaseToolbarHolder target;

    public BaseToolbarHolder_ViewBinding(BaseToolbarHolder target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws; after the first, the holder's two fields are null.
        BaseToolbarHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.appBarLayout = null;
    }
}
