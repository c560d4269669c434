/*
 * Supplies a new RegistrationViewProxy each time create is called, typed as a presenter of
 * MvpView.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import app.registry.MvpView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

public class RegistrationViewFactory extends PresenterFactory {

    @Override
    public BasePresenter<? extends MvpView> create() {
        return new RegistrationViewProxy();
    }

}
