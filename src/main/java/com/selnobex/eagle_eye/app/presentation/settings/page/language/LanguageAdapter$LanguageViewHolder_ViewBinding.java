/*
 * Binds the language row's text view from its item layout when constructed, and clears it on
 * unbind. The target reference is dropped on the first unbind, so a second unbind throws instead
 * of silently passing.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.language;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class LanguageAdapter$LanguageViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.LanguageViewHolder target;

  public LanguageAdapter$LanguageViewHolder_ViewBinding(LanguageAdapter.LanguageViewHolder target,
      View source) {
    this.target = target;

    // The required lookup fails with an error naming the field if the layout lacks this id, rather
    // than leaving textView null.
    target.textView = Utils.findRequiredViewAsType(source, R.id.language_item_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.LanguageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
