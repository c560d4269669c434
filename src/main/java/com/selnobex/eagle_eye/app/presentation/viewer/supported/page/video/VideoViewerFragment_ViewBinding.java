/*
 * Fills VideoViewerFragment's view fields from the root view and connects the open-in button's
 * click to onOpenInClicked. The button view is kept in openInView so unbind can remove the
 * listener after clearing the fragment's fields. unbind may run only once, because a second call
 * finds target null and throws.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.selnobex.odonata.app.R;

import n1.b_2;

public final class VideoViewerFragment_ViewBinding implements Unbinder {
    private VideoViewerFragment target;

    /**
     * Held apart from target.openInButton because unbind nulls that field before it detaches the
     * click listener.
     */
    private View openInView;

    public VideoViewerFragment_ViewBinding(final VideoViewerFragment target, View source) {
        this.target = target;

        View view;
        target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_viewer_player_view, "field 'simpleExoPlayerView'", PlayerView.class);
        target.errorContainer = Utils.findRequiredViewAsType(source, R.id.video_viewer_error_container, "field 'errorContainer'", ViewGroup.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.video_viewer_player_error, "field 'errorText'", TextView.class);
        target.errorSubtext = Utils.findRequiredViewAsType(source, R.id.video_viewer_player_error_subtext, "field 'errorSubtext'", TextView.class);
        // One lookup serves both the field and the click handler, so the button is fetched with
        // findRequiredView and cast afterwards, instead of using findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.video_viewer_open_in, "field 'openInButton' and method 'onOpenInClicked'");
        target.openInButton = Utils.castView(view, R.id.video_viewer_open_in, "field 'openInButton'", Button.class);
        openInView = view;
        // The anonymous b_2 overrides b() to call target.onOpenInClicked, whichever view is passed
        // in.
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View clicked) {
                target.onOpenInClicked();
            }
        });
        // progressBar and exoPositionLayout are bound as plain View, so no type check is made for
        // them.
        target.progressBar = Utils.findRequiredView(source, R.id.video_viewer_progress_bar, "field 'progressBar'");
        target.exoPositionLayout = Utils.findRequiredView(source, R.id.exo_position_layout, "field 'exoPositionLayout'");
        target.externalPlayersList = Utils.findRequiredViewAsType(source, R.id.video_viewer_player_list, "field 'externalPlayersList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoViewerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simpleExoPlayerView = null;
        target.errorContainer = null;
        target.errorText = null;
        target.errorSubtext = null;
        target.openInButton = null;
        target.progressBar = null;
        target.exoPositionLayout = null;
        target.externalPlayersList = null;

        openInView.setOnClickListener(null);
        openInView = null;
    }
}
