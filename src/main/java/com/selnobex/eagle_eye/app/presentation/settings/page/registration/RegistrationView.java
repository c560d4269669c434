package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import moxy.MvpView;


/**
 * Registration view interface.
 */
interface RegistrationView extends MvpView {

    /**
     * Each showXxxError has a matching hideXxxError. The email error also has clearEmailError as a
     * third state.
     */
    void showFirstNameError();

    /**
     * Clears all fields.
     */
    void clearFields();

    void showEmailError();

    /**
     * Enable register button.
     */
    void enableRegisterButton();

    /**
     * Disable register button.
     */
    void disableRegisterButton();

    void showLastNameError();

    void hideEmailError();

    void hideLastNameError();

    void clearEmailError();

    void hideFirstNameError();
}
