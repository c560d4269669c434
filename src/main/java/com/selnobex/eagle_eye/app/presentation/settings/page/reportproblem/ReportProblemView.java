package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import java.io.File;
import moxy.MvpView;


/**
 * Report problem view interface.
 */
interface ReportProblemView extends MvpView {

    /**
     * Hide load log progress.
     */
    void hideLoadLogProgress();

    /**
     * Open mail application with prepared message and attachment.
     *
     * @param emailAttachment log file to attach to email
     * @param deviceKey       device serial number to send in the report
     */
    void openEmailApp(File emailAttachment, String deviceKey);

    /**
     * Show error message.
     *
     * @param messageTitle message title
     * @param messageId    message id
     */
    void showErrorMessage(int messageTitle, int messageId);

    /**
     * Enable send logs button.
     */
    void enableSendLogsButton();

    /**
     * Show load log progress.
     */
    void showLoadLogProgress();

    /**
     * Open help URL.
     */
    void openHelpUrl();

    /**
     * Show support confirmation dialog.
     */
    void showSupportConfirmationDialog();

    /**
     * Disable send logs button.
     */
    void disableSendLogsButton();
}
