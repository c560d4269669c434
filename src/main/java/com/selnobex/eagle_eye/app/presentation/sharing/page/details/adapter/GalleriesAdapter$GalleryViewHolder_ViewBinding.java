/*
 * Connects a GalleriesAdapter.GalleryViewHolder to its item view: the constructor looks up the
 * title TextView and the edit view by id and assigns them to the holder, and unbind() sets both
 * back to null.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class GalleriesAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
  private GalleriesAdapter.GalleryViewHolder target;

  public GalleriesAdapter$GalleryViewHolder_ViewBinding(GalleriesAdapter.GalleryViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_social_media_gallery_title, "field 'titleView'", TextView.class);
    target.editIcon = Utils.findRequiredView(source, R.id.item_social_media_gallery_edit, "field 'editIcon'");
  }

  @Override
  public void unbind() {
    GalleriesAdapter.GalleryViewHolder target = this.target;
    // A second unbind() throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.editIcon = null;
  }
}
