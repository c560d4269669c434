/*
 * Binds the fragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor must run after inflation, because each lookup is required
 * and throws when an id is missing or, for the typed ones, holds another view type. unbind may be
 * called once per binding; a second call throws because the target has already been dropped.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.socialmedia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SocialMediaSharingFragment_ViewBinding implements Unbinder {
  private SocialMediaSharingFragment target;

  public SocialMediaSharingFragment_ViewBinding(SocialMediaSharingFragment target, View source) {
    this.target = target;
    target.socialMediaContainer = Utils.findRequiredViewAsType(source, R.id.social_media_sharing_container, "field 'socialMediaContainer'", ViewGroup.class);
    target.settingsView = Utils.findRequiredViewAsType(source, R.id.social_media_sharing_settings, "field 'settingsView'", TextView.class);
    target.errorsRecycler = Utils.findRequiredViewAsType(source, R.id.social_media_sharing_errors_recycler, "field 'errorsRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    SocialMediaSharingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.socialMediaContainer = null;
    target.settingsView = null;
    target.errorsRecycler = null;
    target.progressBar = null;
  }
}
