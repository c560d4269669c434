/*
 * Tells Moxy that CreateGalleryFragment has a single presenter field and how to create and assign
 * it.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class PresenterBindings extends PresenterBinder<CreateGalleryFragment> {

    @Override
    public List<PresenterField<? super CreateGalleryFragment>> getPresenterFields() {
        // The list holds exactly one binding, matching the fragment's single @InjectPresenter
        // field.
        List<PresenterField<? super CreateGalleryFragment>> list = new ArrayList<>(1);
        list.add(new PresenterBinding());
        return list;
    }

    public class PresenterBinding extends PresenterField<CreateGalleryFragment> {
        public PresenterBinding() {
            // "presenter" is the field name, and CreateGalleryPresenter.class is the type Moxy
            // creates.
            super("presenter", null, CreateGalleryPresenter.class);
        }

        @Override
        public void bind(CreateGalleryFragment target, MvpPresenter presenter) {
            // The cast assumes Moxy hands back the presenter this binding provided.
            target.presenter = (CreateGalleryPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CreateGalleryFragment delegate) {
            return delegate.createPresenter();
        }
    }
}
