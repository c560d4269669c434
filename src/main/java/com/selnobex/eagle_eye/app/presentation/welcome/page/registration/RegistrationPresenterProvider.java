/*
 * Tells the presenter registry how to create RegistrationFragment's presenter and attach it to the
 * fragment, through a single descriptor.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import java.util.ArrayList;
import java.util.List;

import binding.PresenterDescriptor;
import app.registry.Presenter;
import app.registry.PresenterHost;

public class RegistrationPresenterProvider extends PresenterHost<RegistrationFragment> {

    @Override
    public List<PresenterDescriptor<RegistrationFragment>> getPresenterDescriptors() {
        List<PresenterDescriptor<RegistrationFragment>> bindings = new ArrayList<>(1);
        bindings.add(new RegistrationPresenterBinding());
        return bindings;
    }

    public class RegistrationPresenterBinding extends PresenterDescriptor<RegistrationFragment> {

        public RegistrationPresenterBinding() {
            // "presenter" matches the fragment field that bind fills.
            super("presenter", null, RegistrationPresenter.class);
        }

        @Override
        public Presenter<?> providePresenter(RegistrationFragment hostView) {
            // Each call returns a fresh presenter; the host fragment is not consulted.
            return new RegistrationPresenter();
        }

        @Override
        public void bind(final RegistrationFragment viewHost, Presenter presenter) {
            // The cast assumes the registry passes the presenter created by providePresenter.
            viewHost.presenter = (RegistrationPresenter) presenter;
        }

    }

}
