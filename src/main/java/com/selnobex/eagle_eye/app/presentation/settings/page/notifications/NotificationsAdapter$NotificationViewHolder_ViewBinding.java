/*
 * Connects the five widgets of one notification row to the holder's fields when it is constructed,
 * and clears them again in unbind. Each ButterKnife lookup throws at once if its id is missing
 * from the row layout, naming the field in the message. A layout change therefore fails at binding
 * time rather than later through a null field.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

/**
 * View binding for {@link NotificationsAdapter.NotificationViewHolder}.
 */
public class NotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private NotificationsAdapter.NotificationViewHolder target;

    public NotificationsAdapter$NotificationViewHolder_ViewBinding(NotificationsAdapter.NotificationViewHolder target,
                                                                   View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.notification_item_container, "field 'container'");
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.notification_item_icon, "field 'iconImageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.notification_item_text, "field 'textView'", TextView.class);
        target.subTextView = Utils.findRequiredViewAsType(source, R.id.notification_item_subtext, "field 'subTextView'", TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.notification_item_date, "field 'dateTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationsAdapter.NotificationViewHolder target = this.target;
        // Calling unbind twice throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binding's own reference to the holder; the nulls below let the holder release
        // its row views.
        this.target = null;

        target.container = null;
        target.iconImageView = null;
        target.textView = null;
        target.subTextView = null;
        target.dateTextView = null;
    }
}
