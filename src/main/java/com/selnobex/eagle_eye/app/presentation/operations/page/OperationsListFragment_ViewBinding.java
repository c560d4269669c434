/*
 * Fills the fragment's recycler and empty-view fields from the inflated layout, failing if either
 * id is missing or the recycler has the wrong type, and sets them back to null in unbind. The
 * target reference is dropped on unbind, so each binding can be released once.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.EmptyRecyclerView;
import com.selnobex.odonata.app.R;

public class OperationsListFragment_ViewBinding implements Unbinder {
    private OperationsListFragment target;

    public OperationsListFragment_ViewBinding(OperationsListFragment target, View source) {
        this.target = target;

        target.operationsRecycler = Utils.findRequiredViewAsType(source, R.id.operations_list_recycler, "field 'operationsRecycler'", EmptyRecyclerView.class);
        target.operationsEmptyView = Utils.findRequiredView(source, R.id.operations_list_empty, "field 'operationsEmptyView'");
    }

    @Override
    public void unbind() {
        OperationsListFragment target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.operationsRecycler = null;
        target.operationsEmptyView = null;
    }
}
