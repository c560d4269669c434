/*
 * Binds ProgressPanel's view fields to views found by id in the inflated layout, and wires a click
 * on the operation icon to onExpandClicked. Every lookup is required, so a missing view or one of
 * the wrong type fails at bind time, with the quoted field name in the message. unbind clears the
 * fields and the icon listener and can run only once.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

import n1.b_2;

public class ProgressPanel_ViewBinding implements Unbinder {
  private ProgressPanel target;

  /**
   * Kept so that unbind can remove the click listener installed on the icon.
   */
  private View expandIconView;

  public ProgressPanel_ViewBinding(ProgressPanel target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_panel_progress, "field 'progressBar'", ProgressBar.class);
    target.operationTitle = Utils.findRequiredViewAsType(source, R.id.progress_panel_operations_title, "field 'operationTitle'", TextView.class);
    target.operationSubtitle = Utils.findRequiredViewAsType(source, R.id.progress_panel_operations_subtitle, "field 'operationSubtitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.progress_panel_operations_icon, "field 'operationIcon' and method 'onExpandClicked'");
    target.operationIcon = Utils.castView(view, R.id.progress_panel_operations_icon, "field 'operationIcon'", ImageView.class);
    expandIconView = view;
    // The anonymous listener's b method forwards the click to the panel's onExpandClicked.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View view) {
        target.onExpandClicked();
      }
    });
    target.progressButton = Utils.findRequiredViewAsType(source, R.id.progress_panel_button, "field 'progressButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProgressPanel target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.operationTitle = null;
    target.operationSubtitle = null;
    target.operationIcon = null;
    target.progressButton = null;

    expandIconView.setOnClickListener(null);
    expandIconView = null;
  }
}
