/*
 * Binds the required cybeRexLayout view from the given root into the view holder. Unbind clears
 * that field and the stored target. It works only once: a second call throws.
 */
package com.selnobex.eagle_eye.app.presentation.cyberex.page.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout;
import com.selnobex.odonata.app.R;

public final class CybeRexViewHolder_ViewBinding implements Unbinder {
    private CybeRexViewHolder target;

    public CybeRexViewHolder_ViewBinding(CybeRexViewHolder target, View source) {
        this.target = target;
        target.cybeRexLayout = Utils.findRequiredViewAsType(source, R.id.cybeRexLayout, "field 'cybeRexLayout'", CybeRexLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CybeRexViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.cybeRexLayout = null;
    }
}
