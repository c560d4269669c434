package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.backupusb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

/**
 * Binds a drive row of the clone destination chooser (layout item_sort) into the holder's fields, as
 * ButterKnife's generated binding does: ButterKnife.bind finds it by the holder's class name.
 */
public final class CloneChooseDestinationDialog$UsbDriveAdapter$UsbDriveHolder_ViewBinding implements Unbinder {
  private CloneChooseDestinationDialog.UsbDriveAdapter.UsbDriveHolder target;

  public CloneChooseDestinationDialog$UsbDriveAdapter$UsbDriveHolder_ViewBinding(CloneChooseDestinationDialog.UsbDriveAdapter.UsbDriveHolder target, View source) {
    this.target = target;
    target.checkView = Utils.findRequiredViewAsType(source, R.id.sort_item_check, "field 'checkView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.sort_item_text, "field 'textView'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.sort_item_divider, "field 'dividerView'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
