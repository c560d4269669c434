/*
 * RxJava 1 Action1 that captures one image request's arguments and, when called with an error,
 * passes them with that Throwable to ImageViewerPresenter.forwardShowImageError.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import rx.functions.Action1;

import app.glide.GlideRawImage;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;

import imaging.ImageOptions;

public final class ThrowableCallback implements Action1 {
    public final ImageViewerPresenter presenter;
    public final FileEntity fileEntity;
    public final GlideRawImage loader;
    public final boolean animated;
    public final int pageIndex;

    public final ImageOptions options;

    public final String path;

    public ThrowableCallback(ImageViewerPresenter presenter, FileEntity fileEntity, GlideRawImage loader, boolean animated, int pageIndex, ImageOptions options, String path) {

        this.presenter = presenter;
        this.fileEntity = fileEntity;
        this.loader = loader;
        this.animated = animated;
        this.pageIndex = pageIndex;
        this.options = options;
        this.path = path;
    }

    @Override
    public final void call(Object error) {
        // The value must be a Throwable or the cast throws. Here path follows options, unlike the
        // constructor order in IntegerCallback.
        ImageViewerPresenter.forwardShowImageError(presenter, fileEntity, loader, animated, pageIndex, options, path, (Throwable) error);
    }
}
