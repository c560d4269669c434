/*
 * Holds the registration form state and decides what the form shows. Each field update trims the
 * text into a UserInfoDto, enables the button only when first name, last name and email are all
 * non-empty, and clears that field's error. register validates the result of userInfo.clone()
 * against the name and email patterns and shows or hides each field's error. Only when the form is
 * valid does it add the device's serial number and product id, save the info, pass it to the
 * device state and clear the form. In g, the toolbar gets a back icon and the update-registration
 * title.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import android.text.TextUtils;
import android.util.Patterns;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance;
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon;
import com.selnobex.odonata.app.R;

import app.di2.Injector;
import app.injection.InjectorKey;
import app.injection.SettingsComponent;
import app.presenter.BasePresenter;
import app.fenbelor.UserInfoCache;
import app.toolbar.state.ToolbarStateHolder;

import java.util.regex.Pattern;

public class UpdateRegistrationPresenter extends BasePresenter<RegistrationView> {
    UserInfoCache userRepository;
    ToolbarStateHolder toolbarController;
    SystemResources resourceProvider;
    HummingBirdDeviceStateModel deviceState;

    /**
     * Holds the form's current values and is updated one field at a time; the field is final and
     * never replaced, and register works on userInfo.clone().
     */
    private final UserInfoDto userInfo = new UserInfoDto();

    @Override
    protected void setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey.INSTANCE).injectRegistrationModule(this);
    }

    @Override
    public void g(RegistrationView view) {
        super.g(view);

        toolbarController.postAppearance(buildToolbarAppearance());
    }

    private ToolbarAppearance buildToolbarAppearance() {
        return ToolbarAppearance.builder()
                .toggleState(ToolbarIcon.BACK)
                .title(resourceProvider.getString(R.string.update_registration_title))
                .build();
    }

    void updateFirstName(String firstName) {
        // Trimming first means a name made only of spaces becomes "" and keeps the button
        // disabled.
        userInfo.setFirstName(firstName.trim());
        updateRegistrationButton(isFormComplete(userInfo));
        l().hideFirstNameError();
    }

    void updateLastName(String lastName) {
        userInfo.setLastName(lastName.trim());
        updateRegistrationButton(isFormComplete(userInfo));
        l().hideLastNameError();
    }

    void updateEmail(String email) {
        userInfo.setEmail(email.trim());
        updateRegistrationButton(isFormComplete(userInfo));
        // Uses clearEmailError rather than hideEmailError, so no check mark appears until register
        // has validated the email.
        l().clearEmailError();
    }

    void register() {
        // Validation and submission both use whatever clone() returns, while later edits keep
        // going into userInfo.
        final UserInfoDto userInfoDto = userInfo.clone();

        final boolean valid = validateForm(userInfoDto);

        if (valid) {
            submitRegistration(userInfoDto);
        }
    }

    /**
     * Only stores the flag; the switch has no effect on whether the button is enabled.
     */
    void updateOptIn(boolean optIn) {
        userInfo.setOptIn(optIn);
    }

    private void updateRegistrationButton(boolean completed) {
        if (completed) {
            l().enableRegisterButton();
        } else {
            l().disableRegisterButton();
        }
    }

    private boolean isFormComplete(UserInfoDto userInfo) {
        // TextUtils.isEmpty is true for null as well as "", so a field that was never typed in
        // also counts as missing.
        return !TextUtils.isEmpty(userInfo.getFirstName())
                && !TextUtils.isEmpty(userInfo.getLastName())
                && !TextUtils.isEmpty(userInfo.getEmail());
    }

    // Names are one to five groups of letters separated by a space or a hyphen
    private boolean validateForm(UserInfoDto userInfo) {
        boolean valid;

        // Each field is checked and its error shown or hidden on its own. For example,
        // "Anne-Marie" matches with two groups, "O'Neil" fails because the apostrophe is not a
        // letter, and "a  b" fails on the double space.
        final boolean validFirstName = matchesPattern(userInfo.getFirstName(), Pattern.compile("^[\\p{L}]+([ -][\\p{L}]+){0,4}$"));
        applyFirstNameValidation(!validFirstName);
        valid = validFirstName;

        final boolean validLastName = matchesPattern(userInfo.getLastName(), Pattern.compile("^[\\p{L}]+([ -][\\p{L}]+){0,4}$"));
        applyLastNameValidation(!validLastName);
        // Each result is computed before the &&, so all three apply calls run and a bad first name
        // does not leave stale marks on the other fields.
        valid = valid && validLastName;

        final boolean validEmail = matchesPattern(userInfo.getEmail(), Patterns.EMAIL_ADDRESS);
        applyEmailValidation(!validEmail, validEmail);
        valid = valid && validEmail;

        return valid;
    }

    private boolean matchesPattern(String text, Pattern regex) {
        // Null or empty text fails before the regex runs, so the matcher never receives null.
        return !TextUtils.isEmpty(text) && regex.matcher(text).matches();
    }

    private void applyFirstNameValidation(boolean error) {
        if (error) {
            l().showFirstNameError();
        } else {
            l().hideFirstNameError();
        }
    }

    private void applyLastNameValidation(boolean error) {
        if (error) {
            l().showLastNameError();
        } else {
            l().hideLastNameError();
        }
    }

    private void applyEmailValidation(boolean error, boolean valid) {
        // An invalid email gets the cross icon and the message, and a valid one gets the check
        // mark through hideEmailError.
        if (error) {
            l().showEmailError();
        } else if (valid) {
            l().hideEmailError();
        } else {
            l().clearEmailError();
        }
    }

    private void submitRegistration(UserInfoDto userInfo) {
        // Without device info, the serial number and product id on the submitted object are left
        // as they were.
        final DeviceInfo deviceInfo = deviceState.getDeviceInfo();
        if (deviceInfo != null) {
            userInfo.setSerialNumber(deviceInfo.getSerialNumber());
            userInfo.setProductId(deviceInfo.getProductId());
        }

        // The info is saved before the device state handles it, and the form is cleared only after
        // both calls return.
        userRepository.saveUserInfo(userInfo);
        deviceState.handleRegistration(userInfo);

        l().clearFields();
    }

    @Override
    protected ScreenName getAnalyticsScreen() {
        // Reports ABOUT_UPDATE_REGISTRATION as the analytics name for this screen.
        return ScreenName.ABOUT_UPDATE_REGISTRATION;
    }
}
