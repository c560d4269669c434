/*
 * Binds GalleryViewHolder's title field to its TextView in an item layout, and clears it on
 * unbind.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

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

    // A required lookup fails at once if the item layout lacks this id.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_social_media_gallery_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleriesAdapter.GalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
