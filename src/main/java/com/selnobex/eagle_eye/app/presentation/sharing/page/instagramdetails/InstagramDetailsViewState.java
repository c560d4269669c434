/*
 * Implements InstagramDetailsView by turning each call into a ViewCommand that stores the
 * arguments, so the Moxy view state can record it and forward it to attached views; apply()
 * replays the stored call. The tag and strategy of each command decide how it is kept. selectItem,
 * the two dialogs and performBack use OneExecutionStateStrategy, while images, errors and
 * background color use AddToEndSingleStrategy. Show and hide of the errors panel share one tag
 * under UniqueReplaceStrategy; the other commands are tagged by method name.
 */
package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;

import listupdate.UniqueReplaceStrategy;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method follows one order. The command goes to viewCommands.beforeApply before the hasNotView() check, so it is handed
 * over even when hasNotView() stops delivery. viewCommands.afterApply runs only after every view in views has received the call.
 */
public class InstagramDetailsViewState extends MvpViewState<InstagramDetailsView> implements InstagramDetailsView {
    /**
     * item may be null when the presenter has nothing selected; the command stores and replays it
     * unchanged.
     */
    @Override
    public void selectItem(ExplorerItem item) {
        SelectItemCommand command = new SelectItemCommand(item);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.selectItem(item);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorsPanel() {
        ShowErrorsPanelCommand command = new ShowErrorsPanelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.showErrorsPanel();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideErrorsPanel() {
        HideErrorsPanelCommand command = new HideErrorsPanelCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.hideErrorsPanel();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The presenter passes a freshly built ArrayList, so nothing in the presenter changes the list
     * this command holds.
     */
    @Override
    public void showErrors(List<String> errors) {
        ShowErrorsCommand command = new ShowErrorsCommand(errors);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.showErrors(errors);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command is handed to beforeApply even with no view attached, so under
     * OneExecutionStateStrategy a back request can reach the next attached view instead of being
     * dropped.
     */
    @Override
    public void performBack() {
        PerformBackCommand command = new PerformBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.performBack();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showExitDialog() {
        ShowExitDialogCommand command = new ShowExitDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.showExitDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * backgroundColor is an already resolved color value from SystemResources.getColor, not a
     * resource id.
     */
    @Override
    public void updateItemBackgroundColor(int backgroundColor) {
        UpdateItemBackgroundColorCommand command = new UpdateItemBackgroundColorCommand(backgroundColor);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.updateItemBackgroundColor(backgroundColor);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSingleFileWarningDialog() {
        ShowSingleFileWarningDialogCommand command = new ShowSingleFileWarningDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.showSingleFileWarningDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * items is the presenter's own list, held by reference as described on
     * ShowImagesCommand.items.
     */
    @Override
    public void showImages(List<ExplorerItem> items) {
        ShowImagesCommand command = new ShowImagesCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (InstagramDetailsView view : views) {
            view.showImages(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures the item so apply() can pass it to selectItem; the item is null when the presenter has
     * nothing selected.
     */
    public class SelectItemCommand extends ViewCommand<InstagramDetailsView> {
        public final ExplorerItem item;

        SelectItemCommand(ExplorerItem item) {
            // OneExecutionStateStrategy delivers this selection once rather than keeping it as
            // lasting screen state; g() re-sends the selection to each view passed in.
            super("selectItem", OneExecutionStateStrategy.class);
            this.item = item;
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.selectItem(item);
        }
    }

    public class UpdateItemBackgroundColorCommand extends ViewCommand<InstagramDetailsView> {
        public final int backgroundColor;

        UpdateItemBackgroundColorCommand(int backgroundColor) {
            // AddToEndSingleStrategy keeps only the latest command with this tag, so a newer color
            // replaces an older one for views attached later.
            super("updateItemBackgroundColor", AddToEndSingleStrategy.class);
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.updateItemBackgroundColor(backgroundColor);
        }
    }

    public class ShowErrorsPanelCommand extends ViewCommand<InstagramDetailsView> {
        ShowErrorsPanelCommand() {
            // Shares its tag with HideErrorsPanelCommand, so UniqueReplaceStrategy receives show
            // and hide under one tag; changing only one of the two strings splits them.
            super("InstagramSharingDetailsView::errors_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.showErrorsPanel();
        }
    }

    public class HideErrorsPanelCommand extends ViewCommand<InstagramDetailsView> {
        HideErrorsPanelCommand() {
            // Must keep the same tag string as ShowErrorsPanelCommand.
            super("InstagramSharingDetailsView::errors_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.hideErrorsPanel();
        }
    }

    public class ShowExitDialogCommand extends ViewCommand<InstagramDetailsView> {
        ShowExitDialogCommand() {
            // One execution: a dialog already delivered is not shown again to a view attached
            // later.
            super("showExitDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.showExitDialog();
        }
    }

    public class ShowSingleFileWarningDialogCommand extends ViewCommand<InstagramDetailsView> {
        ShowSingleFileWarningDialogCommand() {
            // Raised only from setSelectedItem, at most once per presenter, and delivered once.
            super("showSingleFileWarningDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.showSingleFileWarningDialog();
        }
    }

    public class PerformBackCommand extends ViewCommand<InstagramDetailsView> {
        PerformBackCommand() {
            // One execution, so a back request is not replayed on views attached after it ran.
            super("performBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.performBack();
        }
    }

    public class ShowImagesCommand extends ViewCommand<InstagramDetailsView> {
        /**
         * Keeps the list reference it was given, not a copy; later changes to the caller's list
         * are seen when apply() runs.
         */
        public final List<ExplorerItem> items;

        ShowImagesCommand(List<ExplorerItem> items) {
            // AddToEndSingleStrategy keeps only the latest showImages command.
            super("showImages", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.showImages(items);
        }
    }

    public class ShowErrorsCommand extends ViewCommand<InstagramDetailsView> {
        public final List<String> errors;

        ShowErrorsCommand(List<String> errors) {
            // Like showImages, only the latest error list is kept for views attached later.
            super("showErrors", AddToEndSingleStrategy.class);
            this.errors = errors;
        }

        @Override
        public void apply(InstagramDetailsView mvpView) {
            mvpView.showErrors(errors);
        }
    }
}
