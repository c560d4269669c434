/*
 * Binds the account fragment's views and reverses the binding on unbind. The constructor looks up
 * the icon, username and email views by id and wires the auth-change view's click to
 * onAuthChangeClicked. The required-view lookups fail if the layout lacks any of these ids.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.socialmedia.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

@SuppressWarnings("all")
public class SocialMediaAccountFragment_ViewBinding implements Unbinder {
    private SocialMediaAccountFragment target;

    private View authChangeView;

    public SocialMediaAccountFragment_ViewBinding(final SocialMediaAccountFragment target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.social_media_account_icon, "field 'iconView'", ImageView.class);
        target.usernameView = Utils.findRequiredViewAsType(source, R.id.social_media_account_username, "field 'usernameView'", TextView.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.social_media_account_email, "field 'emailView'", TextView.class);

        authChangeView = Utils.findRequiredView(source, R.id.social_media_account_auth_change, "method 'onAuthChangeClicked'");
        authChangeView.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onAuthChangeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SocialMediaAccountFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind must run at most once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.usernameView = null;
        target.emailView = null;

        // Clearing the listener releases the anonymous listener's hold on the fragment it captured
        // as target.
        authChangeView.setOnClickListener(null);
        authChangeView = null;
    }
}
