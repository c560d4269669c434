/*
 * Adds the four version-area fields to the base row binding. The constructor binds the base fields
 * first, and unbind clears the version fields before delegating to the base unbind.
 */
package com.selnobex.eagle_eye.app.presentation.settings.part.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class FirmwareHolder_ViewBinding extends BaseSettingHolder_ViewBinding {
  private FirmwareHolder holder;

  public FirmwareHolder_ViewBinding(FirmwareHolder target, View source) {
    // The base fields are bound first; the base class keeps its own private reference to the
    // target.
    super(target, source);
    // A separate reference is kept because the base class's target field is private.
    this.holder = target;

    target.versionContainer = Utils.findRequiredViewAsType(source, R.id.settings_item_version_container, "field 'versionContainer'", ViewGroup.class);
    target.versionIcon = Utils.findRequiredViewAsType(source, R.id.settings_item_image, "field 'versionIcon'", ImageView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.settings_item_version, "field 'versionView'", TextView.class);
    target.versionStateView = Utils.findRequiredViewAsType(source, R.id.settings_item_version_state, "field 'versionStateView'", TextView.class);
  }

  @Override
  public void unbind() {
    FirmwareHolder target = this.holder;
    // A second call to unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.versionContainer = null;
    target.versionIcon = null;
    target.versionView = null;
    target.versionStateView = null;

    // Runs last and clears the base fields. It also holds its own guard against being called
    // twice.
    super.unbind();
  }
}
