/*
 * Declares the display and navigation commands the splash presenter issues, from connection hints
 * and the reset progress bar to opening the email, welcome or main screen; SplashViewDispatcher
 * queues and replays each one.
 */
package com.selnobex.eagle_eye.app.presentation.splash.page;

import java.io.File;
import moxy.MvpView;


interface SplashView extends MvpView {

    void showNeedHelpPopup();

    void showNeedHelpLink();

    void showConnectionHint();

    void showBrowseFiles();

    void showConnectionHintLongPush();

    void showConnectionFailedDialog();

    void showProgress(int maxProgress);

    void showVMIPDialog();

    void disableConnectionFailedDialog();

    void closeScreen();

    void showConnectingToDevice();

    void updateProgress(int progress);

    void showErrorMessage(int titleId, int messageId);

    void openEmailApp(File path);

    void openMainScreen();

    void showOnlyLoader();

    void openWelcomeScreen();

    void openWebSupportLink(int subject);

    void showReady();
}
