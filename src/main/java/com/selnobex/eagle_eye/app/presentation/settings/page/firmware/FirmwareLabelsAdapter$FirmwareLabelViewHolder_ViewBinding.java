/*
 * Binds the text view and the switch of one firmware label row, looking each up by id in the row
 * view and casting it to its type, and clears both on unbind. The quoted field names appear in
 * ButterKnife's error if a view is missing.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class FirmwareLabelsAdapter$FirmwareLabelViewHolder_ViewBinding implements Unbinder {
  private FirmwareLabelsAdapter.FirmwareLabelViewHolder target;

  public FirmwareLabelsAdapter$FirmwareLabelViewHolder_ViewBinding(FirmwareLabelsAdapter.FirmwareLabelViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.firmware_label_text, "field 'textView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.firmware_label_switch, "field 'switchView'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    FirmwareLabelsAdapter.FirmwareLabelViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.switchView = null;
  }
}
