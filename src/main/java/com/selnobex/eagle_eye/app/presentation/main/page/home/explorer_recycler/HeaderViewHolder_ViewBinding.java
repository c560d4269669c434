/*
 * Connects HeaderViewHolder's title and selection text fields to the views with those ids inside
 * the row, and clears them again on unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw, and a second unbind throws IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'text'", TextView.class);
    target.selectionTextView = Utils.findRequiredViewAsType(source, R.id.header_selection_text, "field 'selectionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.selectionTextView = null;
  }
}
