/*
 * Static setters that write each of the presenter's four dependency fields directly, one per
 * field, with no null checks, so whatever is passed is stored. The presenter dereferences all
 * four: toolbarController and resourceProvider in g, and userRepository and deviceState in
 * submitRegistration. Each must therefore be set before those methods run.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.registration;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.fenbelor.UserInfoCache;
import app.toolbar.state.ToolbarStateHolder;

public final class UpdateRegistrationPresenterMembersInjector implements pk.a_2<UpdateRegistrationPresenter> {
  public static void injectUserRepository(UpdateRegistrationPresenter instance,
      UserInfoCache userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectToolbarController(UpdateRegistrationPresenter instance,
      ToolbarStateHolder toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectResourceProvider(UpdateRegistrationPresenter instance,
      SystemResources resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectDeviceState(UpdateRegistrationPresenter instance,
      HummingBirdDeviceStateModel deviceState) {
    instance.deviceState = deviceState;
  }
}
