/*
 * Adds the switch and image fields to the base row binding. The constructor binds the base fields
 * first, and unbind clears its own fields before delegating to the base unbind, which clears the
 * rest.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class SettingHolder_ViewBinding extends BaseSettingHolder_ViewBinding {
  private SettingHolder holder;

  public SettingHolder_ViewBinding(SettingHolder target, View source) {
    super(target, source);
    this.holder = target;

    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.settings_item_switch, "field 'itemSwitch'", SwitchCompat.class);
    // A missing view, or a view of the wrong type, fails at construction.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.settings_item_image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.itemSwitch = null;
    target.imageView = null;

    // Runs last; it clears the base fields and has its own guard against being called twice.
    super.unbind();
  }
}
