/*
 * Lists the screen updates RegistrationPresenter can request: loading state, per-field error or
 * valid marks, enabling fields and the register button, and moving to the tutorial page.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import app.registry.MvpView;

interface RegistrationView extends MvpView {
    void showLoading(boolean visible);

    void showFirstNameError();

    void setFieldsEnabled(boolean enabled);

    void showEmailError();

    void disableRegisterButton();

    void enableRegisterButton();

    void hideLastNameError();

    void showEmailValid();

    void showTutorialPage();

    void showLastNameError();

    void hideEmailError();

    void hideFirstNameError();
}
