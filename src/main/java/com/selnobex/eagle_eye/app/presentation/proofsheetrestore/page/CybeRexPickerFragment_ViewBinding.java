/*
 * Binds the required restorePanelContainer view group into the picker fragment. Unbind nulls that
 * field and the target. Because the target is cleared, a second unbind throws
 * IllegalStateException instead of clearing twice.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public final class CybeRexPickerFragment_ViewBinding implements Unbinder {
    private CybeRexPickerFragment target;

    public CybeRexPickerFragment_ViewBinding(CybeRexPickerFragment target, View source) {
        this.target = target;
        target.restorePanelContainer = Utils.findRequiredViewAsType(source, R.id.restorePanelContainer, "field 'restorePanelContainer'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        CybeRexPickerFragment target = this.target;
        // Guard for repeated unbind; the target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.restorePanelContainer = null;
    }
}
