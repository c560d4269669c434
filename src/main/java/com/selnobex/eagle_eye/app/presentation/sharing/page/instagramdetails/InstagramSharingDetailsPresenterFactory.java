/*
 * Returns a new InstagramDetailsViewState each time create is called.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

import viewstate.BasePresenter;

public class InstagramSharingDetailsPresenterFactory extends PresenterFactory {

    @Override
    public MvpViewState<?> create() {
        return new InstagramDetailsViewState();
    }

}
