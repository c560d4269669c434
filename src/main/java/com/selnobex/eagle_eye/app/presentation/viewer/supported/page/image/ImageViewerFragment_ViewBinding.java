/*
 * Butter Knife style binding that finds the fragment's views in the given root, stores them in its
 * fields, attaches debounced click listeners to three views and reads the toolbar height
 * dimension. unbind reverses this.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.selnobex.odonata.app.R;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  private View notSupportedClickView;
  private View backgroundClickView;
  private View openInView;

  public ImageViewerFragment_ViewBinding(final ImageViewerFragment fragment, View source) {
    target = fragment;

    // Butter Knife's findRequired helpers throw if an id is missing or has the wrong type, and the
    // quoted description names the field in that error.
    fragment.staticImageView =
        Utils.findRequiredViewAsType(source, R.id.image_viewer_image,
            "field 'staticImageView'",
            SubsamplingScaleImageView.class);
    fragment.animatedImageView =
        Utils.findRequiredViewAsType(source, R.id.image_viewer_animated_image,
            "field 'animatedImageView'",
            PhotoView.class);
    fragment.progressBar =
        Utils.findRequiredView(source, R.id.image_viewer_progress_bar, "field 'progressBar'");
    View view;
    view =
        Utils.findRequiredView(source, R.id.image_viewer_not_supported,
            "field 'imageNotSupportedView' and method 'onNotSupportedViewClick'");
    fragment.imageNotSupportedView = view;
    // A separate reference is kept so unbind can still clear the listener after the fragment field
    // is nulled.
    notSupportedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onNotSupportedViewClick();
      }
    });

    fragment.notSupportedText =
        Utils.findRequiredViewAsType(source, R.id.file_not_supported_text,
            "field 'notSupportedText'",
            TextView.class);
    fragment.scaleContainer = Utils.findRequiredViewAsType(source, R.id.image_viewer_scale_container,
        "field 'scaleContainer'", ViewGroup.class);
    fragment.scaleView = Utils.findRequiredViewAsType(source, R.id.image_viewer_scale,
        "field 'scaleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_viewer_click_area,
        "field 'clickAreaView' and method 'onBackgroundClick'");
    fragment.clickAreaView = view;
    backgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBackgroundClick();
      }
    });
    // This view is bound only for its click handler and has no fragment field.
    openInView = Utils.findRequiredView(source, R.id.file_not_supported_open_in,
        "method 'onOpenClicked'");
    openInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onOpenClicked();
      }
    });
    Resources res = source.getContext().getResources();
    // getDimension returns pixels for the current display, and hideScaleView uses this value as
    // the upward offset.
    fragment.toolbarHeight =
        res.getDimension(R.dimen.status_bar_and_toolbar);
  }

  @Override
  public void unbind() {
    ImageViewerFragment fragment = target;
    // A second unbind throws because target is cleared on the first call.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target = null;

    fragment.staticImageView = null;
    fragment.animatedImageView = null;
    fragment.progressBar = null;
    fragment.imageNotSupportedView = null;
    fragment.notSupportedText = null;
    fragment.scaleContainer = null;
    fragment.scaleView = null;
    fragment.clickAreaView = null;

    // Listeners are removed so the views no longer hold the fragment.
    notSupportedClickView.setOnClickListener(null);
    notSupportedClickView = null;

    backgroundClickView.setOnClickListener(null);
    backgroundClickView = null;

    openInView.setOnClickListener(null);
    openInView = null;
  }
}
