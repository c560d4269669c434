/*
 * Sits between the presenter and its views as a Moxy view state. Each FileInfoView call becomes a
 * command object that is offered to viewCommands and passed on to the attached views. Each nested
 * command class keeps the call's arguments and replays them in apply, and hands a tag and a
 * strategy class to ViewCommand. Several commands share tags: five image-related commands use the
 * show_image tag, the loading pair share one tag, and the more/less info pair share another.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import android.net.Uri;

import app.glide.GlideRawImage;
import app.glide.GlideThumbnail;
import listupdate.UniqueReplaceStrategy;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.Map;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements FileInfoView by wrapping each call in an event object. Every override has the same
 * shape: build the event, pass it to viewCommands.beforeApply, return early when hasNotView() is true, otherwise call each view
 * in the loop and then pass the event to viewCommands.afterApply.
 */
public class FileInfoViewDispatcher extends MvpViewState<FileInfoView> implements FileInfoView {

    // Dispatcher
    @Override
    public void onThumbnailFailed(GlideRawImage image) {
        ShowThumbnailFailedEvent event = new ShowThumbnailFailedEvent(image);
        viewCommands.beforeApply(event);

        // On this early return the views are not called and viewCommands.afterApply is not reached, but viewCommands.beforeApply has
        // already received the event.
        if (hasNotView()) {
            return;
        }

        // views holds the currently attached views, and each one receives the call directly in
        // iteration order.
        for (FileInfoView view : views) {
            view.onThumbnailFailed(image);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void onPreviewLoaded(GlideThumbnail thumbnail) {
        // The thumbnail can be null here, as sent after a failed metadata load; the event stores
        // and replays that null as well.
        ShowPreviewEvent event = new ShowPreviewEvent(thumbnail);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.onPreviewLoaded(thumbnail);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showExtraMetadata(ExplorerItem.FileType fileType, Map<String, String> metadata) {
        // The map is kept by reference, not copied, so changes made to it after this call are seen
        // when the event's apply runs.
        ShowExtraMetadataEvent event = new ShowExtraMetadataEvent(fileType, metadata);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showExtraMetadata(fileType, metadata);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLoading() {
        ShowLoadingEvent event = new ShowLoadingEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showMoreInfo() {
        ShowMoreInfoEvent event = new ShowMoreInfoEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showMoreInfo();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showImage(Uri uri) {
        ShowImageEvent event = new ShowImageEvent(uri);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showImage(uri);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showThumbnailProgress(GlideRawImage image, int progress) {
        // The progress value is an int, so the presenter's boxed Integer is unboxed when this
        // method is called.
        ShowThumbnailProgressEvent event = new ShowThumbnailProgressEvent(image, progress);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showThumbnailProgress(image, progress);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void closeScreen() {
        CloseScreenEvent event = new CloseScreenEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showMetadata(ExplorerItem item) {
        ShowMetadataEvent event = new ShowMetadataEvent(item);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showMetadata(item);
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void hideLoading() {
        HideLoadingEvent event = new HideLoadingEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.hideLoading();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showLessInfo() {
        ShowLessInfoEvent event = new ShowLessInfoEvent();
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showLessInfo();
        }

        viewCommands.afterApply(event);
    }

    @Override
    public void showPreviewProgress(GlideThumbnail thumbnail, int progress) {
        ShowPreviewProgressEvent event = new ShowPreviewProgressEvent(thumbnail, progress);
        viewCommands.beforeApply(event);

        if (hasNotView()) {
            return;
        }

        for (FileInfoView view : views) {
            view.showPreviewProgress(thumbnail, progress);
        }

        viewCommands.afterApply(event);
    }

    // Actions

    public class ShowThumbnailFailedEvent extends ViewCommand<FileInfoView> {

        public final GlideRawImage image;

        ShowThumbnailFailedEvent(GlideRawImage image) {
            // Uses the same show_image tag and UniqueReplaceStrategy as ShowPreviewEvent,
            // ShowImageEvent and both progress events; changing the string moves this command out
            // of that group.
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.image = image;
        }

        @Override
        public void apply(FileInfoView target) {
            target.onThumbnailFailed(image);
        }

    }

    /**
     * Like every command here, this is a non-static inner class, so each instance holds a
     * reference to this dispatcher, and its package-private constructor limits creation to this
     * package.
     */
    public class ShowPreviewEvent extends ViewCommand<FileInfoView> {

        public final GlideThumbnail thumbnail;

        ShowPreviewEvent(GlideThumbnail thumbnail) {
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.thumbnail = thumbnail;
        }

        @Override
        public void apply(FileInfoView target) {
            // Replays the stored thumbnail, including null, to each view it is applied to.
            target.onPreviewLoaded(thumbnail);
        }

    }

    public class ShowExtraMetadataEvent extends ViewCommand<FileInfoView> {

        public final ExplorerItem.FileType fileType;
        public final Map<String, String> metadata;

        ShowExtraMetadataEvent(ExplorerItem.FileType fileType, Map<String, String> metadata) {
            // In Moxy, AddToEndSingleStrategy removes any earlier queued command of this class and
            // appends the new one. So of the presenter's several showExtraMetadata calls, only the
            // latest map stays queued for a view attached later.
            super("showExtraMetadata", AddToEndSingleStrategy.class);
            this.fileType = fileType;
            this.metadata = metadata;
        }

        @Override
        public void apply(FileInfoView target) {
            target.showExtraMetadata(fileType,metadata);
        }

    }

    public class ShowLoadingEvent extends ViewCommand<FileInfoView> {

        ShowLoadingEvent() {
            // Shares its tag and strategy with HideLoadingEvent, pairing show and hide under one
            // tag.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileInfoView target) {
            target.showLoading();
        }

    }

    public class ShowMoreInfoEvent extends ViewCommand<FileInfoView> {

        ShowMoreInfoEvent() {
            // Shares its tag and strategy with ShowLessInfoEvent, so the expand and collapse
            // commands are grouped under one tag.
            super("InfoFileView::more_info", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileInfoView target) {
            target.showMoreInfo();
        }

    }

    public class ShowImageEvent extends ViewCommand<FileInfoView> {

        public final Uri uri;

        ShowImageEvent(Uri uri) {
            // Stores the Uri taken from the file's full path for local non-RAW items and replays
            // it unchanged.
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(FileInfoView target) {
            target.showImage(uri);
        }

    }

    public class ShowThumbnailProgressEvent extends ViewCommand<FileInfoView> {

        public final GlideRawImage image;
        public final int progress;

        ShowThumbnailProgressEvent(GlideRawImage image, int progress) {
            // The progress is copied into the event when it is built, so each progress update
            // becomes its own command holding the value at that moment.
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.image = image;
            this.progress = progress;

        }

        @Override
        public void apply(FileInfoView target) {
            target.showThumbnailProgress(image, progress);
        }

    }

    public class CloseScreenEvent extends ViewCommand<FileInfoView> {

        CloseScreenEvent() {
            // In Moxy, OneExecutionStateStrategy drops the command from the queue once it has run,
            // so a view attached later is not closed again by an old close.
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FileInfoView target) {
            target.closeScreen();
        }

    }

    public class ShowMetadataEvent extends ViewCommand<FileInfoView> {

        public final ExplorerItem item;

        ShowMetadataEvent(ExplorerItem item) {
            // Also uses AddToEndSingleStrategy, so a view attached later receives only the most
            // recent item passed to showMetadata.
            super("showMetadata", AddToEndSingleStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(FileInfoView target) {
            target.showMetadata(item);
        }

    }

    public class HideLoadingEvent extends ViewCommand<FileInfoView> {

        HideLoadingEvent() {
            // Same tag and strategy as ShowLoadingEvent, so the two loading commands are grouped.
            super("LoadingDelegate :: progress", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileInfoView target) {
            target.hideLoading();
        }

    }

    public class ShowLessInfoEvent extends ViewCommand<FileInfoView> {

        ShowLessInfoEvent() {
            // Same tag and strategy as ShowMoreInfoEvent.
            super("InfoFileView::more_info", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(FileInfoView target) {
            target.showLessInfo();
        }

    }

    public class ShowPreviewProgressEvent extends ViewCommand<FileInfoView> {

        public final GlideThumbnail preview;
        public final int progress;

        ShowPreviewProgressEvent(GlideThumbnail preview, int progress) {
            // Joins the show_image group, so preview progress shares a tag with the thumbnail,
            // preview and image commands.
            super("InfoFileView::show_image", UniqueReplaceStrategy.class);
            this.preview = preview;
            this.progress = progress;
        }

        @Override
        public void apply(FileInfoView target) {
            target.showPreviewProgress(preview, progress);
        }

    }
}
