/*
 * Declares the calls a presenter can make on the device info page: showing and hiding the clone
 * and clone-disable buttons, device and source file details, remote and local battery levels, a
 * version field with two colours, a disable-clone dialog, and a version-state switch.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.device;

import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;

import java.util.List;
import moxy.MvpView;


interface InfoDeviceView extends MvpView {
    void showCloneDisableButton();

    void showDeviceInfo(FileSource fileSource);

    void hideCloneButton();

    void hideCloneDisableButton();

    void showBatteryLevel(Integer deviceBatteryLevel);

    void showVersionField(String header, String fwVersion, String description, int textColor, int validationColor);

    void showDisableCloneSingleDialog();

    void showSourceFiles(List<FileSource> localRemoteSourceFiles);

    void showCloneButton();

    void showLocalBatteryLevel(int localBatteryLevel);

    void changeVersionState(boolean showLatest);
}
