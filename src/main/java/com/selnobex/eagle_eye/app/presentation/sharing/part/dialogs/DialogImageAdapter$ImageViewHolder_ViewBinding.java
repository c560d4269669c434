/*
 * Binds the image, preview container and name views of a file preview row holder from the row's
 * view, and clears all three on unbind. The binding holds the holder only until unbind, so a
 * second unbind throws IllegalStateException instead of clearing again.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.part.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class DialogImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private DialogImageAdapter.ImageViewHolder target;

  public DialogImageAdapter$ImageViewHolder_ViewBinding(DialogImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_image, "field 'imageView'", ImageView.class);
    target.previewContainer = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_preview, "field 'previewContainer'", ViewGroup.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.social_media_file_size_limit_name, "field 'nameView'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.previewContainer = null;
    target.nameView = null;
  }
}
