/*
 * Connects InfoFileFragment's fields to views in its inflated layout by resource id, and wires the
 * more and less links to onMoreClick and onLessClick. The constructor needs the layout to already
 * hold every listed id, and unbind undoes all of it once.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class InfoFileFragment_ViewBinding implements Unbinder {
  private InfoFileFragment target;

  private View viewMoreClick;

  private View viewLessClick;

  public InfoFileFragment_ViewBinding(final InfoFileFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the field when the id is missing,
    // and the AsType variants also throw when the view has another type.
    target.infoMainContainer = Utils.findRequiredViewAsType(source, R.id.info_file_main_container, "field 'infoMainContainer'", ViewGroup.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.info_file_type_icon, "field 'previewView'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.info_file_preview, "field 'imageView'", ImageView.class);
    target.playContainer = Utils.findRequiredView(source, R.id.info_file_play_container, "field 'playContainer'");
    target.playView = Utils.findRequiredViewAsType(source, R.id.info_file_play_info, "field 'playView'", TextView.class);
    target.thumbnailProgressBar = Utils.findRequiredViewAsType(source, R.id.info_file_progress_bar, "field 'thumbnailProgressBar'", ProgressBar.class);
    target.spaceView = Utils.findRequiredView(source, R.id.info_file_space_view, "field 'spaceView'");
    target.infoExtraRootContainer = Utils.findRequiredViewAsType(source, R.id.info_file_extra, "field 'infoExtraRootContainer'", ViewGroup.class);
    target.infoExtraContainer = Utils.findRequiredViewAsType(source, R.id.info_file_extra_container, "field 'infoExtraContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.info_file_more, "field 'moreView' and method 'onMoreClick'");
    target.moreView = Utils.castView(view, R.id.info_file_more, "field 'moreView'", TextView.class);
    // The clicked view is kept apart from target.moreView because unbind nulls the fragment fields
    // before it detaches the listener.
    viewMoreClick = view;
    // The listener's b(View) ignores its argument and calls the fragment handler.
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View p0) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_file_less, "field 'lessView' and method 'onLessClick'");
    target.lessView = Utils.castView(view, R.id.info_file_less, "field 'lessView'", TextView.class);
    viewLessClick = view;
    view.setOnClickListener(new n1.b_2() {
      @Override
      public void b(View p0) {
        target.onLessClick();
      }
    });
  }

  @Override
  public void unbind() {
    InfoFileFragment target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoMainContainer = null;
    target.previewView = null;
    target.imageView = null;
    target.playContainer = null;
    target.playView = null;
    target.thumbnailProgressBar = null;
    target.spaceView = null;
    target.infoExtraRootContainer = null;
    target.infoExtraContainer = null;
    target.moreView = null;
    target.lessView = null;

    // Removing the listeners means the views no longer reach the fragment through them.
    viewMoreClick.setOnClickListener(null);
    viewMoreClick = null;
    viewLessClick.setOnClickListener(null);
    viewLessClick = null;
  }
}
