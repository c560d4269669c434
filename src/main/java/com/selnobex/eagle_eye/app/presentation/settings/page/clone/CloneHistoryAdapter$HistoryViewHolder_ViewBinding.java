/*
 * Fills the five view fields of a history row holder from the inflated row and clears them on
 * unbind; a second unbind throws an IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.clone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class CloneHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private CloneHistoryAdapter.HistoryViewHolder target;

  public CloneHistoryAdapter$HistoryViewHolder_ViewBinding(CloneHistoryAdapter.HistoryViewHolder target,
                                                           View source) {
    this.target = target;

    // container is taken as a plain View with no type check, while the other four are checked
    // against ImageView or TextView.
    target.container = Utils.findRequiredView(source, R.id.clone_item_container, "field 'container'");
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.clone_item_icon, "field 'iconImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.clone_item_text, "field 'textView'", TextView.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.clone_item_subtext, "field 'subTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.clone_item_date, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CloneHistoryAdapter.HistoryViewHolder target = this.target;
    if (null == target) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.iconImageView = null;
    target.textView = null;
    target.subTextView = null;
    target.dateTextView = null;
  }
}
