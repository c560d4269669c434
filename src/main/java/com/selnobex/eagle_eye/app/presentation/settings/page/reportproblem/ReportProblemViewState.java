package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import java.io.File;

/**
 * Report problem view state.
 */
public class ReportProblemViewState extends y1.a_2<ReportProblemView> implements
        ReportProblemView {

    @Override
    public void hideLoadLogProgress() {
        // As in every method here, c.b gets the command before the S5() check, and c.a gets it
        // only after all views in e have been called.
        HideLoadLogProgressCommand command = new HideLoadLogProgressCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.hideLoadLogProgress();
        }

        c.a(command);
    }

    @Override
    public void openEmailApp(File logsFile, String deviceKey) {
        // The file and the serial number are stored in the command, so a later a(view) opens the
        // same email again.
        OpenEmailAppCommand command = new OpenEmailAppCommand(logsFile, deviceKey);
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.openEmailApp(logsFile, deviceKey);
        }

        c.a(command);
    }

    @Override
    public void showErrorMessage(int messageTitle, int messageId) {
        // Both resource ids are stored in the command, so a later a(view) shows the same title and
        // message again.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(messageTitle, messageId);
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.showErrorMessage(messageTitle, messageId);
        }

        c.a(command);
    }

    @Override
    public void enableSendLogsButton() {
        EnableSendLogsButtonCommand command = new EnableSendLogsButtonCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.enableSendLogsButton();
        }

        c.a(command);
    }

    @Override
    public void showLoadLogProgress() {
        ShowLoadLogProgressCommand command = new ShowLoadLogProgressCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.showLoadLogProgress();
        }

        c.a(command);
    }

    @Override
    public void openHelpUrl() {
        OpenHelpUrlCommand command = new OpenHelpUrlCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.openHelpUrl();
        }

        c.a(command);
    }

    @Override
    public void showSupportConfirmationDialog() {
        ShowSupportConfirmationDialogCommand command = new ShowSupportConfirmationDialogCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.showSupportConfirmationDialog();
        }

        c.a(command);
    }

    @Override
    public void disableSendLogsButton() {
        DisableSendLogsButtonCommand command = new DisableSendLogsButtonCommand();
        c.b(command);

        if (S5()) {
            return;
        }

        for (ReportProblemView view : e) {
            view.disableSendLogsButton();
        }

        c.a(command);
    }
    public class ShowSupportConfirmationDialogCommand extends y1.b_2<ReportProblemView> {
        ShowSupportConfirmationDialogCommand() {
            // The one-shot view actions below each use their own tag with z1.d_2. Only the enable
            // and disable commands share a tag.
            super("showSupportConfirmationDialog", z1.d_2.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.showSupportConfirmationDialog();
        }
    }
    public class DisableSendLogsButtonCommand extends y1.b_2<ReportProblemView> {
        DisableSendLogsButtonCommand() {
            // This tag is shared with EnableSendLogsButtonCommand. Keep the two strings equal, or
            // the pair is no longer linked.
            super("ReportProblemView::send_logs_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.disableSendLogsButton();
        }
    }
    public class EnableSendLogsButtonCommand extends y1.b_2<ReportProblemView> {
        EnableSendLogsButtonCommand() {
            super("ReportProblemView::send_logs_enabled", listupdate.UniqueReplaceStrategy.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.enableSendLogsButton();
        }
    }
    public class ShowErrorMessageCommand extends y1.b_2<ReportProblemView> {
        public final int titleResId;
        public final int messageResId;

        ShowErrorMessageCommand(int titleResId, int messageResId) {
            super("showErrorMessage", z1.d_2.class);
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        @Override
        public void a(ReportProblemView view) {
            view.showErrorMessage(titleResId, messageResId);
        }
    }
    public class OpenEmailAppCommand extends y1.b_2<ReportProblemView> {
        public final File file;
        public final String serialNumber;

        OpenEmailAppCommand(File file, String serialNumber) {
            super("openEmailApp", z1.d_2.class);
            this.file = file;
            this.serialNumber = serialNumber;
        }

        @Override
        public void a(ReportProblemView view) {
            view.openEmailApp(file, serialNumber);
        }
    }
    public class HideLoadLogProgressCommand extends y1.b_2<ReportProblemView> {
        HideLoadLogProgressCommand() {
            super("hideLoadLogProgress", z1.d_2.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.hideLoadLogProgress();
        }
    }
    public class ShowLoadLogProgressCommand extends y1.b_2<ReportProblemView> {
        ShowLoadLogProgressCommand() {
            super("showLoadLogProgress", z1.d_2.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.showLoadLogProgress();
        }
    }
    public class OpenHelpUrlCommand extends y1.b_2<ReportProblemView> {
        OpenHelpUrlCommand() {
            // The tag is openSupportPage, although both the method and the view call are named
            // openHelpUrl.
            super("openSupportPage", z1.d_2.class);
        }

        @Override
        public void a(ReportProblemView view) {
            view.openHelpUrl();
        }
    }
}
