/*
 * Looks up the recycler, empty panel and empty title in the fragment's view and stores them in its
 * fields, then nulls them on unbind. Each lookup fails at once if its id is missing, naming the
 * field, and a second unbind throws instead of running again.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

/**
 * View binding for {@link NotificationsFragment}.
 */
public class NotificationsFragment_ViewBinding implements Unbinder {

    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private NotificationsFragment target;

    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.notifications_empty_view, "field 'emptyView'");
        target.emptyTitleView = Utils.findRequiredViewAsType(source, R.id.explorer_empty_title, "field 'emptyTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releases the fragment before its fields are cleared.
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;
        target.emptyTitleView = null;
    }
}
