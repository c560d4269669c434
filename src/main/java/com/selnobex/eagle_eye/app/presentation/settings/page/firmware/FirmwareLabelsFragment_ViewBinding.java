/*
 * Connects the firmware settings fragment's view fields to an inflated layout and later clears
 * them. The constructor looks up nine views by id in source and assigns each to a non-private
 * field of the target, and unbind nulls the same nine fields. ButterKnife's Utils.findRequiredView
 * throws an IllegalStateException naming the field when an id is absent. findRequiredViewAsType
 * does the same, and also throws when the view has another type, so a mismatched layout fails at
 * bind time rather than on first use. The binding keeps a reference to the fragment until unbind
 * runs.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.firmware;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnobex.odonata.app.R;

public class FirmwareLabelsFragment_ViewBinding implements Unbinder {

  private FirmwareLabelsFragment target;

  public FirmwareLabelsFragment_ViewBinding(FirmwareLabelsFragment target, View source) {
    this.target = target;

    // urlSettingsContainer is the only field bound as a plain View; every other lookup casts to
    // the field's declared type.
    target.urlSettingsContainer = Utils.findRequiredView(source, R.id.firmware_url_settings_container, "field 'urlSettingsContainer'");
    target
        .serverUrlContainer = Utils.findRequiredViewAsType(source, R.id.firmware_server_url, "field 'serverUrlContainer'", ViewGroup.class);
    target.urlValueView = Utils
        .findRequiredViewAsType(source, R.id.firmware_server_url_value, "field 'urlValueView'", AutoCompleteTextView.class);
    target.appUpdateServerContainer = Utils
        .findRequiredViewAsType(source, R.id.firmware_app_update_server_url, "field 'appUpdateServerContainer'", ViewGroup.class);
    target.appUpdateUrl = Utils.findRequiredViewAsType(source, R.id.firmware_app_update_server_url_value, "field 'appUpdateUrl'", AutoCompleteTextView.class);
    target.ipModeContainer = Utils.findRequiredViewAsType(source, R.id.firmware_ip_mode, "field 'ipModeContainer'", ViewGroup.class);
    target.ipModeSwitch = Utils.findRequiredViewAsType(source, R.id.firmware_ip_mode_switch, "field 'ipModeSwitch'", SwitchCompat.class);
    target.ipUrlValueView = Utils.findRequiredViewAsType(source, R.id.firmware_ip_url, "field 'ipUrlValueView'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.firmware_settings_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FirmwareLabelsFragment target = this.target;
    // Calling unbind a second time finds target already null and throws, so each binding may be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.urlSettingsContainer = null;
    target.serverUrlContainer = null;
    target.urlValueView = null;
    target.appUpdateServerContainer = null;
    target.appUpdateUrl = null;
    target.ipModeContainer = null;
    target.ipModeSwitch = null;
    target.ipUrlValueView = null;
    target.recyclerView = null;
  }
}
