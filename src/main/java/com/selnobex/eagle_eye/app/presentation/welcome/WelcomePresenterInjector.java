/*
 * Static setters that each assign one package-private dependency of WelcomePresenter. The
 * presenter reads hummingBirdState and usbManager in checkConnection and userInfoRepository in
 * checkRegistration, so those fields must be set before those methods run.
 */
package com.selnobex.eagle_eye.app.presentation.welcome;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.fenbelor.UserInfoCache;
import app.prefs.AppPreferences;

public final class WelcomePresenterInjector implements pk.a_2<WelcomePresenter> {
  public static void injectHummingBirdState(WelcomePresenter instance,
      HummingBirdDeviceStateModel hummingBirdState) {
    instance.hummingBirdState = hummingBirdState;
  }

  public static void injectUsbManager(WelcomePresenter instance, AppPreferences usbManager) {
    instance.usbManager = usbManager;
  }

  public static void injectUserInfoRepository(WelcomePresenter instance,
      UserInfoCache userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }
}
