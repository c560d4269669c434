/*
 * Connects an image grid row's holder to its layout. The constructor looks up each of the row's
 * eleven child views by id and stores it in the matching holder field. unbind nulls all eleven
 * fields, so the holder no longer refers to the row's views.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InstagramImagesAdapter$InstagramImageViewHolder_ViewBinding implements Unbinder {
  private InstagramImagesAdapter.InstagramImageViewHolder target;

  public InstagramImagesAdapter$InstagramImageViewHolder_ViewBinding(
      InstagramImagesAdapter.InstagramImageViewHolder target, View source) {
    this.target = target;

    // Views the adapter only shows or hides are looked up untyped. Views whose image or text
    // setters it calls go through findRequiredViewAsType with the expected class. The quoted
    // string names the field in the error raised when an id is missing from the layout.
    target.backgroundView = Utils.findRequiredView(source, R.id.file_preview_background, "field 'backgroundView'");
    target.iconView = Utils.findRequiredViewAsType(source, R.id.file_preview_image_icon, "field 'iconView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.file_preview_name, "field 'nameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.file_preview_date, "field 'dateView'", TextView.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.file_preview_image_grid, "field 'previewView'", ImageView.class);
    target.uncheckIconView = Utils.findRequiredView(source, R.id.file_unchecked, "field 'uncheckIconView'");
    target.checkIconView = Utils.findRequiredView(source, R.id.file_checked, "field 'checkIconView'");
    target.playIconView = Utils.findRequiredView(source, R.id.file_preview_play, "field 'playIconView'");
    target.rawIconView = Utils.findRequiredView(source, R.id.file_preview_raw, "field 'rawIconView'");
    target.durationView = Utils.findRequiredViewAsType(source, R.id.file_preview_grid_duration, "field 'durationView'", TextView.class);
    target.warningIcon = Utils.findRequiredViewAsType(source, R.id.file_used_icon, "field 'warningIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstagramImagesAdapter.InstagramImageViewHolder target = this.target;
    // Target is nulled before the fields are cleared, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder stops holding the row's views after unbinding.
    target.backgroundView = null;
    target.iconView = null;
    target.nameView = null;
    target.dateView = null;
    target.previewView = null;
    target.uncheckIconView = null;
    target.checkIconView = null;
    target.playIconView = null;
    target.rawIconView = null;
    target.durationView = null;
    target.warningIcon = null;
  }
}
