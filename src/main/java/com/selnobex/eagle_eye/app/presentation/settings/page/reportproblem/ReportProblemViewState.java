/*
 * Wraps each of the eight ReportProblemView methods in a ViewCommand, passes it to viewCommands
 * and forwards the call to every view in views, so the MvpViewState can keep commands for views
 * that are not attached. OpenEmailAppCommand and ShowErrorMessageCommand hold the call's arguments
 * in fields, and the other six repeat a no-argument call. Under moxy's OneExecutionStateStrategy,
 * which six of the eight commands use, a command is held only until it has run on a view.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import java.io.File;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Report problem view state.
 */
public class ReportProblemViewState extends MvpViewState<ReportProblemView> implements
        ReportProblemView {

    @Override
    public void hideLoadLogProgress() {
        // As in every method here, viewCommands.beforeApply gets the command before the hasNotView() check, and viewCommands.afterApply gets it
        // only after all views in views have been called.
        HideLoadLogProgressCommand command = new HideLoadLogProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.hideLoadLogProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openEmailApp(File logsFile, String deviceKey) {
        // The file and the serial number are stored in the command, so a later apply(view) opens the
        // same email again.
        OpenEmailAppCommand command = new OpenEmailAppCommand(logsFile, deviceKey);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.openEmailApp(logsFile, deviceKey);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(int messageTitle, int messageId) {
        // Both resource ids are stored in the command, so a later apply(view) shows the same title and
        // message again.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(messageTitle, messageId);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.showErrorMessage(messageTitle, messageId);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its command shares ReportProblemView::send_logs_enabled with the one from
     * disableSendLogsButton. The presenter's updateSendLogsButton picks between the two.
     */
    @Override
    public void enableSendLogsButton() {
        EnableSendLogsButtonCommand command = new EnableSendLogsButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.enableSendLogsButton();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Showing and hiding the progress use separate tags, showLoadLogProgress and
     * hideLoadLogProgress, so each is its own one-shot command rather than a single state.
     */
    @Override
    public void showLoadLogProgress() {
        ShowLoadLogProgressCommand command = new ShowLoadLogProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.showLoadLogProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openHelpUrl() {
        OpenHelpUrlCommand command = new OpenHelpUrlCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.openHelpUrl();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSupportConfirmationDialog() {
        ShowSupportConfirmationDialogCommand command = new ShowSupportConfirmationDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.showSupportConfirmationDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same tag as enableSendLogsButton, under listupdate.UniqueReplaceStrategy.
     */
    @Override
    public void disableSendLogsButton() {
        DisableSendLogsButtonCommand command = new DisableSendLogsButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ReportProblemView view : views) {
            view.disableSendLogsButton();
        }

        viewCommands.afterApply(command);
    }
    public class ShowSupportConfirmationDialogCommand extends ViewCommand<ReportProblemView> {
        ShowSupportConfirmationDialogCommand() {
            // The one-shot view actions below each use their own tag with OneExecutionStateStrategy. Only the enable
            // and disable commands share a tag.
            super("showSupportConfirmationDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.showSupportConfirmationDialog();
        }
    }
    /**
     * The tag string must stay identical to the one in EnableSendLogsButtonCommand for the pair to
     * be grouped.
     */
    public class DisableSendLogsButtonCommand extends ViewCommand<ReportProblemView> {
        DisableSendLogsButtonCommand() {
            super("ReportProblemView::send_logs_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.disableSendLogsButton();
        }
    }
    public class EnableSendLogsButtonCommand extends ViewCommand<ReportProblemView> {
        EnableSendLogsButtonCommand() {
            super("ReportProblemView::send_logs_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.enableSendLogsButton();
        }
    }
    /**
     * Holds the two string resource ids given to showErrorMessage, set once in the constructor.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ReportProblemView> {
        public final int titleResId;
        public final int messageResId;

        ShowErrorMessageCommand(int titleResId, int messageResId) {
            super("showErrorMessage", OneExecutionStateStrategy.class);
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        @Override
        public void apply(ReportProblemView view) {
            view.showErrorMessage(titleResId, messageResId);
        }
    }
    /**
     * Keeps the references passed to openEmailApp. file is null when the log response had no file.
     */
    public class OpenEmailAppCommand extends ViewCommand<ReportProblemView> {
        public final File file;
        public final String serialNumber;

        OpenEmailAppCommand(File file, String serialNumber) {
            super("openEmailApp", OneExecutionStateStrategy.class);
            this.file = file;
            this.serialNumber = serialNumber;
        }

        @Override
        public void apply(ReportProblemView view) {
            view.openEmailApp(file, serialNumber);
        }
    }
    /**
     * One-shot, like ShowLoadLogProgressCommand; replaying it calls hideLoadLogProgress, which
     * does nothing when no wait dialog is showing.
     */
    public class HideLoadLogProgressCommand extends ViewCommand<ReportProblemView> {
        HideLoadLogProgressCommand() {
            super("hideLoadLogProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.hideLoadLogProgress();
        }
    }
    public class ShowLoadLogProgressCommand extends ViewCommand<ReportProblemView> {
        ShowLoadLogProgressCommand() {
            super("showLoadLogProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.showLoadLogProgress();
        }
    }
    /**
     * The tag openSupportPage differs from the name of the method it repeats, openHelpUrl.
     */
    public class OpenHelpUrlCommand extends ViewCommand<ReportProblemView> {
        OpenHelpUrlCommand() {
            super("openSupportPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ReportProblemView view) {
            view.openHelpUrl();
        }
    }
}
