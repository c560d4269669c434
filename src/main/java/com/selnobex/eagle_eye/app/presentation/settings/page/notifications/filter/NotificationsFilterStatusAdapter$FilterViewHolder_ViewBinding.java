/*
 * Binds the container, label, checkbox and icon views of one status filter row into a
 * NotificationsFilterStatusAdapter.FilterViewHolder, and nulls them in unbind. Each lookup fails
 * with the quoted field name in its message if the id is missing or the view is of another type.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class NotificationsFilterStatusAdapter$FilterViewHolder_ViewBinding implements Unbinder {
    private NotificationsFilterStatusAdapter.FilterViewHolder target;

    public NotificationsFilterStatusAdapter$FilterViewHolder_ViewBinding(
            NotificationsFilterStatusAdapter.FilterViewHolder target, View source) {
        this.target = target;

        // The container is looked up as a plain View because the adapter only sets its click
        // listener.
        target.container = Utils.findRequiredView(source, R.id.filter_item_container, "field 'container'");
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.filter_item_text, "field 'nameTextView'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.filter_item_check, "field 'checkBox'", CheckBox.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.filter_item_icon, "field 'iconImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationsFilterStatusAdapter.FilterViewHolder target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.nameTextView = null;
        target.checkBox = null;
        target.iconImageView = null;
    }

}
