/*
 * Tells the presenter registry how to supply and attach the fragment's single presenter. The
 * descriptor builds it through the fragment's createPresenter, and bind then writes it into the
 * fragment's presenter field.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import java.util.ArrayList;
import java.util.List;

import app.registry.Presenter;
import app.registry.PresenterHost;

import binding.PresenterDescriptor;

public class InstagramSharingDetailsPresenterBinder extends PresenterHost<InstagramSharingDetailsFragment> {

    @Override
    public List<PresenterDescriptor<InstagramSharingDetailsFragment>> getPresenterDescriptors() {
        // One descriptor, matching the fragment's one presenter field.
        List<PresenterDescriptor<InstagramSharingDetailsFragment>> fields = new ArrayList<>(1);
        fields.add(new InstagramSharingDetailsPresenterField());
        return fields;
    }

    public class InstagramSharingDetailsPresenterField extends PresenterDescriptor<InstagramSharingDetailsFragment> {

        public InstagramSharingDetailsPresenterField() {
            super("presenter", null, InstagramDetailsPresenter.class);
        }

        @Override
        public void bind(InstagramSharingDetailsFragment target, Presenter presenter) {
            // The cast requires the supplied presenter to be an InstagramDetailsPresenter.
            target.presenter = (InstagramDetailsPresenter) presenter;
        }

        @Override
        public Presenter<?> providePresenter(InstagramSharingDetailsFragment target) {
            // Delegates to createPresenter, which reads the fragment's arguments.
            return target.createPresenter();
        }
    }

}
