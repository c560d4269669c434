/*
 * Binds RegistrationFragment's annotated fields and handlers to views in the inflated layout, and
 * undoes that in unbind. The constructor looks each view up by id, checks its type, assigns the
 * fragment's fields and attaches listeners that call onSendSwitchChanged, onRegistrationClick and
 * onTitleClick. Views that carry listeners are also kept here so unbind can detach them after the
 * fragment's fields are nulled; a second unbind throws.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.eagle_eye.app.presentation.common.android.widget.PageIndicatorWidget;
import com.selnobex.odonata.app.R;

import binding.ClickListener;
import butterknife.internal.Utils;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  /**
   * Listener-carrying views are kept here because unbind nulls the fragment's fields before it
   * detaches listeners; the title has no fragment field at all.
   */
  private View sendEmailSwitchView;

  private View registrationButtonView;

  private View registrationTitleView;

  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails here rather than as a later null.
    target.firstNameContainer = Utils.findRequiredViewAsType(source, R.id.registration_first_name_container, "field 'firstNameContainer'", TextInputLayout.class);
    target.firstNameField = Utils.findRequiredViewAsType(source, R.id.registration_first_name_field, "field 'firstNameField'", TextInputEditText.class);
    target.lastNameContainer = Utils.findRequiredViewAsType(source, R.id.registration_last_name_container, "field 'lastNameContainer'", TextInputLayout.class);
    target.lastNameField = Utils.findRequiredViewAsType(source, R.id.registration_last_name_field, "field 'lastNameField'", TextInputEditText.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.registration_email_container, "field 'emailContainer'", TextInputLayout.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.registration_email_field, "field 'emailField'", TextInputEditText.class);
    // The switch is looked up once and serves both as the field and as the listener owner; its
    // listener passes the switch itself, not the boolean.
    view = Utils.findRequiredView(source, R.id.registration_send_email, "field 'sendEmailSwitch' and method 'onSendSwitchChanged'");
    target.sendEmailSwitch = Utils.castView(view, R.id.registration_send_email, "field 'sendEmailSwitch'", SwitchCompat.class);
    sendEmailSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSendSwitchChanged(buttonView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_button, "field 'registrationButton' and method 'onRegistrationClick'");
    target.registrationButton = view;
    registrationButtonView = view;
    // Clicks arrive through ClickListener.doClick and go straight to onRegistrationClick.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegistrationClick();
      }
    });
    target.registrationTextView = Utils.findRequiredViewAsType(source, R.id.registration_button_text, "field 'registrationTextView'", TextView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.pageIndicatorWidget = Utils.findRequiredViewAsType(source, R.id.registration_page_indicator, "field 'pageIndicatorWidget'", PageIndicatorWidget.class);
    // The title is bound only for its click handler, which drives the tap counter in onTitleClick.
    registrationTitleView = Utils.findRequiredView(source, R.id.registration_title, "method 'onTitleClick'");
    registrationTitleView.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationFragment target = this.target;
    // Clearing target first makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameContainer = null;
    target.firstNameField = null;
    target.lastNameContainer = null;
    target.lastNameField = null;
    target.emailContainer = null;
    target.emailField = null;
    target.sendEmailSwitch = null;
    target.registrationButton = null;
    target.registrationTextView = null;
    target.progressBar = null;
    target.pageIndicatorWidget = null;

    ((CompoundButton) sendEmailSwitchView).setOnCheckedChangeListener(null);
    sendEmailSwitchView = null;
    // Listeners are removed from the stored views so they no longer call into the fragment.
    registrationButtonView.setOnClickListener(null);
    registrationButtonView = null;
    registrationTitleView.setOnClickListener(null);
    registrationTitleView = null;
  }
}
