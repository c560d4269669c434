/*
 * Hosts the update-registration form (first name, last name, email and an opt-in switch) and
 * carries out the presenter's display commands. onViewCreated links text changes in each field to
 * presenter update calls, while the switch and the button forward to updateOptIn and register. The
 * presenter answers through the RegistrationView methods: it shows or clears field errors, toggles
 * the button and resets the form. Subscriptions are held in disposables from onViewCreated until
 * onDestroyView, and the keyboard helper created in onViewCreated is used later by onResume and
 * resetFocus.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.feature.LayoutId;
import app.ui.base.BaseFragment;
import app.di2.Injector;
import app.delegates.KeyboardController;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selnobex.odonata.app.R;

import java.util.Objects;

@LayoutId(R.layout.fragment_update_registration)
public class UpdateRegistrationFragment extends BaseFragment implements RegistrationView {
    UpdateRegistrationPresenter presenter;
    @BindView(R.id.update_registration_container) View container;
    @BindView(R.id.update_registration_button) View registrationButton;
    @BindView(R.id.update_registration_button_text) TextView registrationTextView;
    @BindView(R.id.update_registration_first_name_container) TextInputLayout firstNameContainer;
    @BindView(R.id.update_registration_first_name_field) TextInputEditText firstNameField;
    @BindView(R.id.update_registration_last_name_container) TextInputLayout lastNameContainer;
    @BindView(R.id.update_registration_last_name_field) TextInputEditText lastNameField;
    @BindView(R.id.update_registration_email_container) TextInputLayout emailContainer;
    @BindView(R.id.update_registration_email_field) TextInputEditText emailField;
    @BindView(R.id.update_registration_send_email) SwitchCompat sendEmailSwitch;

    /**
     * Holds the three text subscriptions made in onViewCreated; onDestroyView calls d() on it when
     * the view is destroyed.
     */
    private final xk.a_2 disposables = new xk.a_2();

    /**
     * Created anew in each onViewCreated, so onResume and resetFocus rely on a view having been
     * created first.
     */
    private KeyboardController keyboardHelper;

    public static UpdateRegistrationFragment newInstance() {
        Bundle args = new Bundle();

        UpdateRegistrationFragment fragment = new UpdateRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initialize() {
        Injector.getSettingsComponent().injectUpdateRegistrationFragment(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        keyboardHelper = new KeyboardController(getActivity());
        // The form starts empty, so the button stays disabled until the presenter reports that all
        // three fields are filled.
        setButtonsEnabled(false);

        // Each chain starts from one field and uses that field's check helper, text getter and
        // presenter forwarder; the returned subscription is kept in disposables.
        disposables.b(
                gd.d_2.a(firstNameField)
                        .f(UpdateRegistrationFragment::isFirstNameEventValid)
                        .k(UpdateRegistrationFragment::getFirstNameText)
                        .o(this::onFirstNameChanged)
        );

        disposables.b(
                gd.d_2.a(lastNameField)
                        .f(UpdateRegistrationFragment::isLastNameEventValid)
                        .k(UpdateRegistrationFragment::getLastNameText)
                        .o(this::onLastNameChanged)
        );

        disposables.b(
                gd.d_2.a(emailField)
                        .f(UpdateRegistrationFragment::isEmailEventValid)
                        .k(UpdateRegistrationFragment::getEmailText)
                        .o(this::onEmailChanged)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view lifetime adds three chains in onViewCreated, and this d() call is the matching
        // step at its end.
        disposables.d();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getActivity() is null when the fragment is detached; in that case nothing counts as
        // focused and the keyboard is left alone.
        View currentFocus = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (currentFocus instanceof EditText) {
            // Reopens the keyboard for a text field that still had focus and moves the cursor to
            // the end, so the text "Anna" puts the cursor at position 4.
            showKeyboard(currentFocus);
            ((EditText) currentFocus).setSelection(((EditText) currentFocus).getText().length());
        }
    }

    @Override
    public void showFirstNameError() {
        showError(firstNameContainer, firstNameField, getString(R.string.registration_first_name_error));
    }

    @Override
    public void hideFirstNameError() {
        clearError(firstNameContainer, firstNameField);
    }

    @Override
    public void showLastNameError() {
        showError(lastNameContainer, lastNameField, getString(R.string.registration_last_name_error));
    }

    @Override
    public void hideLastNameError() {
        clearError(lastNameContainer, lastNameField);
    }

    @Override
    public void showEmailError() {
        showError(emailContainer, emailField, getString(R.string.registration_email_error));
    }

    /**
     * Unlike clearEmailError, this marks the email as accepted with the check icon and clears only
     * the message, leaving error display enabled; the presenter calls it after validation passes.
     */
    @Override
    public void hideEmailError() {
        emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, getValidationIcon(true), null);
        emailContainer.setError(null);
    }

    /**
     * The neutral state the presenter asks for while the email is being edited: no icon and no
     * error area.
     */
    @Override
    public void clearEmailError() {
        clearError(emailContainer, emailField);
    }

    @Override
    public void clearFields() {
        firstNameField.setText(null);
        lastNameField.setText(null);
        emailField.setText(null);
        emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // If the switch was on, unchecking it fires onSendSwitchChanged, which resets the
        // presenter's opt-in to false.
        sendEmailSwitch.setChecked(false);
        setButtonsEnabled(false);
        resetFocus();
    }

    @Override
    public void enableRegisterButton() {
        setButtonsEnabled(true);
    }

    @Override
    public void disableRegisterButton() {
        setButtonsEnabled(false);
    }

    @OnCheckedChanged(R.id.update_registration_send_email)
    public void onSendSwitchChanged(CompoundButton switchView) {
        presenter.updateOptIn(switchView.isChecked());
    }

    @OnClick(R.id.update_registration_button)
    public void onRegistrationClick() {
        // The presenter validates all three fields on every click and submits only a fully valid
        // form.
        presenter.register();
    }

    /**
     * The label is toggled together with the button, so its enabled look matches whether the
     * button can be clicked.
     */
    private void setButtonsEnabled(boolean enabled) {
        registrationButton.setEnabled(enabled);
        registrationTextView.setEnabled(enabled);
    }

    private void showKeyboard(View currentFocus) {
        keyboardHelper.toggleKeyboard(currentFocus);
    }

    /**
     * Giving focus to the container takes it away from whichever field had it, and then the
     * keyboard is hidden.
     */
    private void resetFocus() {
        container.requestFocus();
        keyboardHelper.hideKeyboard();
    }

    // Check mark in green for a valid field, cross in warning colour otherwise
    private Drawable getValidationIcon(boolean valid) {
        // Needs an attached fragment, because both resource lookups use getContext().
        Drawable icon = ContextCompat.getDrawable(getContext(), valid
                ? R.drawable.ic_contextual_menu_select
                : R.drawable.ic_contextual_menu_clear);

        DrawableCompat.setTint(icon, ContextCompat.getColor(getContext(), valid
                ? R.color.green
                : R.color.dialogs_warn_button));

        return icon;
    }

    /**
     * Puts the cross icon at the end of the field and sets the error text on its TextInputLayout.
     */
    private void showError(TextInputLayout textInputLayout, TextInputEditText inputEditText, String errorText) {
        inputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, getValidationIcon(false), null);
        textInputLayout.setError(errorText);
    }

    private void clearError(TextInputLayout textInputLayout, TextInputEditText inputEditText) {
        inputEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // setErrorEnabled(false) removes the error area entirely, unlike the setError(null) used
        // in hideEmailError.
        textInputLayout.setErrorEnabled(false);
    }

    private static boolean isFirstNameEventValid(gd.e_2 item) throws Exception {
        // Accepts an event only when item.c() is attached to a window and item.b() is non-null;
        // the null test matches the requireNonNull in getFirstNameText.
        return item.c().isAttachedToWindow() && item.b() != null;
    }

    private static String getFirstNameText(gd.e_2 item) throws Exception {
        // Converts item.b() to a String and throws NullPointerException if it is null.
        return Objects.requireNonNull(item.b()).toString();
    }

    private void onFirstNameChanged(String firstName) throws Exception {
        // The presenter trims the text and checks again whether all three fields are filled.
        presenter.updateFirstName(firstName);
    }

    /**
     * The same rule as for the first name; the three check helpers have identical bodies.
     */
    private static boolean isLastNameEventValid(gd.e_2 item) throws Exception {
        return item.c().isAttachedToWindow() && item.b() != null;
    }

    private static String getLastNameText(gd.e_2 item) throws Exception {
        return Objects.requireNonNull(item.b()).toString();
    }

    private void onLastNameChanged(String lastName) throws Exception {
        presenter.updateLastName(lastName);
    }

    private static boolean isEmailEventValid(gd.e_2 item) throws Exception {
        return item.c().isAttachedToWindow() && item.b() != null;
    }

    private static String getEmailText(gd.e_2 item) throws Exception {
        return Objects.requireNonNull(item.b()).toString();
    }

    private void onEmailChanged(String email) throws Exception {
        presenter.updateEmail(email);
    }
}
