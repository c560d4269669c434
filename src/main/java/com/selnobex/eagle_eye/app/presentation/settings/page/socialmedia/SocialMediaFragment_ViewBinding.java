/*
 * Butter Knife view binding that copies five views from the fragment's inflated layout into its
 * fields and clears them again on unbind.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SocialMediaFragment_ViewBinding implements Unbinder {
  private SocialMediaFragment target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or has the wrong view
   * type, so each of these ids must exist in the fragment's layout.
   */
  public SocialMediaFragment_ViewBinding(SocialMediaFragment target, View source) {
    this.target = target;

    target.accountContainer = Utils.findRequiredViewAsType(source, R.id.social_media_account_container, "field 'accountContainer'", ViewGroup.class);
    target.accountListContainer = Utils.findRequiredViewAsType(source, R.id.social_media_account_list, "field 'accountListContainer'", ViewGroup.class);
    target.authContainer = Utils.findRequiredViewAsType(source, R.id.social_media_auth_container, "field 'authContainer'", ViewGroup.class);
    target.authTitle = Utils.findRequiredViewAsType(source, R.id.social_media_auth_title, "field 'authTitle'", TextView.class);
    target.authListContainer = Utils.findRequiredViewAsType(source, R.id.social_media_auth_list, "field 'authListContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw; afterwards the fragment's view fields are
    // null and must not be touched.
    SocialMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountContainer = null;
    target.accountListContainer = null;
    target.authContainer = null;
    target.authTitle = null;
    target.authListContainer = null;
  }
}
