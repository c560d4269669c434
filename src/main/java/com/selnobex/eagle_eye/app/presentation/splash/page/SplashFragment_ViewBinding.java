package com.selnobex.eagle_eye.app.presentation.splash.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

import n1.b_2;
import n1.c_2;

/**
 * Binds the splash views and the two click handlers to a SplashFragment. unbind reverses this
 * exactly once.
 */
public class SplashFragment_ViewBinding implements Unbinder {
    private SplashFragment target;

    private View browseFilesClickView;

    private View needHelpClickView;

    public SplashFragment_ViewBinding(final SplashFragment target, View source) {
        this.target = target;

        target.spinner = c_2.d(source, R.id.splash_spin, "field 'spinner'", ImageView.class);
        target.readyImage = c_2.d(source, R.id.splash_ready, "field 'readyImage'", ImageView.class);
        target.hintText = c_2.d(source, R.id.splash_connection_hint, "field 'hintText'", TextView.class);
        target.connectingText = c_2.d(source, R.id.splash_loading_text, "field 'connectingText'", TextView.class);
        target.progressBar = c_2.d(source, R.id.splash_progress, "field 'progressBar'", SeekBar.class);
        View view;
        // One lookup serves as both the field and the click target. The reference is kept so
        // unbind can remove the listener.
        view = c_2.c(source, R.id.splash_browse_files, "field 'browseFilesView' and method 'onBrowseFilesClick'");
        target.browseFilesView = c_2.a(view, R.id.splash_browse_files, "field 'browseFilesView'", TextView.class);
        browseFilesClickView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View source) {
                target.onBrowseFilesClick();
            }
        });
        view = c_2.c(source, R.id.splash_need_help, "field 'needHelpView' and method 'onNeedHelpClicked'");
        target.needHelpView = c_2.a(view, R.id.splash_need_help, "field 'needHelpView'", TextView.class);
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
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.spinner = null;
        target.readyImage = null;
        target.hintText = null;
        target.connectingText = null;
        target.progressBar = null;
        target.browseFilesView = null;
        target.needHelpView = null;

        // The listeners are removed so the views no longer reference the fragment through the
        // anonymous listeners.
        browseFilesClickView.setOnClickListener(null);
        browseFilesClickView = null;
        needHelpClickView.setOnClickListener(null);
        needHelpClickView = null;

    }
}
