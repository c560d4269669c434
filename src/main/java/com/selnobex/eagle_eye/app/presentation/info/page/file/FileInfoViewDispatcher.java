package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.net.Uri;

import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import listupdate.UniqueReplaceStrategy;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.Map;

/**
 * Implements FileInfoView by wrapping each call in an event object. Every override has the same
 * shape: build the event, pass it to c.b, return early when S5 is true, otherwise call each view
 * in the loop and then pass the event to c.a.
 */
public class FileInfoViewDispatcher extends y1.a_2<FileInfoView> implements FileInfoView {

    // Dispatcher
    @Override
    public void onThumbnailFailed(GlideRawImage image) {
        ShowThumbnailFailedEvent event = new ShowThumbnailFailedEvent(image);
        c.b(event);

        // On this early return the views are not called and c.a is not reached, but c.b has
        // already received the event.
        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.onThumbnailFailed(image);
        }

        c.a(event);
    }

    @Override
    public void onPreviewLoaded(GlideThumbnail thumbnail) {
        ShowPreviewEvent event = new ShowPreviewEvent(thumbnail);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.onPreviewLoaded(thumbnail);
        }

        c.a(event);
    }

    @Override
    public void showExtraMetadata(ExplorerItem.FileType fileType, Map<String, String> metadata) {
        // The map is kept by reference, not copied, so changes made to it after this call are seen
        // when the event's a runs.
        ShowExtraMetadataEvent event = new ShowExtraMetadataEvent(fileType, metadata);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showExtraMetadata(fileType, metadata);
        }

        c.a(event);
    }

    @Override
    public void showLoading() {
        ShowLoadingEvent event = new ShowLoadingEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showLoading();
        }

        c.a(event);
    }

    @Override
    public void showMoreInfo() {
        ShowMoreInfoEvent event = new ShowMoreInfoEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showMoreInfo();
        }

        c.a(event);
    }

    @Override
    public void showImage(Uri uri) {
        ShowImageEvent event = new ShowImageEvent(uri);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showImage(uri);
        }

        c.a(event);
    }

    @Override
    public void showThumbnailProgress(GlideRawImage image, int progress) {
        ShowThumbnailProgressEvent event = new ShowThumbnailProgressEvent(image, progress);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showThumbnailProgress(image, progress);
        }

        c.a(event);
    }

    @Override
    public void closeScreen() {
        CloseScreenEvent event = new CloseScreenEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.closeScreen();
        }

        c.a(event);
    }

    @Override
    public void showMetadata(ExplorerItem item) {
        ShowMetadataEvent event = new ShowMetadataEvent(item);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showMetadata(item);
        }

        c.a(event);
    }

    @Override
    public void hideLoading() {
        HideLoadingEvent event = new HideLoadingEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.hideLoading();
        }

        c.a(event);
    }

    @Override
    public void showLessInfo() {
        ShowLessInfoEvent event = new ShowLessInfoEvent();
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showLessInfo();
        }

        c.a(event);
    }

    @Override
    public void showPreviewProgress(GlideThumbnail thumbnail, int progress) {
        ShowPreviewProgressEvent event = new ShowPreviewProgressEvent(thumbnail, progress);
        c.b(event);

        if (S5()) {
            return;
        }

        for (FileInfoView view : e) {
            view.showPreviewProgress(thumbnail, progress);
        }

        c.a(event);
    }

    // Actions

    public class ShowThumbnailFailedEvent extends y1.b_2<FileInfoView> {

        public final GlideRawImage image;

        ShowThumbnailFailedEvent(GlideRawImage image) {
            // "InfoFileView::show_image" is shared with ShowPreviewEvent, ShowImageEvent and both
            // progress events, all using UniqueReplaceStrategy. Renaming one tag separates that
            // event from the group.
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.image = image;
        }

        @Override
        public void a(FileInfoView target) {
            target.onThumbnailFailed(image);
        }

    }

    /**
     * Events are inner classes, so each instance holds a reference to the dispatcher that created
     * it.
     */
    public class ShowPreviewEvent extends y1.b_2<FileInfoView> {

        public final GlideThumbnail thumbnail;

        ShowPreviewEvent(GlideThumbnail thumbnail) {
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.thumbnail = thumbnail;
        }

        @Override
        public void a(FileInfoView target) {
            target.onPreviewLoaded(thumbnail);
        }

    }

    public class ShowExtraMetadataEvent extends y1.b_2<FileInfoView> {

        public final ExplorerItem.FileType fileType;
        public final Map<String, String> metadata;

        ShowExtraMetadataEvent(ExplorerItem.FileType fileType, Map<String, String> metadata) {
            // This event uses its own tag and a different strategy class from the image events.
            super("showExtraMetadata", z1.a_2.class);
            this.fileType = fileType;
            this.metadata = metadata;
        }

        @Override
        public void a(FileInfoView target) {
            target.showExtraMetadata(fileType,metadata);
        }

    }

    public class ShowLoadingEvent extends y1.b_2<FileInfoView> {

        ShowLoadingEvent() {
            // Same tag and strategy as HideLoadingEvent, so the two are grouped together.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileInfoView target) {
            target.showLoading();
        }

    }

    public class ShowMoreInfoEvent extends y1.b_2<FileInfoView> {

        ShowMoreInfoEvent() {
            // Same tag and strategy as ShowLessInfoEvent, so the two are grouped together.
            super("InfoFileView::more_info", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileInfoView target) {
            target.showMoreInfo();
        }

    }

    public class ShowImageEvent extends y1.b_2<FileInfoView> {

        public final Uri uri;

        ShowImageEvent(Uri uri) {
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.uri = uri;
        }

        @Override
        public void a(FileInfoView target) {
            target.showImage(uri);
        }

    }

    public class ShowThumbnailProgressEvent extends y1.b_2<FileInfoView> {

        public final GlideRawImage image;
        public final int progress;

        ShowThumbnailProgressEvent(GlideRawImage image, int progress) {
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.image = image;
            this.progress = progress;

        }

        @Override
        public void a(FileInfoView target) {
            target.showThumbnailProgress(image, progress);
        }

    }

    public class CloseScreenEvent extends y1.b_2<FileInfoView> {

        CloseScreenEvent() {
            // The only event here that uses this strategy class.
            super("closeScreen", z1.d_2.class);
        }

        @Override
        public void a(FileInfoView target) {
            target.closeScreen();
        }

    }

    public class ShowMetadataEvent extends y1.b_2<FileInfoView> {

        public final ExplorerItem item;

        ShowMetadataEvent(ExplorerItem item) {
            super("showMetadata", z1.a_2.class);
            this.item = item;
        }

        @Override
        public void a(FileInfoView target) {
            target.showMetadata(item);
        }

    }

    public class HideLoadingEvent extends y1.b_2<FileInfoView> {

        HideLoadingEvent() {
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileInfoView target) {
            target.hideLoading();
        }

    }

    public class ShowLessInfoEvent extends y1.b_2<FileInfoView> {

        ShowLessInfoEvent() {
            super("InfoFileView::more_info", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(FileInfoView target) {
            target.showLessInfo();
        }

    }

    public class ShowPreviewProgressEvent extends y1.b_2<FileInfoView> {

        public final GlideThumbnail preview;
        public final int progress;

        ShowPreviewProgressEvent(GlideThumbnail preview, int progress) {
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.preview = preview;
            this.progress = progress;
        }

        @Override
        public void a(FileInfoView target) {
            target.showPreviewProgress(preview, progress);
        }

    }
}
