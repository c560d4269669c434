/*
 * Connects the panel's annotated fields to views found by ID in the inflated layout, and routes
 * cancel clicks to onCancelClick; unbind reverses both.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class AcceptDeclinePanel_ViewBinding implements Unbinder {
  private AcceptDeclinePanel target;

  /**
   * Kept apart from target.cancelButton so unbind can still remove the click listener after the
   * target's fields are nulled.
   */
  private View cancelView;

  public AcceptDeclinePanel_ViewBinding(AcceptDeclinePanel target, View source) {
    this.target = target;

    // Required lookups fail at bind time if the ID is missing or the view has a different type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.bottom_panel_accept_decline_title, "field 'titleView'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.bottom_panel_accept_decline_button_confirm, "field 'confirmButton'", Button.class);
    View view = Utils.findRequiredView(source, R.id.bottom_panel_accept_decline_button_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = view;
    cancelView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two cancels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View viewInput) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind() {
    AcceptDeclinePanel target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.confirmButton = null;
    target.cancelButton = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
