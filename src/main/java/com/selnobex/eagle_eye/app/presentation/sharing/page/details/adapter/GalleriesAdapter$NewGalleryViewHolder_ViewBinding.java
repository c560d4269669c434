/*
 * Binds the title TextView of a GalleriesAdapter.NewGalleryViewHolder from its item view, failing
 * through findRequiredViewAsType if the id is absent or not a TextView, and clears it again in
 * unbind().
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class GalleriesAdapter$NewGalleryViewHolder_ViewBinding implements Unbinder {
  private GalleriesAdapter.NewGalleryViewHolder target;

  public GalleriesAdapter$NewGalleryViewHolder_ViewBinding(
      GalleriesAdapter.NewGalleryViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_social_media_gallery_title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleriesAdapter.NewGalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind() call throw.
    this.target = null;

    target.titleView = null;
  }
}
