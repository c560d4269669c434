/*
 * Binds the four views of a notification details layout (icon, date field, time field and message
 * text) into the matching fields of a NotificationDetailsFragment, and nulls them again in unbind.
 * The constructor fills every field before it returns, so the fragment can use them right after
 * binding.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.notifications.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.eagle_eye.app.presentation.common.android.widget.InfoFieldWidget;
import com.selnobex.odonata.app.R;

public final class NotificationDetailsFragment_ViewBinding implements Unbinder {
  private NotificationDetailsFragment target;

  public NotificationDetailsFragment_ViewBinding(NotificationDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view is of another type.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'iconImageView'", ImageView.class);
    target.dateField = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'dateField'", InfoFieldWidget.class);
    target.timeField = Utils.findRequiredViewAsType(source, R.id.notification_time, "field 'timeField'", InfoFieldWidget.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailsFragment target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.dateField = null;
    target.timeField = null;
    target.messageTextView = null;
  }
}
