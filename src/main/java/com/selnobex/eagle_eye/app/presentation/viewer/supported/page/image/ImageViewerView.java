/*
 * Declares the calls that ImageViewerPresenter makes on its page view, and ImageViewerMultiView
 * implements them by recording each call as a command and forwarding it. Three methods show an
 * image from a raw model, a CybeRex or a Uri. The others switch loading, progress, content, error,
 * background and use state.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import app.glide.GlideRawImage;


import moxy.MvpView;
import x2.f_2;

interface ImageViewerView extends MvpView {
    /**
     * rotation receives either an emitted orientation or 0 from the presenter. The shared
     * thumbnailListener reports the load outcome back to it.
     */
    void showImage(String name, GlideRawImage model, boolean ignoreCache,
                   f_2<Object> thumbnailListener, int size, g2.i_2 sizeCategory,
                   String identifier, int rotation);

    void showContent();

    void showImageUri(String name, Uri uri, boolean ignoreCache,
                      f_2<Object> thumbnailListener, int size, g2.i_2 sizeCategory,
                      String identifier, boolean isGifFile);

    void showCybeRex(String name, CybeRex model,
                        boolean ignoreCache, f_2<Object> thumbnailListener, int size, g2.i_2 sizeCategory,
                        String identifier);

    void showError();

    void releaseImage();

    void setProgressBarVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    void changeBackground(int color);

    void changeUseState(FileOperation.Type type);
}
