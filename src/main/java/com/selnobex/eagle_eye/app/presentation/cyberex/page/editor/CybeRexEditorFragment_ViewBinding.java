/*
 * Copies two boolean resources into the fragment's isTablet and isLandscape fields. No views are
 * looked up, so unbind has nothing to clear and can safely be called any number of times.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.page.editor;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

public final class CybeRexEditorFragment_ViewBinding implements Unbinder {
    @Deprecated
    public CybeRexEditorFragment_ViewBinding(CybeRexEditorFragment target, View source) {
        // Delegates using the view's context, so both constructors read the same resources.
        this(target, source.getContext());
    }

    public CybeRexEditorFragment_ViewBinding(CybeRexEditorFragment target, Context context) {
        Resources res = context.getResources();
        target.isTablet = res.getBoolean(R.bool.is_tablet);
        target.isLandscape = res.getBoolean(R.bool.is_landscape);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
