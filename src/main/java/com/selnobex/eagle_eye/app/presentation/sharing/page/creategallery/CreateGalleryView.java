/*
 * Lists the commands the presenter sends to the create-gallery screen, which the fragment
 * implements and CreateGalleryViewProxy records.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import java.util.List;

import app.registry.MvpView;

interface CreateGalleryView extends MvpView {
    void showTitle(String title);

    /**
     * Receives only gallery names, in the order they were loaded.
     */
    void showGalleries(List<String> names);

    void showEditGallery(String name);

    void showError();

    void hideError();

    void performBack();
}
