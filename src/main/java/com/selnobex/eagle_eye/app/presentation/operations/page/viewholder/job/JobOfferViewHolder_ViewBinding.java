/*
 * Connects JobOfferViewHolder's title, confirm button and cancel view to the bottom-panel layout
 * ids. It also routes cancel clicks to onCancelClick. unbind clears the fields, detaches the click
 * listener, and throws if called a second time.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class JobOfferViewHolder_ViewBinding implements Unbinder {
  private JobOfferViewHolder target;

  /**
   * A separate reference to the cancel view, so unbind can still remove its listener after
   * target.cancelButton is nulled.
   */
  private View cancelView;

  public JobOfferViewHolder_ViewBinding(final JobOfferViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.bottom_panel_accept_decline_title, "field 'title'", TextView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.bottom_panel_accept_decline_button_confirm, "field 'confirmButton'", Button.class);
    // The cancel view is looked up as a plain View, with no type cast, since only its click is
    // used.
    View view = Utils.findRequiredView(source, R.id.bottom_panel_accept_decline_button_cancel, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = view;
    cancelView = view;
    // The debouncing listener drops clicks that arrive right after one was handled, so repeated
    // taps do not send several cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    JobOfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.confirmButton = null;
    target.cancelButton = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
