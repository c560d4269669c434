/*
 * Supplies the single presenter binding for SharingActivity. PresenterBinding creates the
 * presenter through the activity's createPresenter and writes it into the activity's presenter
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;
import binding.PresenterDescriptor;

public class SharingPresenterProvider extends PresenterHost<SharingActivity> {

    @Override
    public List<PresenterDescriptor<SharingActivity>> getPresenterDescriptors() {
        List<PresenterDescriptor<SharingActivity>> hostedPresenters = new ArrayList<>(1);
        hostedPresenters.add(new PresenterBinding());
        return hostedPresenters;
    }

    public class PresenterBinding extends PresenterDescriptor<SharingActivity> {

        public PresenterBinding() {
            // The tag presenter matches the SharingActivity field that bind assigns.
            super("presenter", null, SharingPresenter.class);
        }

        @Override
        public void bind(SharingActivity target, Presenter presenter) {
            // Unchecked cast; providePresenter returns only SharingPresenter, so the cast holds
            // for presenters it created.
            target.presenter = (SharingPresenter) presenter;
        }

        @Override
        public Presenter<?> providePresenter(SharingActivity delegate) {
            return delegate.createPresenter();
        }
    }
}
