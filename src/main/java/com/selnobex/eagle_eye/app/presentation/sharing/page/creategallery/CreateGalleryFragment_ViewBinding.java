/*
 * Connects CreateGalleryFragment's four @BindView fields to views in the inflated layout, and
 * releases them again later.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class CreateGalleryFragment_ViewBinding implements Unbinder {
  private CreateGalleryFragment target;

  /**
   * Each lookup is a required lookup, so a layout without one of these ids fails here, and the
   * quoted field description names the field that is missing.
   */
  public CreateGalleryFragment_ViewBinding(CreateGalleryFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.social_create_gallery_title, "field 'titleView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.social_create_gallery_edit_text, "field 'nameEditText'", EditText.class);
    target.galleriesRecycler = Utils.findRequiredViewAsType(source, R.id.social_create_gallery_recycler, "field 'galleriesRecycler'", RecyclerView.class);
    target.galleryExistsErrorView = Utils.findRequiredView(source, R.id.social_create_gallery_error, "field 'galleryExistsErrorView'");
  }

  /**
   * Clears the target first, so a second unbind throws instead of running again; the fragment's
   * view fields are nulled so it stops holding destroyed views.
   */
  @Override
  public void unbind() {
    CreateGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nameEditText = null;
    target.galleriesRecycler = null;
    target.galleryExistsErrorView = null;
  }
}
