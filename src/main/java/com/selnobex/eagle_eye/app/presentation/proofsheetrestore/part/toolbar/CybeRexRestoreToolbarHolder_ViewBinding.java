/*
 * Extends the base toolbar binding with one more required view, the breadcrumb view. Construction
 * runs the base binding first and then looks up the toolbar_bread_crumbs view. Unbind works in
 * reverse: it clears this class's field and then hands over to the base unbind. It tracks its own
 * target so that a repeated call is caught here.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.part.toolbar;

import android.view.View;

import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder_ViewBinding;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.BreadCrumbsView;
import com.selnobex.odonata.app.R;

public final class CybeRexRestoreToolbarHolder_ViewBinding extends BaseToolbarHolder_ViewBinding {
    private CybeRexRestoreToolbarHolder target;

    public CybeRexRestoreToolbarHolder_ViewBinding(CybeRexRestoreToolbarHolder target, View source) {
        // The base binding runs first, so the base toolbar views are set before the breadcrumb
        // lookup.
        super(target, source);
        this.target = target;
        target.breadCrumbsView = Utils.findRequiredViewAsType(source, R.id.toolbar_bread_crumbs, "field 'breadCrumbsView'", BreadCrumbsView.class);
    }

    @Override // com.selnobex.eagle_eye.app.presentation.common.android.toolbar.BaseToolbarHolder_ViewBinding
    public void unbind() {
        CybeRexRestoreToolbarHolder target = this.target;
        // The check uses this subclass's own target, so a second call throws before super.unbind
        // is reached.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.breadCrumbsView = null;
        // This subclass's field is cleared first, then the base class clears its own bindings.
        super.unbind();
    }
}
