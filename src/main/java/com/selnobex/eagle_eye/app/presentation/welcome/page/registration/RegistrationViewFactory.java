package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import mvp.BaseView;
import app.registry.PresenterFactory;

import viewstate.BaseViewState;

/**
 * Supplies RegistrationViewProxy as the view state that presenter calls go through.
 */
public class RegistrationViewFactory extends PresenterFactory {

    @Override
    public BaseViewState<? extends BaseView> createViewProxy() {
        return new RegistrationViewProxy();
    }

}
