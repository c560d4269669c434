/*
 * Moxy view state for the explorer sheet: each of the interface's fourteen methods wraps its
 * arguments in a matching nested command, and that command's strategy decides what stays in
 * viewCommands for replay to views that attach later. AddToEndSingleStrategy keeps only the latest
 * command of a kind, AddToEndStrategy keeps every one, and OneExecutionStateStrategy drops a
 * command once it has been applied. Commands keep their arguments by reference, so a replay hands
 * the view the same objects the presenter passed.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.sheet;

import android.widget.ImageView;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements ExplorerSheetView by turning each call into a command and forwarding it to every view
 * in views. Each method hands its command to viewCommands.beforeApply first. If hasNotView() is true it returns at once, so no view
 * gets the call and viewCommands.afterApply is never called. Otherwise viewCommands.afterApply runs only after all views have received the
 * call.
 */
public class ExplorerSheetViewState extends MvpViewState<ExplorerSheetView> implements ExplorerSheetView {

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        // An early return leaves the command queued in viewCommands, and Moxy applies queued
        // commands to a view when it attaches.
        if (hasNotView()) return;
        // Iterates views in its own order, so every view receives the call before viewCommands.afterApply is reached.
        for (ExplorerSheetView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Under AddToEndSingleStrategy a new hideProgress removes the queued one and goes to the end,
     * so after showProgress, hideProgress, showProgress the queue replays hide and then show.
     */
    public class HideProgressCommand extends ViewCommand<ExplorerSheetView> {
        /**
         * The progress, title and thumbnail commands share AddToEndSingleStrategy. setOptions alone uses AddToEndStrategy,
         * and the dialog and navigation commands use OneExecutionStateStrategy. Changing the class moves a command
         * out of its group.
         */
        HideProgressCommand() { super("hideProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.hideProgress();
        }
    }

    @Override
    public void showRawRotateWarning() {
        // If no view is attached, the warning waits in the queue and is shown once to the next
        // view, then removed by afterApply.
        ShowRawRotateWarningCommand command = new ShowRawRotateWarningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showRawRotateWarning();
        }
        viewCommands.afterApply(command);
    }

    public class ShowRawRotateWarningCommand extends ViewCommand<ExplorerSheetView> {
        /**
         * Shares OneExecutionStateStrategy with openInfo, dismiss, openSharing and the other dialog and navigation
         * commands.
         */
        ShowRawRotateWarningCommand() { super("showRawRotateWarning", OneExecutionStateStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showRawRotateWarning();
        }
    }

    @Override
    public void setOptions(java.util.List<BottomSheetOptionState> options) {
        // The command keeps the list reference it is given, not a copy of it.
        SetOptionsCommand command = new SetOptionsCommand(options);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.setOptions(options);
        }
        // afterApply leaves an AddToEndStrategy command queued, so it stays for later replays.
        viewCommands.afterApply(command);
    }

    /**
     * Three setOptions calls before any view attaches replay all three in call order, unlike the
     * single-strategy commands, which replay only their latest.
     */
    public class SetOptionsCommand extends ViewCommand<ExplorerSheetView> {
        public final java.util.List<BottomSheetOptionState> options;

        /**
         * The only command built with AddToEndStrategy.
         */
        SetOptionsCommand(java.util.List<BottomSheetOptionState> options) { super("setOptions", AddToEndStrategy.class); this.options = options; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.setOptions(options);
        }
    }

    @Override
    public void openInfo(ExplorerItem item) {
        // afterApply removes this one-shot command after the views receive it, so a view that
        // reattaches later does not open the info screen again.
        OpenInfoCommand command = new OpenInfoCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.openInfo(item);
        }
        viewCommands.afterApply(command);
    }

    public class OpenInfoCommand extends ViewCommand<ExplorerSheetView> {
        /**
         * In the presenter this is always the first of its items.
         */
        public final ExplorerItem item;

        OpenInfoCommand(ExplorerItem item) { super("openInfo", OneExecutionStateStrategy.class); this.item = item; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.openInfo(item);
        }
    }

