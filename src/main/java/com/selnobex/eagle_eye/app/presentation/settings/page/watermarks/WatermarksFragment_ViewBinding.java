/*
 * Finds two required buttons in source and sends clicks on either one to
 * WatermarksFragment.onImportClicked. unbind clears both listeners and both view references, and a
 * second call to unbind throws.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public final class WatermarksFragment_ViewBinding implements Unbinder {
  private WatermarksFragment target;

  private View importButton;

  private View importButtonEmpty;

  public WatermarksFragment_ViewBinding(final WatermarksFragment target, View source) {
    this.target = target;

    android.view.View view;
    // findRequiredView throws if the id is missing from source, so a layout without either button
    // fails here at construction rather than later.
    view = Utils.findRequiredView(source, R.id.watermarksImportButton, "method 'onImportClicked'");
    importButton = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onImportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watermarksImportButtonEmpty, "method 'onImportClicked'");
    importButtonEmpty = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onImportClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so calling unbind again fails at the check above.
    target = null;

    importButton.setOnClickListener(null);
    importButton = null;
    importButtonEmpty.setOnClickListener(null);
    importButtonEmpty = null;
  }
}
