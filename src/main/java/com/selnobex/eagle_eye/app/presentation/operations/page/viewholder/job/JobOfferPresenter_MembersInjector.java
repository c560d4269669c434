/*
 * Static setters that store each dependency into JobOfferPresenter's package-private fields. The
 * presenter's click handlers dereference errorHandler, deviceStateModel, capabilitiesModel and
 * fileOperationsModel. Those handlers must therefore not run before the fields are assigned.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.job;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import app.prefs.AppPreferences;
import app.fenbelor.ErrorInteractor;

import pk.a_2;

public final class JobOfferPresenter_MembersInjector implements a_2<JobOfferPresenter> {
  public static void setFileOperationsModel(JobOfferPresenter instance, FileOperationsModel fileOperationsModel) {
    instance.fileOperationsModel = fileOperationsModel;
  }

  public static void setErrorHandler(JobOfferPresenter instance, ErrorInteractor errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setDeviceStateModel(JobOfferPresenter instance, HummingBirdDeviceStateModel deviceStateModel) {
    instance.deviceStateModel = deviceStateModel;
  }

  public static void setCapabilitiesModel(JobOfferPresenter instance, AppPreferences capabilitiesModel) {
    instance.capabilitiesModel = capabilitiesModel;
  }
}
