package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import app.registry.MvpView;
import app.registry.PresenterFactory;

import viewstate.BasePresenter;

public class InstagramSharingDetailsPresenterFactory extends PresenterFactory {

    @Override
    public y1.a_2<?> create() {
        // Built with no arguments, unlike the fragment's own presenter.
        return new InstagramDetailsViewState();
    }

}
