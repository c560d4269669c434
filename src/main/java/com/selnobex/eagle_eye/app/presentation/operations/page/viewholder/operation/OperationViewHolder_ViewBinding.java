/*
 * Wires an operation list item to its holder. The constructor looks up the title, the status text,
 * the progress bar, the item container and the cancel view. Each is required, so a missing id
 * makes construction fail. The cancel view also gets a click listener that calls the holder's
 * cancel handler. Unbind clears every holder field, detaches that listener and drops both
 * references, and a second call throws.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.operation;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public final class OperationViewHolder_ViewBinding implements Unbinder {
    private OperationViewHolder target;
    private View cancelClickView;

    public OperationViewHolder_ViewBinding(final OperationViewHolder target, View source) {
        this.target = target;
        target.operationTitle = Utils.findRequiredViewAsType(source, R.id.operation_title, "field 'operationTitle'", TextView.class);
        target.operationStatusText = Utils.findRequiredViewAsType(source, R.id.operation_status, "field 'operationStatusText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_panel_progress, "field 'progressBar'", ProgressBar.class);
        target.rootView = Utils.findRequiredView(source, R.id.operation_item_container, "field 'rootView'");
        // One view serves as both the holder's cancelView field and the click target, so the same
        // reference is kept here for detaching the listener later.
        View view = Utils.findRequiredView(source, R.id.operation_cancel, "field 'cancelView' and method 'onCancelClicked$app_odonataGooglePlayRelease'");
        target.cancelView = view;
        this.cancelClickView = view;
        // Every click is forwarded to the holder's cancel handler, and the clicked view argument
        // is ignored.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clickedView) {
                target.onCancelClicked$app_odonataGooglePlayRelease();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OperationViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.operationTitle = null;
        target.operationStatusText = null;
        target.progressBar = null;
        target.rootView = null;
        target.cancelView = null;
        // The listener is removed before the reference is dropped, so a view that is kept alive no
        // longer calls into a holder that has been unbound.
        this.cancelClickView.setOnClickListener(null);
        this.cancelClickView = null;
    }
}
