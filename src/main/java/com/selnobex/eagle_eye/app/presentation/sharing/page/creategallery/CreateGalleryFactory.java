/*
 * Supplies the Moxy view state for the create-gallery screen, returning a fresh
 * CreateGalleryViewProxy on every call.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import app.registry.MvpView;
import app.registry.PresenterFactory;
import moxy.viewstate.MvpViewState;

public class CreateGalleryFactory extends PresenterFactory {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CreateGalleryViewProxy();
    }
}
