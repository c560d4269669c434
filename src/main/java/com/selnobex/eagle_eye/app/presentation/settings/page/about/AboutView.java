/*
 * Defines every call the presenter can make on the about screen. AboutFragment implements it to
 * render, and AboutViewProxy implements it to record and forward calls. Extending MvpView lets the
 * proxy replay calls to a view that attaches later.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.about;

import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo;
import com.selnobex.eagle_eye.app.domain.model.dto.UserInfoDto;
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource;
import moxy.MvpView;


interface AboutView extends MvpView {
  void showDeviceInfo(DeviceInfo deviceInfo);
  void showUserInfo(UserInfoDto userInfoDto);
  void showAppVersionField(String aboutSw, String versionFlavor, String apiVersion,
                                       int minApiVersion, int maxApiVersion);
  void showFirmwareVersionField(String aboutFw, String versionFlavor, String apiVersion,
                                           int minApiVersion, int maxApiVersion);
  /**
   * AboutFragment passes this flag straight to setEnabledState.
   */
  void changeFirmwareButtonState(boolean regNeeded);

  void changeAppUpdateButtonState(boolean regNeeded);


  void openLicenseViewer(ExplorerItem explorerItem);
  void showEmptyInfo();
  void showStorageInfo(FileSource fileSource);
}