    @Override
    public void openCybeRexEditor(java.util.ArrayList<java.lang.String> sourceIds) {
        // The presenter builds a new id list for each call, so queued commands never share one.
        OpenCybeRexEditorCommand command = new OpenCybeRexEditorCommand(sourceIds);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.openCybeRexEditor(sourceIds);
        }
        viewCommands.afterApply(command);
    }

    public class OpenCybeRexEditorCommand extends ViewCommand<ExplorerSheetView> {
        public final java.util.ArrayList<java.lang.String> sourceIds;

        OpenCybeRexEditorCommand(java.util.ArrayList<java.lang.String> sourceIds) { super("openCybeRexEditor", OneExecutionStateStrategy.class); this.sourceIds = sourceIds; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.openCybeRexEditor(sourceIds);
        }
    }

    @Override
    public void showThumbnail(bo.c_2<a2.l_2, ImageView> thumbnailRequest) {
        // Stores the callback, not a loaded image; only the latest is kept, so a view that
        // attaches later reruns it with its own request manager and image view.
        ShowThumbnailCommand command = new ShowThumbnailCommand(thumbnailRequest);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showThumbnail(thumbnailRequest);
        }
        viewCommands.afterApply(command);
    }

    public class ShowThumbnailCommand extends ViewCommand<ExplorerSheetView> {
        public final bo.c_2<a2.l_2, ImageView> thumbnailRequest;

        ShowThumbnailCommand(bo.c_2<a2.l_2, ImageView> thumbnailRequest) { super("showThumbnail", AddToEndSingleStrategy.class); this.thumbnailRequest = thumbnailRequest; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showThumbnail(thumbnailRequest);
        }
    }

    @Override
    public void showTitle(String title) {
        // Kept apart from hideTitle; each keeps its own latest command, so both may replay, in the
        // order they were last called.
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<ExplorerSheetView> {
        public final String title;

        ShowTitleCommand(String title) { super("showTitle", AddToEndSingleStrategy.class); this.title = title; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showTitle(title);
        }
    }

    @Override
    public void dismiss() {
        // One-shot: a view restored later does not get a repeated dismiss, but if no view is
        // attached, the dismiss waits for the next view.
        DismissCommand command = new DismissCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.dismiss();
        }
        viewCommands.afterApply(command);
    }

    public class DismissCommand extends ViewCommand<ExplorerSheetView> {
        DismissCommand() { super("dismiss", OneExecutionStateStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.dismiss();
        }
    }

    @Override
    public void showLocalStorageDeniedDialog() {
        // Reached from the presenter's showLocalStorageDenied, including through onOfflineResult
        // when access is refused.
        ShowLocalStorageDeniedDialogCommand command = new ShowLocalStorageDeniedDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showLocalStorageDeniedDialog();
        }
        viewCommands.afterApply(command);
    }

    public class ShowLocalStorageDeniedDialogCommand extends ViewCommand<ExplorerSheetView> {
        ShowLocalStorageDeniedDialogCommand() { super("showLocalStorageDeniedDialog", OneExecutionStateStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showLocalStorageDeniedDialog();
        }
    }

    @Override
    public void openSharing(java.util.List<ExplorerItem> items) {
        // In the presenter this is its own items list, held by reference in the command.
        OpenSharingCommand command = new OpenSharingCommand(items);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.openSharing(items);
        }
        viewCommands.afterApply(command);
    }

    public class OpenSharingCommand extends ViewCommand<ExplorerSheetView> {
        public final java.util.List<ExplorerItem> items;

        OpenSharingCommand(java.util.List<ExplorerItem> items) { super("openSharing", OneExecutionStateStrategy.class); this.items = items; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.openSharing(items);
        }
    }

    @Override
    public void openAndroidAppSettings() {
        // Invoked through the presenter's openAppSettings.
        OpenAndroidAppSettingsCommand command = new OpenAndroidAppSettingsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.openAndroidAppSettings();
        }
        viewCommands.afterApply(command);
    }

    public class OpenAndroidAppSettingsCommand extends ViewCommand<ExplorerSheetView> {
        OpenAndroidAppSettingsCommand() { super("openAndroidAppSettings", OneExecutionStateStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.openAndroidAppSettings();
        }
    }

    @Override
    public void showCybeRexInfo(CybeRexExplorerItem item) {
        // The parameter type excludes plain ExplorerItem values, which the presenter sends through
        // openInfo instead.
        ShowCybeRexInfoCommand command = new ShowCybeRexInfoCommand(item);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showCybeRexInfo(item);
        }
        viewCommands.afterApply(command);
    }

    public class ShowCybeRexInfoCommand extends ViewCommand<ExplorerSheetView> {
        /**
         * Typed as CybeRexExplorerItem, so this command only carries items the presenter has
         * already cast.
         */
        public final CybeRexExplorerItem item;

        ShowCybeRexInfoCommand(CybeRexExplorerItem item) { super("showCybeRexInfo", OneExecutionStateStrategy.class); this.item = item; }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showCybeRexInfo(item);
        }
    }

    @Override
    public void hideTitle() {
        // Called by the presenter's onStart for zero or several items, in place of showTitle.
        HideTitleCommand command = new HideTitleCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.hideTitle();
        }
        viewCommands.afterApply(command);
    }

    public class HideTitleCommand extends ViewCommand<ExplorerSheetView> {
        HideTitleCommand() { super("hideTitle", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.hideTitle();
        }
    }

    @Override
    public void showProgress() {
        // Called from the presenter's onProgressTimeout once its delayed subscription fires.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (ExplorerSheetView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Kept separate from HideProgressCommand, so each keeps one queued instance and their relative
     * order decides the replayed progress state.
     */
    public class ShowProgressCommand extends ViewCommand<ExplorerSheetView> {
        ShowProgressCommand() { super("showProgress", AddToEndSingleStrategy.class); }

        @Override
        public void apply(ExplorerSheetView view) {
            view.showProgress();
        }
    }

}
