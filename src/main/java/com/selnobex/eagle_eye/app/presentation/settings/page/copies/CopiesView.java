/*
 * Calls CopiesFragment implements so the presenter can drive the screen. They cover check and
 * uncheck for five switches, enable and disable for four, show and hide for the ask-full container
 * and for progress, and three confirmation requests.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.copies;

import moxy.MvpView;


interface CopiesView extends MvpView {
    void showAskFull();

    void hideAskFull();

    void checkOptimize();

    void uncheckOptimize();

    void checkVerification();

    void uncheckVerification();

    void checkIncremental();

    void uncheckIncremental();

    void checkAskFull();

    void uncheckAskFull();

    void checkBackupLogs();

    void uncheckBackupLogs();

    void disableOptimize();

    void enableOptimize();

    void disableVerification();

    void enableVerification();

    void disableIncremental();

    void enableIncremental();

    void enableBackupLogs();

    void disableBackupLogs();

    void showProgress();

    void hideProgress();

    /**
     * The argument is carried into the dialog's confirm callback and is saved only if the user
     * confirms.
     */
    void confirmVerificationEnable(boolean newVerification);

    void confirmVerificationDisable(boolean newVerification);

    void confirmShowLogs(boolean showBackup);
}
