package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import app.view.BaseView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

/**
 * Supplies RegistrationViewProxy as the view state that presenter calls go through.
 */
public class RegistrationViewFactory extends PresenterFactory {

    @Override
    public BasePresenter<? extends BaseView> create() {
        return new RegistrationViewProxy();
    }

}
