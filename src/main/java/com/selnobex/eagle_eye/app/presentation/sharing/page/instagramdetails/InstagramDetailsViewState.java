package com.selnobex.eagle_eye.app.presentation.sharing.page.instagramdetails;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;

import java.util.List;

import listupdate.UniqueReplaceStrategy;

/**
 * Every method follows one order. The command goes to c.b before the S5() check, so it is handed
 * over even when S5() stops delivery. c.a runs only after every view in e has received the call.
 */
public class InstagramDetailsViewState extends y1.a_2<InstagramDetailsView> implements InstagramDetailsView {
    @Override
    public void selectItem(ExplorerItem item) {
        SelectItemCommand command = new SelectItemCommand(item);
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.selectItem(item);
        }

        c.a(command);
    }

    @Override
    public void showErrorsPanel() {
        ShowErrorsPanelCommand command = new ShowErrorsPanelCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.showErrorsPanel();
        }

        c.a(command);
    }

    @Override
    public void hideErrorsPanel() {
        HideErrorsPanelCommand command = new HideErrorsPanelCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.hideErrorsPanel();
        }

        c.a(command);
    }

    @Override
    public void showErrors(List<String> errors) {
        ShowErrorsCommand command = new ShowErrorsCommand(errors);
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.showErrors(errors);
        }

        c.a(command);
    }

    @Override
    public void performBack() {
        PerformBackCommand command = new PerformBackCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.performBack();
        }

        c.a(command);
    }

    @Override
    public void showExitDialog() {
        ShowExitDialogCommand command = new ShowExitDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.showExitDialog();
        }

        c.a(command);
    }

    @Override
    public void updateItemBackgroundColor(int backgroundColor) {
        UpdateItemBackgroundColorCommand command = new UpdateItemBackgroundColorCommand(backgroundColor);
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.updateItemBackgroundColor(backgroundColor);
        }

        c.a(command);
    }

    @Override
    public void showSingleFileWarningDialog() {
        ShowSingleFileWarningDialogCommand command = new ShowSingleFileWarningDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.showSingleFileWarningDialog();
        }

        c.a(command);
    }

    @Override
    public void showImages(List<ExplorerItem> items) {
        ShowImagesCommand command = new ShowImagesCommand(items);
        c.b(command);

        if (S5()) {
            return;
        }

        for (InstagramDetailsView view : e) {
            view.showImages(items);
        }

        c.a(command);
    }

    /**
     * Captures the item so a() can pass it to selectItem; the item is null when the presenter has
     * nothing selected.
     */
    public class SelectItemCommand extends y1.b_2<InstagramDetailsView> {
        public final ExplorerItem item;

        SelectItemCommand(ExplorerItem item) {
            super("selectItem", z1.d_2.class);
            this.item = item;
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.selectItem(item);
        }
    }

    public class UpdateItemBackgroundColorCommand extends y1.b_2<InstagramDetailsView> {
        public final int backgroundColor;

        UpdateItemBackgroundColorCommand(int backgroundColor) {
            super("updateItemBackgroundColor", z1.a_2.class);
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.updateItemBackgroundColor(backgroundColor);
        }
    }

    public class ShowErrorsPanelCommand extends y1.b_2<InstagramDetailsView> {
        ShowErrorsPanelCommand() {
            // Show and hide use this exact tag with UniqueReplaceStrategy, so both commands carry
            // one key; keep the two strings identical.
            super("InstagramSharingDetailsView::errors_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.showErrorsPanel();
        }
    }

    public class HideErrorsPanelCommand extends y1.b_2<InstagramDetailsView> {
        HideErrorsPanelCommand() {
            // Must match the tag in ShowErrorsPanelCommand.
            super("InstagramSharingDetailsView::errors_visibility", UniqueReplaceStrategy.class);
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.hideErrorsPanel();
        }
    }

    public class ShowExitDialogCommand extends y1.b_2<InstagramDetailsView> {
        ShowExitDialogCommand() {
            super("showExitDialog", z1.d_2.class);
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.showExitDialog();
        }
    }

    public class ShowSingleFileWarningDialogCommand extends y1.b_2<InstagramDetailsView> {
        ShowSingleFileWarningDialogCommand() {
            super("showSingleFileWarningDialog", z1.d_2.class);
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.showSingleFileWarningDialog();
        }
    }

    public class PerformBackCommand extends y1.b_2<InstagramDetailsView> {
        PerformBackCommand() {
            super("performBack", z1.d_2.class);
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.performBack();
        }
    }

    public class ShowImagesCommand extends y1.b_2<InstagramDetailsView> {
        /**
         * Keeps the list reference it was given, not a copy; later changes to the caller's list
         * are seen when a() runs.
         */
        public final List<ExplorerItem> items;

        ShowImagesCommand(List<ExplorerItem> items) {
            super("showImages", z1.a_2.class);
            this.items = items;
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.showImages(items);
        }
    }

    public class ShowErrorsCommand extends y1.b_2<InstagramDetailsView> {
        /**
         * Like ShowImagesCommand, the error list is kept by reference.
         */
        public final List<String> errors;

        ShowErrorsCommand(List<String> errors) {
            super("showErrors", z1.a_2.class);
            this.errors = errors;
        }

        @Override
        public void a(InstagramDetailsView mvpView) {
            mvpView.showErrors(errors);
        }
    }
}
