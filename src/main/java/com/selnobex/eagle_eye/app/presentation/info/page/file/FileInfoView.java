/*
 * Declares the view operations that FileInfoPresenter calls: loading state, metadata, thumbnail
 * and preview images with progress, info expansion, and closing. FileInfoViewDispatcher implements
 * it by recording each call and forwarding it.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.net.Uri;

import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.Map;

import moxy.MvpView;
import panel.PanelHost;

interface FileInfoView extends MvpView, PanelHost {

    void showLoading();

    void hideLoading();

    void showMetadata(ExplorerItem item);

    void onThumbnailFailed(GlideRawImage glideRawImage);

    /**
     * Can receive null, which the presenter sends when its metadata load fails.
     */
    void onPreviewLoaded(GlideThumbnail glideThumbnailModel);

    void showMoreInfo();

    void showLessInfo();

    void showExtraMetadata(ExplorerItem.FileType fileType, Map<String, String> metadata);

    void showThumbnailProgress(GlideRawImage glideRawImage, int progress);

    void showPreviewProgress(GlideThumbnail glideThumbnail, int progress);

    void showImage(Uri uri);

    void closeScreen();
}
