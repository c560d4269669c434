/*
 * Declares bottom-panel open and close plus five open calls, extending BaseView and HintListener.
 */
package com.selnobex.eagle_eye.app.presentation.settings;

import app.view.BaseView;
import view.HintListener;

interface SettingsView extends BaseView, HintListener {
    void openBottomPanel();
    void closeBottomPanel();

    void openSettings();
    void openSocialNetworks();

    void openCopies();
    void openWatermarks();
    void openCybeRexBackup();
}
