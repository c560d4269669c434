package com.selnobex.eagle_eye.app.presentation.launcher;

import app.view.BaseView;

/**
 * The presenter's other overridden methods come through BaseView; only these three are declared
 * here.
 */
interface LauncherView extends BaseView {
    void askUserForInstallPermission();

    void openSplashScreen();

    void closeScreen();
}
