/*
 * Moxy binder for WelcomeActivity with a single presenter field. providePresenter creates a plain
 * WelcomePresenter, whose dependencies are filled later by its setUpView. bind casts the presenter
 * that Moxy hands back and stores it in the activity's presenter field, which getPresenterStore
 * then returns.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class WelcomePresenterProvider extends PresenterBinder<WelcomeActivity> {
    @Override
    public List<PresenterField<? super WelcomeActivity>> getPresenterFields() {
        List<PresenterField<? super WelcomeActivity>> descriptors = new ArrayList<>(1);
        descriptors.add(new PresenterBinding());
        return descriptors;
    }

    public class PresenterBinding extends PresenterField<WelcomeActivity> {
        public PresenterBinding() {
            super("presenter", null, WelcomePresenter.class);
        }

        @Override
        public void bind(WelcomeActivity welcomeActivity, MvpPresenter presenter) {
            welcomeActivity.presenter = (WelcomePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WelcomeActivity welcomeActivity) {
            // No constructor arguments, so the presenter starts with its dependency fields null.
            return new WelcomePresenter();
        }
    }
}
