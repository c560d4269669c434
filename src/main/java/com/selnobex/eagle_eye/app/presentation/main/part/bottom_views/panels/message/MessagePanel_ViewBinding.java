/*
 * Binds MessagePanel's text view and OK action, forwards OK clicks to onOkClicked, and reads the
 * panel height dimension in pixels. unbind nulls the view fields and removes the click listener,
 * and it throws if called a second time.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.message;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selnobex.odonata.app.R;

import binding.ClickListener;
import butterknife.internal.Utils;

public class MessagePanel_ViewBinding implements Unbinder {
  private MessagePanel target;

  private View okClickTarget;

  public MessagePanel_ViewBinding(final MessagePanel target, View source) {
    this.target = target;

    View view;
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.message_action, "field 'okButton' and method 'onOkClicked'");
    // The OK view is looked up once as a plain View and then cast; the uncast reference is kept
    // for the listener.
    target.okButton = Utils.castView(view, R.id.message_action, "field 'okButton'", TextView.class);
    okClickTarget = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickReceptor) {
        target.onOkClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole-pixel size; unbind does not reset
    // this value.
    target.panelHeight = res.getDimensionPixelSize(R.dimen.bottom_panel_height);
  }

  @Override
  public void unbind() {
    MessagePanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageText = null;
    target.okButton = null;

    okClickTarget.setOnClickListener(null);
    okClickTarget = null;
  }
}
