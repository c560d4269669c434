/*
 * Records each call made on ImageViewerView and passes it on to the views that are attached at
 * that moment, using Moxy's MvpViewState. Each interface method wraps its arguments in a
 * ViewCommand subclass. It hands that command to viewCommands around the forwarding, and calls the
 * same method on each view in views. The tag and strategy class of a command decide how
 * viewCommands keeps it, so a view attached later can be brought up to date when apply() is
 * replayed. The three image commands share one tag and the two visibility commands share another,
 * which puts each group under one key for UniqueReplaceStrategy.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.image;

import android.net.Uri;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.cyberex.model.CybeRex;

import app.glide.GlideRawImage;

import listupdate.UniqueReplaceStrategy;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import x2.f_2;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;

/**
 * Implements ImageViewerView by wrapping each call in a command object that holds its arguments.
 * Every method follows the same order: viewCommands.beforeApply gets the command, hasNotView() may end the call, then each view
 * in views is called and viewCommands.afterApply gets the same command.
 */
public class ImageViewerMultiView extends MvpViewState<ImageViewerView>
        implements ImageViewerView {
    /**
     * The presenter calls this after each load result and after each file change. It passes the
     * item's current use reason, which can be null.
     */
    public void changeUseState(FileOperation.Type type) {
        ImageViewerMultiView.ChangeUseStateCommand
                command =
                new ImageViewerMultiView.ChangeUseStateCommand(type);
        // Runs before the hasNotView() check, so viewCommands.beforeApply receives the command even when no view is called.
        viewCommands.beforeApply(command);
        // An early return here skips both the view loop and viewCommands.afterApply.
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.changeUseState(type);
        }
        // Reached only after every view in views has been called.
        viewCommands.afterApply(command);
    }

    /**
     * The presenter calls this with true only when the item is not being rotated. The command it
     * records shares its tag with the one built by setLoadingVisible.
     */
    public void setProgressBarVisible(boolean visible) {
        ImageViewerMultiView.ProgressBarVisibilityCommand
                command =
                new ImageViewerMultiView.ProgressBarVisibilityCommand(
                        visible);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.setProgressBarVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * orientation is either the value emitted by the raw orientation interactor or 0 on its error
     * path. The command stores it in its rotation field.
     */
    public void showImage(String name, GlideRawImage model, boolean ignoreCache, f_2<Object> thumbnailListener,
                          int size, g2.i_2 sizeCategory,
                          String identifier, int orientation) {
        ImageViewerMultiView.ShowImageCommand
                command =
                new ImageViewerMultiView.ShowImageCommand(name,
                        model,
                        ignoreCache,
                        thumbnailListener,
                        size,
                        sizeCategory,
                        identifier,
                        orientation);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.showImage(name,
                    model,
                    ignoreCache,
                    thumbnailListener,
                    size,
                    sizeCategory,
                    identifier,
                    orientation);
        }
        viewCommands.afterApply(command);
    }

    /**
     * loadImage passes true at the start of every load that reaches the view. In the presenter,
     * only logCybeRexError passes false, so the success paths leave hiding it to the view.
     */
    public void setLoadingVisible(boolean visible) {
        ImageViewerMultiView.LoadingVisibilityCommand
                command =
                new ImageViewerMultiView.LoadingVisibilityCommand(
                        visible);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.setLoadingVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Reached through the presenter's showContentState, right after the toolbar is switched to the
     * viewer look.
     */
    public void showContent() {
        ImageViewerMultiView.ShowContentCommand
                command =
                new ImageViewerMultiView.ShowContentCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The presenter uses this only for proof sheets, once their CybeRex has loaded. The identifier
     * already ends with the hash of the sheet's image list.
     */
    public void showCybeRex(String name, CybeRex model, boolean ignoreCache,
                               f_2<Object> thumbnailListener,
                               int size, g2.i_2 sizeCategory,
                               String identifier) {
        ImageViewerMultiView.ShowCybeRexCommand
                command =
                new ImageViewerMultiView.ShowCybeRexCommand(
                        name,
                        model,
                        ignoreCache,
                        thumbnailListener,
                        size,
                        sizeCategory,
                        identifier);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.showCybeRex(name, model, ignoreCache, thumbnailListener, size, sizeCategory, identifier);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Reached through showErrorState, after the toolbar is set back to the normal look.
     */
    public void showError() {
        ImageViewerMultiView.ShowErrorCommand
                command =
                new ImageViewerMultiView.ShowErrorCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Used for files that are neither raw images nor proof sheets. isGifFile comes from the file
     * extension, not from the file contents.
     */
    public void showImageUri(String name, Uri uri, boolean ignoreCache, f_2<Object> thumbnailListener,
                             int size, g2.i_2 sizeCategory, String identifier, boolean isGifFile) {
        ImageViewerMultiView.ShowImageUriCommand
                command =
                new ImageViewerMultiView.ShowImageUriCommand(name,
                        uri,
                        ignoreCache,
                        thumbnailListener,
                        size,
                        sizeCategory,
                        identifier,
                        isGifFile);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.showImageUri(name, uri, ignoreCache, thumbnailListener, size, sizeCategory, identifier, isGifFile);
        }
        viewCommands.afterApply(command);
    }

    /**
     * color is the value from the letterbox mode resolved in the presenter's bindView.
     * ChangeBackgroundCommand stores it under the name background.
     */
    public void changeBackground(int color) {
        ImageViewerMultiView.ChangeBackgroundCommand
                command =
                new ImageViewerMultiView.ChangeBackgroundCommand(
                        color);
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.changeBackground(color);
        }
        viewCommands.afterApply(command);
    }

    /**
     * loadImage calls this after showing loading and before choosing a load path. The previous
     * image is therefore released even when the item is busy and nothing new is loaded.
     */
    public void releaseImage() {
        ImageViewerMultiView.ReleaseImageCommand
                command =
                new ImageViewerMultiView.ReleaseImageCommand();
        viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (ImageViewerView view : views) {
            view.releaseImage();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command keeps its call arguments in final fields, and apply() repeats the original call
     * with them on the given view.
     */
    public class ChangeUseStateCommand extends ViewCommand<ImageViewerView> {
        public final FileOperation.Type type;

        ChangeUseStateCommand(FileOperation.Type type) {
            // The tag is the method name, with strategy AddToEndSingleStrategy, as for showError, showContent and
            // changeBackground.
            super("changeUseState", AddToEndSingleStrategy.class);
            this.type = type;
        }

        /**
         * Replays the stored type unchanged on the given view.
         */
        public void apply(ImageViewerView object) {
            object.changeUseState(this.type);
        }
    }

    /**
     * Uses the same tag as LoadingVisibilityCommand. Two different view methods therefore fall
     * under one key in viewCommands.
     */
    public class ProgressBarVisibilityCommand extends ViewCommand<ImageViewerView> {
        public final boolean visible;

        ProgressBarVisibilityCommand(boolean visible) {
            super("ImageViewerView::progress_bar", UniqueReplaceStrategy.class);
            this.visible = visible;
        }

        public void apply(ImageViewerView object) {
            object.setProgressBarVisible(this.visible);
        }
    }

    /**
     * Holds the loading flag under the progress bar tag; see ProgressBarVisibilityCommand.
     */
    public class LoadingVisibilityCommand extends ViewCommand<ImageViewerView> {
        public final boolean visible;

        LoadingVisibilityCommand(boolean visible) {
            super("ImageViewerView::progress_bar", UniqueReplaceStrategy.class);
            this.visible = visible;
        }

        public void apply(ImageViewerView object) {
            object.setLoadingVisible(this.visible);
        }
    }

    /**
     * The field is named background but holds the color argument of changeBackground.
     */
    public class ChangeBackgroundCommand extends ViewCommand<ImageViewerView> {
        public final int background;

        ChangeBackgroundCommand(int background) {
            super("changeBackground", AddToEndSingleStrategy.class);
            this.background = background;
        }

        public void apply(ImageViewerView object) {
            object.changeBackground(this.background);
        }
    }

    public class ReleaseImageCommand extends ViewCommand<ImageViewerView> {
        ReleaseImageCommand() {
            // Only this command uses OneExecutionStateStrategy as its strategy.
            super("releaseImage", OneExecutionStateStrategy.class);
        }

        public void apply(ImageViewerView object) {
            object.releaseImage();
        }
    }

    /**
     * Shares "ImageViewerView::show_image" and UniqueReplaceStrategy with ShowCybeRexCommand
     * and ShowImageCommand. All three image kinds fall under one tag.
     */
    public class ShowImageUriCommand extends ViewCommand<ImageViewerView> {
        /**
         * name, ignoreCache, thumbnailListener, size, sizeCategory and identifier mirror the other
         * two image commands. Only uri and isGifFile belong to this command alone.
         */
        public final String name;
        public final Uri uri;
        public final boolean ignoreCache;

        public final f_2<Object> thumbnailListener;
        public final int size;
        public final g2.i_2 sizeCategory;
        public final String identifier;
        /**
         * Passed to the view unchanged. The presenter derives it from the file extension.
         */
        public final boolean isGifFile;

        ShowImageUriCommand(String name, Uri uri, boolean ignoreCache, f_2<Object> thumbnailListener,
                            int size, g2.i_2 sizeCategory,
                            String identifier, boolean isGifFile) {
            super("ImageViewerView::show_image", UniqueReplaceStrategy.class);
            this.name = name;
            this.uri = uri;
            this.ignoreCache = ignoreCache;
            this.thumbnailListener = thumbnailListener;
            this.size = size;
            this.sizeCategory = sizeCategory;
            this.identifier = identifier;
            this.isGifFile = isGifFile;
        }

        public void apply(ImageViewerView object) {
            object.showImageUri(this.name,
                    this.uri,
                    this.ignoreCache,
                    this.thumbnailListener,
                    this.size,
                    this.sizeCategory,
                    this.identifier,
                    this.isGifFile);
        }
    }

    /**
     * Carries the loaded CybeRex instead of a URI or raw model. It has no rotation and no GIF
     * flag.
     */
    public class ShowCybeRexCommand extends ViewCommand<ImageViewerView> {
        /**
         * identifier arrives with the hash of the sheet's image list already appended by the
         * presenter.
         */
        public final String name;
        public final CybeRex model;
        public final boolean ignoreCache;

        public final f_2<Object> thumbnailListener;
        public final int size;
        public final g2.i_2 sizeCategory;
        public final String identifier;

        ShowCybeRexCommand(String name, CybeRex model, boolean ignoreCache,
                              f_2<Object> thumbnailListener,
                              int size, g2.i_2 sizeCategory,
                              String identifier) {
            super("ImageViewerView::show_image", UniqueReplaceStrategy.class);
            this.name = name;
            this.model = model;
            this.ignoreCache = ignoreCache;
            this.thumbnailListener = thumbnailListener;
            this.size = size;
            this.sizeCategory = sizeCategory;
            this.identifier = identifier;
        }

        public void apply(ImageViewerView object) {
            object.showCybeRex(this.name,
                    this.model,
                    this.ignoreCache,
                    this.thumbnailListener,
                    this.size,
                    this.sizeCategory,
                    this.identifier);
        }
    }

    /**
     * Carries the raw image model. Its rotation field receives the orientation argument of
     * showImage.
     */
    public class ShowImageCommand extends ViewCommand<ImageViewerView> {
        public final String name;
        public final GlideRawImage model;
        public final boolean ignoreCache;

        public final f_2<Object> thumbnailListener;
        public final int size;
        public final g2.i_2 sizeCategory;
        public final String identifier;
        public final int rotation;

        ShowImageCommand(String name, GlideRawImage model, boolean ignoreCache, f_2<Object> thumbnailListener,
                         int size, g2.i_2 sizeCategory,
                         String identifier, int rotation) {
            // Same tag as ShowImageUriCommand and ShowCybeRexCommand.
            super("ImageViewerView::show_image", UniqueReplaceStrategy.class);
            this.name = name;
            this.model = model;
            this.ignoreCache = ignoreCache;
            this.thumbnailListener = thumbnailListener;
            this.size = size;
            this.sizeCategory = sizeCategory;
            this.identifier = identifier;
            this.rotation = rotation;
        }

        public void apply(ImageViewerView object) {
            object.showImage(this.name,
                    this.model,
                    this.ignoreCache,
                    this.thumbnailListener,
                    this.size,
                    this.sizeCategory,
                    this.identifier,
                    this.rotation);
        }
    }

    /**
     * Has no arguments, so it stores nothing and apply only repeats the call. It sits alongside
     * ShowContentCommand as the other end state.
     */
    public class ShowErrorCommand extends ViewCommand<ImageViewerView> {
        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        public void apply(ImageViewerView object) {
            object.showError();
        }
    }

    /**
     * Like ShowErrorCommand, it stores nothing, and apply repeats the argument-free call.
     */
    public class ShowContentCommand extends ViewCommand<ImageViewerView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        public void apply(ImageViewerView object) {
            object.showContent();
        }
    }
}
