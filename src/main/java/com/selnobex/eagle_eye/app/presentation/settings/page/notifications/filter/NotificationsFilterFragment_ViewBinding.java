/*
 * Wires NotificationsFilterFragment's two select-all buttons and two recycler views from the
 * inflated layout. It also attaches click listeners that call onSelectAllTypesClicked and
 * onSelectAllStatusesClicked on the fragment. The button views are kept here as well, so unbind
 * can still reach them after it has nulled the fragment's fields.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class NotificationsFilterFragment_ViewBinding implements Unbinder {
    private NotificationsFilterFragment target;

    /**
     * Kept apart from the fragment field because unbind nulls that field before it removes the
     * listener.
     */
    private View selectAllTypesView;

    private View selectAllStatusesView;

    public NotificationsFilterFragment_ViewBinding(NotificationsFilterFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.notifications_filter_types_select_all, "field 'selectAllTypesButton' and method 'onSelectAllTypesClicked'");

        target.selectAllTypesButton = view;
        this.selectAllTypesView = view;
        // The listener holds the constructor's target parameter, not this.target, so it keeps
        // reaching the fragment after unbind nulls the field. Only the setOnClickListener(null)
        // calls in unbind cut that link.
        view.setOnClickListener(new n1.b_2() {
            @Override
            public void b(View p0) {
                target.onSelectAllTypesClicked();
            }
        });
        target.typesRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_filter_types_recycler, "field 'typesRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.notifications_filter_statuses_select_all, "field 'selectAllStatusesButton' and method 'onSelectAllStatusesClicked'");

        target.selectAllStatusesButton = view;
        this.selectAllStatusesView = view;
        view.setOnClickListener(new n1.b_2() {
            @Override
            public void b(View p0) {
                target.onSelectAllStatusesClicked();
            }
        });
        target.statusesRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_filter_statuses_recycler, "field 'statusesRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationsFilterFragment target = this.target;
        // Calling unbind twice throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectAllTypesButton = null;
        target.typesRecyclerView = null;
        target.selectAllStatusesButton = null;
        target.statusesRecyclerView = null;

        this.selectAllTypesView.setOnClickListener(null);
        this.selectAllTypesView = null;
        this.selectAllStatusesView.setOnClickListener(null);
        this.selectAllStatusesView = null;
    }

}
