/*
 * Fills the LoadingDelegate view fields from a source view by resource id and clears them again on
 * unbind. Each lookup is optional, so an id missing from the layout leaves that field null instead
 * of failing. unbind may run only once: a second call finds the target gone and throws
 * IllegalStateException.
 */
package com.selnobex.eagle_eye.app.presentation.common.mvp.delegate;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class LoadingDelegate_ViewBinding implements Unbinder {
  private LoadingDelegate target;

  public LoadingDelegate_ViewBinding(LoadingDelegate target, View source) {
    this.target = target;

    target.rootFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_root_frame, "field 'rootFrame'", FrameLayout.class);
    target.contentFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_content_frame, "field 'contentFrame'", FrameLayout.class);
    target.noContentFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_no_content_frame, "field 'noContentFrame'", FrameLayout.class);
    target.errorFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_error_frame, "field 'errorFrame'", FrameLayout.class);
    target.maskFrame = Utils.findOptionalViewAsType(source, R.id.wrapper_mask_frame, "field 'maskFrame'", FrameLayout.class);
    target.progressView = Utils.findOptionalViewAsType(source, R.id.wrapper_progress, "field 'progressView'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    LoadingDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields is what makes any later unbind call throw.
    this.target = null;

    target.rootFrame = null;
    target.contentFrame = null;
    target.noContentFrame = null;
    target.errorFrame = null;
    target.maskFrame = null;
    target.progressView = null;
  }
}
