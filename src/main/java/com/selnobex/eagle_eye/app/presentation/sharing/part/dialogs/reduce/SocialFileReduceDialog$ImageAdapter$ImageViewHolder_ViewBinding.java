/*
 * Connects the three views of one preview row to the fields of an ImageViewHolder, and releases
 * them again. The constructor looks up each view by id inside the row view, and it fails if a view
 * is missing or has the wrong type. unbind clears the three fields and can run only once.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs.reduce;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SocialFileReduceDialog$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private SocialFileReduceDialog.ImageAdapter.ImageViewHolder target;

  public SocialFileReduceDialog$ImageAdapter$ImageViewHolder_ViewBinding(
      SocialFileReduceDialog.ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_image, "field 'imageView'", ImageView.class);
    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_preview, "field 'previewContainer'", ViewGroup.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_name, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialFileReduceDialog.ImageAdapter.ImageViewHolder target = this.target;
    // The first unbind call sets target to null before clearing the fields, so any second call
    // ends here with an exception instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.previewContainer = null;
    target.nameView = null;
  }
}
