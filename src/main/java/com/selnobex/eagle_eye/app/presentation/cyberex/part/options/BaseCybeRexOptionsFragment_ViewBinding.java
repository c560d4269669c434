/*
 * Fills the options fragment's isTablet and isLandscape fields from boolean resources on
 * construction. With no views and no listeners bound, unbind is empty and can be called
 * repeatedly.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.part.options;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

public class BaseCybeRexOptionsFragment_ViewBinding implements Unbinder {
    @Deprecated
    public BaseCybeRexOptionsFragment_ViewBinding(BaseCybeRexOptionsFragment target, View source) {
        // Uses the source view's context, so this constructor behaves the same as the
        // context-based one.
        this(target, source.getContext());
    }

    public BaseCybeRexOptionsFragment_ViewBinding(BaseCybeRexOptionsFragment target, Context context) {
        Resources res = context.getResources();
        target.isTablet = res.getBoolean(R.bool.is_tablet);
        target.isLandscape = res.getBoolean(R.bool.is_landscape);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
