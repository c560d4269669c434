/*
 * Attaches an ImagesAdapter.ImageViewHolder to a page view: the constructor fills the image,
 * progress, play-icon and duration fields from their ids, and unbind() nulls all four.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.details.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class ImagesAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImagesAdapter.ImageViewHolder target;

  public ImagesAdapter$ImageViewHolder_ViewBinding(ImagesAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the source view, and the image and duration
    // lookups also fail on a view of the wrong type, so the page layout must provide all four.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.social_media_details_image, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.social_media_details_progress, "field 'progressBar'");
    target.playIcon = Utils.findRequiredView(source, R.id.social_media_details_play, "field 'playIcon'");
    target.videoDurationView = Utils.findRequiredViewAsType(source, R.id.social_media_details_duration, "field 'videoDurationView'", TextView.class);
  }

  @Override
  public void unbind() {
    ImagesAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.playIcon = null;
    target.videoDurationView = null;
  }
}
