/*
 * Static setters that write the device state model and the user info cache straight into
 * RegistrationPresenter's package-private fields, which submitRegistration and skipRegistration
 * then use.
 */
package com.selnobex.eagle_eye.app.presentation.welcome.page.registration;

import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.fenbelor.UserInfoCache;

import injection.InstanceInjector;

public final class RegistrationPresenterMembersInjector implements InstanceInjector<RegistrationPresenter> {
  public static void injectDeviceState(RegistrationPresenter instance, HummingBirdDeviceStateModel deviceState) {
    instance.deviceStateModel = deviceState;
  }

  public static void injectUserInfoRepository(RegistrationPresenter instance,
      UserInfoCache userInfoRepository) {
    instance.userInfoRepository = userInfoRepository;
  }
}
