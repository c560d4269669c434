/*
 * Moxy view state for SplashView. Each call is recorded in viewCommands under the strategy its
 * command names, forwarded to every attached view, and replayed from the queue to a view that
 * attaches later. AddToEndSingleStrategy keeps only the newest command with the same tag, here the
 * method name. OneExecutionStateStrategy keeps a command until it has been applied once, and
 * SkipStrategy never queues it. Navigation requested while no view is attached still runs on the
 * next attach, but the connection-failed dialog is lost.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import java.io.File;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * View state that forwards each command to the attached views.
 */
public class SplashViewDispatcher extends MvpViewState<SplashView> implements SplashView {

    @Override
    public void showNeedHelpPopup() {
        // Every method has one shape: build a command with the arguments, pass it to viewCommands.beforeApply, return
        // if hasNotView() is true, call the same method on each view in views, then pass the command to viewCommands.afterApply.
        ShowNeedHelpPopupCommand cmd = new ShowNeedHelpPopupCommand();
        viewCommands.beforeApply(cmd);
        // When hasNotView() is true, neither the views nor viewCommands.afterApply see the command, though viewCommands.beforeApply has already
        // received it.
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showNeedHelpPopup();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showNeedHelpLink() {
        // AddToEndSingleStrategy: the link is redrawn on reattach alongside the latest hint
        // commands, since each has its own tag.
        ShowNeedHelpLinkCommand cmd = new ShowNeedHelpLinkCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showNeedHelpLink();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showConnectionHint() {
        // A repeated call replaces the earlier queued entry rather than adding a second one.
        ShowConnectionHintCommand cmd = new ShowConnectionHintCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showConnectionHint();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showBrowseFiles() {
        // Kept for replay, so a reattached view shows the browse button again.
        ShowBrowseFilesCommand cmd = new ShowBrowseFilesCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showBrowseFiles();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showConnectionHintLongPush() {
        // Tag differs from showConnectionHint, so both hints can be replayed together.
        ShowConnectionHintLongPushCommand cmd = new ShowConnectionHintLongPushCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showConnectionHintLongPush();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showConnectionFailedDialog() {
        // SkipStrategy: while detached, nothing is queued, so this dialog is neither shown nor
        // replayed later.
        ShowConnectionFailedDialogCommand cmd = new ShowConnectionFailedDialogCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showConnectionFailedDialog();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showProgress(int maxProgress) {
        // The argument is stored in the command so its apply() repeats the call with the same value.
        ShowProgressCommand cmd = new ShowProgressCommand(maxProgress);
        // The tag showProgress differs from updateProgress, so a reattaching view gets the maximum
        // and then the newest progress value in queue order.
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showProgress(maxProgress);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showVMIPDialog() {
        // OneExecutionStateStrategy: a dialog requested while detached appears once on the next
        // attach and not after later reattaches.
        ShowVmipDialogCommand cmd = new ShowVmipDialogCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showVMIPDialog();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void disableConnectionFailedDialog() {
        // Queued until applied once, so a detached view still gets it on attach.
        DisableConnectionFailedDialogCommand cmd = new DisableConnectionFailedDialogCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.disableConnectionFailedDialog();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void closeScreen() {
        // Kept until one view applies it, so a close requested while detached still happens on
        // attach.
        CloseScreenCommand cmd = new CloseScreenCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.closeScreen();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showConnectingToDevice() {
        // Replayed together with showReady if both were issued, since their tags differ.
        ShowConnectingToDeviceCommand cmd = new ShowConnectingToDeviceCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showConnectingToDevice();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void updateProgress(int progress) {
        // Only the latest value survives: updateProgress(30) then updateProgress(31) leaves one
        // entry holding 31.
        UpdateProgressCommand cmd = new UpdateProgressCommand(progress);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.updateProgress(progress);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showErrorMessage(int titleId, int messageId) {
        // Shown once and not again after a later reattach.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(titleId, messageId);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showErrorMessage(titleId, messageId);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void openEmailApp(File path) {
        // The File, which can be null when onLogsLoaded found no log file, stays in the command
        // until applied once.
        OpenEmailAppCommand cmd = new OpenEmailAppCommand(path);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.openEmailApp(path);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void openMainScreen() {
        // A main-screen request made while detached runs once on the next attach.
        OpenMainScreenCommand cmd = new OpenMainScreenCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.openMainScreen();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showOnlyLoader() {
        // Kept for replay, so a reattached view still shows the loader during an upgrade.
        ShowOnlyLoaderCommand cmd = new ShowOnlyLoaderCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showOnlyLoader();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void openWelcomeScreen() {
        // Runs once, like openMainScreen, even if requested while detached.
        OpenWelcomeScreenCommand cmd = new OpenWelcomeScreenCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.openWelcomeScreen();
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void openWebSupportLink(int subject) {
        // The string resource id travels in the command until applied once.
        OpenWebSupportLinkCommand cmd = new OpenWebSupportLinkCommand(subject);
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.openWebSupportLink(subject);
        }
        viewCommands.afterApply(cmd);
    }

    @Override
    public void showReady() {
        // Replayed on reattach, so the Ready state survives a recreated view.
        ShowReadyCommand cmd = new ShowReadyCommand();
        viewCommands.beforeApply(cmd);
        if (hasNotView()) {
            return;
        }
        for (SplashView v : views) {
            v.showReady();
        }
        viewCommands.afterApply(cmd);
    }

    /**
     * Each command names its method and a z1 class. Its apply() repeats that call on one view with the
     * stored arguments.
     */
    public class ShowNeedHelpPopupCommand extends ViewCommand<SplashView> {

        /**
         * Inner classes, so each command holds a reference to its SplashViewDispatcher; the first
         * argument is the tag that AddToEndSingleStrategy matches on.
         */
        ShowNeedHelpPopupCommand() {
            super("showNeedHelpPopup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showNeedHelpPopup();
        }
    }

    public class ShowNeedHelpLinkCommand extends ViewCommand<SplashView> {

        ShowNeedHelpLinkCommand() {
            super("showNeedHelpLink", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showNeedHelpLink();
        }
    }

    public class ShowConnectionHintCommand extends ViewCommand<SplashView> {

        ShowConnectionHintCommand() {
            super("showConnectionHint", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showConnectionHint();
        }
    }

    public class ShowBrowseFilesCommand extends ViewCommand<SplashView> {

        ShowBrowseFilesCommand() {
            super("showBrowseFiles", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showBrowseFiles();
        }
    }

    public class ShowConnectionHintLongPushCommand extends ViewCommand<SplashView> {

        ShowConnectionHintLongPushCommand() {
            super("showConnectionHintLongPush", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showConnectionHintLongPush();
        }
    }

    public class ShowConnectionFailedDialogCommand extends ViewCommand<SplashView> {

        ShowConnectionFailedDialogCommand() {
            // The only command built with SkipStrategy.
            super("showConnectionFailedDialog", SkipStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showConnectionFailedDialog();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SplashView> {

        public final int maxProgress;

        ShowProgressCommand(int maxProgress) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.maxProgress = maxProgress;
        }

        @Override
        public void apply(SplashView view) {
            view.showProgress(maxProgress);
        }
    }

    public class ShowVmipDialogCommand extends ViewCommand<SplashView> {

        ShowVmipDialogCommand() {
            super("showVMIPDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showVMIPDialog();
        }
    }

    public class DisableConnectionFailedDialogCommand extends ViewCommand<SplashView> {

        DisableConnectionFailedDialogCommand() {
            super("disableConnectionFailedDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.disableConnectionFailedDialog();
        }
    }

    public class CloseScreenCommand extends ViewCommand<SplashView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.closeScreen();
        }
    }

    public class ShowConnectingToDeviceCommand extends ViewCommand<SplashView> {

        ShowConnectingToDeviceCommand() {
            super("showConnectingToDevice", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showConnectingToDevice();
        }
    }

    public class UpdateProgressCommand extends ViewCommand<SplashView> {

        /**
         * Only the command from the latest updateProgress call remains queued, so apply() replays
         * that value.
         */
        public final int progress;

        UpdateProgressCommand(int progress) {
            super("updateProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SplashView view) {
            view.updateProgress(progress);
        }
    }

    public class ShowErrorMessageCommand extends ViewCommand<SplashView> {

        public final int titleId;
        public final int messageId;

        ShowErrorMessageCommand(int titleId, int messageId) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.titleId = titleId;
            this.messageId = messageId;
        }

        @Override
        public void apply(SplashView view) {
            view.showErrorMessage(titleId, messageId);
        }
    }

    public class OpenEmailAppCommand extends ViewCommand<SplashView> {

        public final File path;

        OpenEmailAppCommand(File path) {
            super("openEmailApp", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(SplashView view) {
            view.openEmailApp(path);
        }
    }

    public class OpenMainScreenCommand extends ViewCommand<SplashView> {

        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.openMainScreen();
        }
    }

    public class ShowOnlyLoaderCommand extends ViewCommand<SplashView> {

        ShowOnlyLoaderCommand() {
            super("showOnlyLoader", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showOnlyLoader();
        }
    }

    public class OpenWelcomeScreenCommand extends ViewCommand<SplashView> {

        OpenWelcomeScreenCommand() {
            super("openWelcomeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.openWelcomeScreen();
        }
    }

    public class ShowReadyCommand extends ViewCommand<SplashView> {

        ShowReadyCommand() {
            super("showReady", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SplashView view) {
            view.showReady();
        }
    }

    public class OpenWebSupportLinkCommand extends ViewCommand<SplashView> {

        public final int subject;

        OpenWebSupportLinkCommand(int subject) {
            super("openWebSupportLink", OneExecutionStateStrategy.class);
            this.subject = subject;
        }

        @Override
        public void apply(SplashView view) {
            view.openWebSupportLink(subject);
        }
    }
}
