/*
 * Binds the error row holder's only text view when the binding is built, and clears it on unbind.
 * unbind works once per binding; a second call throws IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SocialMediaErrorsAdapter$ErrorViewHolder_ViewBinding implements Unbinder {
  private SocialMediaErrorsAdapter.ErrorViewHolder target;

  public SocialMediaErrorsAdapter$ErrorViewHolder_ViewBinding(
      SocialMediaErrorsAdapter.ErrorViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks this id or the view is not a TextView, naming the field in the
    // message.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.social_media_error_text, "field 'errorView'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialMediaErrorsAdapter.ErrorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
  }
}
