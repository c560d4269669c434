/*
 * Connects an error row's holder to its layout. The constructor finds the error TextView in the
 * inflated row and stores it on the holder, and unbind clears that reference.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InstagramErrorsAdapter$InstagramErrorViewHolder_ViewBinding implements Unbinder {
  private InstagramErrorsAdapter.InstagramErrorViewHolder target;

  public InstagramErrorsAdapter$InstagramErrorViewHolder_ViewBinding(
      InstagramErrorsAdapter.InstagramErrorViewHolder target, View source) {
    this.target = target;

    target.errorView = Utils.findRequiredViewAsType(source, R.id.instagram_sharing_error, "field 'errorView'", TextView.class);
  }

  @Override
  public void unbind() {
    InstagramErrorsAdapter.InstagramErrorViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
  }
}
