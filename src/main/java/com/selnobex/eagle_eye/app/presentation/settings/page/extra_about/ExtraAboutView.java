/*
 * The operations the extra about presenter calls on its screen: show device info, open the
 * firmware dialog, and navigate.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.extra_about;

import java.util.Map;
import moxy.MvpView;


interface ExtraAboutView extends MvpView {

    void showDeviceInfo(Map<String, String> deviceInfo);

    void openFirmwareSettings(String firmwareCode);

    void openFirmwareSettingsDialog();
}
