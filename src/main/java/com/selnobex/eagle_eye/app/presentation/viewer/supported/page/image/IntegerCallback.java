/*
 * RxJava 1 Action1 that captures one image request's arguments and, when called with an Integer,
 * passes them along with that value to ImageViewerPresenter.forwardShowImageForSize.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import rx.functions.Action1;

import app.glide.GlideRawImage;

import com.selnobex.eagle_eye.app.data.local.model.FileEntity;

import imaging.ImageOptions;

public final class IntegerCallback implements Action1 {
    public final ImageViewerPresenter presenter;
    public final String path;
    public final FileEntity fileEntity;
    public final GlideRawImage loader;
    public final boolean animated;
    public final int pageIndex;
    public final ImageOptions options;

    public IntegerCallback(ImageViewerPresenter presenter, String path, FileEntity fileEntity, GlideRawImage loader, boolean animated, int pageIndex, ImageOptions options) {
        this.presenter = presenter;
        this.path = path;
        this.fileEntity = fileEntity;
        this.loader = loader;
        this.animated = animated;
        this.pageIndex = pageIndex;
        this.options = options;
    }

    @Override
    public final void call(Object value) {
        // The raw Action1 takes an Object, so a non-Integer value fails with ClassCastException.
        // The argument order differs from ThrowableCallback, where path comes last.
        ImageViewerPresenter.forwardShowImageForSize(presenter, path, fileEntity, loader, animated, pageIndex, options, (Integer) value);
    }
}
