/*
 * Records every CreateGalleryView call as a Moxy ViewCommand, then forwards it to all attached
 * views. Each method first passes its command to viewCommands.beforeApply, so the state can replay
 * it to a view that attaches later. With no view attached it returns early, and afterApply runs
 * only after the command reaches the views. Each command's tag and strategy decide what is kept
 * for replay.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.creategallery;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class CreateGalleryViewProxy extends MvpViewState<CreateGalleryView> implements CreateGalleryView {

    /**
     * showError and hideError share the tag "CreateGalleryView::error" and the same strategy, so
     * the state treats them as one slot, unlike the other commands, which are tagged by method
     * name.
     */
    public class HideErrorCommand extends ViewCommand<CreateGalleryView> {
        HideErrorCommand() {
            super("CreateGalleryView::error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.hideError();
        }
    }

    @Override
    public void hideError() {
        CreateGalleryViewProxy.HideErrorCommand viewCommand = new CreateGalleryViewProxy.HideErrorCommand();
        viewCommands.beforeApply(viewCommand);
        // Without attached views the command is only recorded, and it reaches a view when one
        // attaches.
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.hideError();
        }
        viewCommands.afterApply(viewCommand);
    }

    /**
     * Under AddToEndSingleStrategy only the latest list is kept for replay, so a re-attached view
     * sees the last galleries sent.
     */
    public class ShowGalleriesCommand extends ViewCommand<CreateGalleryView> {
        public final List<String> galleries;

        ShowGalleriesCommand(List<String> galleries) {
            // The list reference is stored as given, and the same list object is shown again on
            // replay.
            super("showGalleries", AddToEndSingleStrategy.class);
            this.galleries = galleries;
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.showGalleries(galleries);
        }
    }

    @Override
    public void showGalleries(List<String> galleries) {
        CreateGalleryViewProxy.ShowGalleriesCommand viewCommand = new CreateGalleryViewProxy.ShowGalleriesCommand(galleries);
        viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.showGalleries(galleries);
        }
        viewCommands.afterApply(viewCommand);
    }

    /**
     * Its tag matches HideErrorCommand, so showing and hiding the error share one replay slot.
     */
    public class ShowErrorCommand extends ViewCommand<CreateGalleryView> {
        ShowErrorCommand() {
            super("CreateGalleryView::error", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.showError();
        }
    }

    @Override
    public void showError() {
        CreateGalleryViewProxy.ShowErrorCommand viewCommand = new CreateGalleryViewProxy.ShowErrorCommand();
        viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.showError();
        }
        viewCommands.afterApply(viewCommand);
    }

    public class ShowTitleCommand extends ViewCommand<CreateGalleryView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.showTitle(title);
        }
    }

    @Override
    public void showTitle(String title) {
        CreateGalleryViewProxy.ShowTitleCommand viewCommand = new CreateGalleryViewProxy.ShowTitleCommand(title);
        viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.showTitle(title);
        }
        viewCommands.afterApply(viewCommand);
    }

    /**
     * OneExecutionStateStrategy applies this command once rather than replaying it, so a
     * re-attached view is not sent back a second time.
     */
    public class BackCommand extends ViewCommand<CreateGalleryView> {
        BackCommand() {
            super("performBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.performBack();
        }
    }

    @Override
    public void performBack() {
        CreateGalleryViewProxy.BackCommand viewCommand = new CreateGalleryViewProxy.BackCommand();
        viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.performBack();
        }
        viewCommands.afterApply(viewCommand);
    }

    /**
     * Keeping the name lets a recreated view get the prefilled text and selection back.
     */
    public class ShowEditGalleryCommand extends ViewCommand<CreateGalleryView> {
        public final String galleryName;

        ShowEditGalleryCommand(String galleryName) {
            super("showEditGallery", AddToEndSingleStrategy.class);
            this.galleryName = galleryName;
        }

        @Override
        public void apply(CreateGalleryView v) {
            v.showEditGallery(galleryName);
        }
    }

    @Override
    public void showEditGallery(String galleryName) {
        CreateGalleryViewProxy.ShowEditGalleryCommand viewCommand = new CreateGalleryViewProxy.ShowEditGalleryCommand(galleryName);
        viewCommands.beforeApply(viewCommand);
        if (hasNotView()) {
            return;
        }
        for (CreateGalleryView v : views) {
            v.showEditGallery(galleryName);
        }
        viewCommands.afterApply(viewCommand);
    }
}
