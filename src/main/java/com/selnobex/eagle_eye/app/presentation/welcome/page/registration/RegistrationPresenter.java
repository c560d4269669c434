/*
 * Holds the registration form's data and rules, and updates the screen through getViewState after
 * each change. Field edits trim and store text in userInfo, re-check whether the register button
 * may be enabled, and clear that field's error. A register click runs full validation and submits
 * only when all three fields pass. Submission and the skip path both end in finishRegistration and
 * set registrationDone, after which canSubmit stays false and later edits keep the button
 * disabled.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import android.text.TextUtils;
import android.util.Patterns;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.fenbelor.UserInfoCache;
import app.di2.Injector;
import app.presenter.BasePresenter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class RegistrationPresenter extends BasePresenter<RegistrationView> {

    /**
     * One to five runs of letters from any script, joined by a single space or hyphen:
     * "Anne-Marie" matches, while "O'Neil" and "Anne  Marie" with two spaces do not.
     */
    private static final Pattern FIRST_NAME_PATTERN = Pattern.compile("^[\\p{L}]+([ -][\\p{L}]+){0,4}$");
    private static final Pattern LAST_NAME_PATTERN = FIRST_NAME_PATTERN;
    private static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    private final UserInfoDto userInfo = new UserInfoDto();
    /**
     * Set once registration is submitted or skipped; nothing in this class clears it.
     */
    private final AtomicBoolean registrationDone = new AtomicBoolean();

    HummingBirdDeviceStateModel deviceStateModel;
    /**
     * Both fields are filled by RegistrationPresenterMembersInjector.
     */
    UserInfoCache userInfoRepository;

    @Override
    protected void setUpView() {
        Injector.getWelcomeComponent().inject(this);
    }

    /**
     * An error takes precedence over the valid mark; with neither flag set, the error is hidden.
     */
    private void updateEmailState(boolean hasError, boolean isValid) {
        if (hasError) {
            getViewState().showEmailError();
        } else if (isValid) {
            getViewState().showEmailValid();
        } else {
            getViewState().hideEmailError();
        }
    }

    private void updateFirstNameState(boolean hasError) {
        if (hasError) {
            getViewState().showFirstNameError();
        } else {
            getViewState().hideFirstNameError();
        }
    }

    private void updateLastNameState(boolean hasError) {
        if (hasError) {
            getViewState().showLastNameError();
        } else {
            getViewState().hideLastNameError();
        }
    }

    /**
     * Each field is checked and its state pushed to the view before the results are combined, so
     * all failing fields show errors at once instead of stopping at the first.
     */
    private boolean validateForm(UserInfoDto data) {
        boolean firstNameValid = matchesPattern(data.getFirstName(), FIRST_NAME_PATTERN);
        updateFirstNameState(!firstNameValid);

        boolean lastNameValid = matchesPattern(data.getLastName(), LAST_NAME_PATTERN);
        updateLastNameState(!lastNameValid);

        boolean emailValid = matchesPattern(data.getEmail(), EMAIL_PATTERN);
        updateEmailState(!emailValid, emailValid);

        return firstNameValid & lastNameValid & emailValid;
    }

    /**
     * Null or empty fails before the regex runs; matches() requires the whole value to fit the
     * pattern, not just a substring.
     */
    private boolean matchesPattern(String value, Pattern pattern) {
        return !TextUtils.isEmpty(value) && pattern.matcher(value).matches();
    }

    /**
     * Editing clears the email error or valid mark; pattern checks wait for the register click.
     */
    void onEmailChanged(String email) {
        userInfo.setEmail(email.trim());
        updateRegisterState(canSubmit());
        getViewState().hideEmailError();
    }

    void onFirstNameChanged(String firstName) {
        userInfo.setFirstName(firstName.trim());
        updateRegisterState(canSubmit());
        getViewState().hideFirstNameError();
    }

    void onLastNameChanged(String lastName) {
        userInfo.setLastName(lastName.trim());
        updateRegisterState(canSubmit());
        getViewState().hideLastNameError();
    }

    void setOptIn(boolean optIn) {
        userInfo.setOptIn(optIn);
    }

    /**
     * When validation fails nothing is submitted, and the errors it set stay until the fields are
     * edited.
     */
    void onRegisterClick() {
        if (validateForm(userInfo)) {
            submitRegistration(userInfo);
        }
    }

    private void updateRegisterState(boolean enabled) {
        if (enabled) {
            getViewState().enableRegisterButton();
        } else {
            getViewState().disableRegisterButton();
        }
    }

    /**
     * Only non-emptiness is required to enable the button; pattern checks wait for
     * onRegisterClick.
     */
    private boolean isFormComplete(UserInfoDto data) {
        return !TextUtils.isEmpty(data.getFirstName())
                && !TextUtils.isEmpty(data.getLastName())
                && !TextUtils.isEmpty(data.getEmail());
    }

    private boolean canSubmit() {
        return isFormComplete(userInfo) && !registrationDone.get();
    }

    /**
     * Serial number and product id are copied in when the device info is known; otherwise they are
     * left as they were.
     */
    private void submitRegistration(UserInfoDto data) {
        getViewState().showLoading(true);
        getViewState().setFieldsEnabled(false);

        DeviceInfo deviceInfo = deviceStateModel.getDeviceInfo();
        if (deviceInfo != null) {
            data.setSerialNumber(deviceInfo.getSerialNumber());
            data.setProductId(deviceInfo.getProductId());
        }

        // Saving, handing the data to the device state model and marking done all happen here,
        // before finishRegistration switches loading off again.
        userInfoRepository.saveUserInfo(data);
        deviceStateModel.handleRegistration(data);
        registrationDone.set(true);

        finishRegistration();
    }

    private void finishRegistration() {
        getViewState().showLoading(false);
        getViewState().disableRegisterButton();
        getViewState().showTutorialPage();
    }

    /**
     * Unlike submitRegistration, nothing is saved; the device state model is told registration was
     * skipped, and registrationDone blocks any later submission.
     */
    void skipRegistration() {
        getViewState().setFieldsEnabled(false);
        finishRegistration();
        deviceStateModel.setSkipRegistration(true);
        registrationDone.set(true);
    }

}
