/*
 * Connects UpdateRegistrationFragment to its inflated layout. The constructor looks up each bound
 * view by id, writes it into the fragment's fields, and attaches listeners that forward the switch
 * change and the button click to the fragment's handlers. unbind undoes all of this once, nulling
 * the fields and detaching both listeners. The switch and button views are kept in separate fields
 * because unbind still needs them after the fragment's fields are nulled.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.odonata.app.R;

public class UpdateRegistrationFragment_ViewBinding implements Unbinder {
  private UpdateRegistrationFragment target;

  private View sendSwitchView;

  private View registrationButtonView;

  public UpdateRegistrationFragment_ViewBinding(final UpdateRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    target.container = Utils.findRequiredView(source, R.id.update_registration_container, "field 'container'");
    target.firstNameContainer = Utils.findRequiredViewAsType(source, R.id.update_registration_first_name_container, "field 'firstNameContainer'", TextInputLayout.class);
    target.firstNameField = Utils.findRequiredViewAsType(source, R.id.update_registration_first_name_field, "field 'firstNameField'", TextInputEditText.class);
    target.lastNameContainer = Utils.findRequiredViewAsType(source, R.id.update_registration_last_name_container, "field 'lastNameContainer'", TextInputLayout.class);
    target.lastNameField = Utils.findRequiredViewAsType(source, R.id.update_registration_last_name_field, "field 'lastNameField'", TextInputEditText.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.update_registration_email_container, "field 'emailContainer'", TextInputLayout.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.update_registration_email_field, "field 'emailField'", TextInputEditText.class);
    // One lookup serves both the field and the listener, so the message names both; castView then
    // checks that the view is a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.update_registration_send_email, "field 'sendEmailSwitch' and method 'onSendSwitchChanged'");
    target.sendEmailSwitch = Utils.castView(view, R.id.update_registration_send_email, "field 'sendEmailSwitch'", SwitchCompat.class);
    sendSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onSendSwitchChanged(button);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_registration_button, "field 'registrationButton' and method 'onRegistrationClick'");
    target.registrationButton = view;
    registrationButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap does not call onRegistrationClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegistrationClick();
      }
    });
    target.registrationTextView = Utils.findRequiredViewAsType(source, R.id.update_registration_button_text, "field 'registrationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateRegistrationFragment target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.firstNameContainer = null;
    target.firstNameField = null;
    target.lastNameContainer = null;
    target.lastNameField = null;
    target.emailContainer = null;
    target.emailField = null;
    target.sendEmailSwitch = null;
    target.registrationButton = null;
    target.registrationTextView = null;

    ((CompoundButton) sendSwitchView).setOnCheckedChangeListener(null);
    sendSwitchView = null;
    registrationButtonView.setOnClickListener(null);
    registrationButtonView = null;
  }
}
