/*
 * Connects SplashFragment to its layout: the constructor finds each required view in source,
 * assigns it to the fragment's package-private fields and adds click listeners that forward to
 * onBrowseFilesClick and onNeedHelpClicked. unbind reverses all of this exactly once, clearing the
 * fields and listeners so the fragment no longer holds views, and a second call throws.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    /**
     * The clicked views are kept here as well so that unbind can remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View browseFilesClickView;

    private View needHelpClickView;

    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        this.target = target;

        // Each lookup requires the view, and its description string names the field in the error
        // thrown when the view is missing or has the wrong type.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.splash_spin, "field 'spinner'", ImageView.class);
        target.readyImage = Utils.findRequiredViewAsType(source, R.id.splash_ready, "field 'readyImage'", ImageView.class);
        target.hintText = Utils.findRequiredViewAsType(source, R.id.splash_connection_hint, "field 'hintText'", TextView.class);
        target.connectingText = Utils.findRequiredViewAsType(source, R.id.splash_loading_text, "field 'connectingText'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress, "field 'progressBar'", SeekBar.class);
        View view;
        // These two views are looked up once and then serve both as bound fields and as click
        // targets.
        view = Utils.findRequiredView(source, R.id.splash_browse_files, "field 'browseFilesView' and method 'onBrowseFilesClick'");
        target.browseFilesView = Utils.castView(view, R.id.splash_browse_files, "field 'browseFilesView'", TextView.class);
        browseFilesClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View source) {
                target.onBrowseFilesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.splash_need_help, "field 'needHelpView' and method 'onNeedHelpClicked'");
        target.needHelpView = Utils.castView(view, R.id.splash_need_help, "field 'needHelpView'", TextView.class);
        needHelpClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View source) {
                target.onNeedHelpClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final SplashFragment target = this.target;
        // A null target means unbind already ran, so the second call fails instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that a call that re-enters unbind sees it as already
        // unbound.
        this.target = null;

        target.spinner = null;
        target.readyImage = null;
        target.hintText = null;
        target.connectingText = null;
        target.progressBar = null;
        target.browseFilesView = null;
        target.needHelpView = null;

        // Removing the listeners drops the anonymous objects that capture target.
        browseFilesClickView.setOnClickListener(null);
        browseFilesClickView = null;
        needHelpClickView.setOnClickListener(null);
        needHelpClickView = null;

    }
}
