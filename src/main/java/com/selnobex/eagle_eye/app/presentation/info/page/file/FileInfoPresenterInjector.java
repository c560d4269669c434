/*
 * Assigns the presenter's four package-private dependency fields, with one static method per
 * field, so all four must be called to get a fully usable presenter. Each method stores the
 * argument as given, with no check; a null leaves that field null, and later presenter code that
 * reads it throws NullPointerException.
 */
package com.selnobex.eagle_eye.app.presentation.info.page.file;

import app.fenbelor.RawOrientationInteractor;
import app.toolbar.state.ToolbarStateHolder;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import pk.a_2;

public final class FileInfoPresenterInjector implements a_2<FileInfoPresenter> {
  public static void injectDeviceStateModel(FileInfoPresenter instance, HummingBirdDeviceStateModel deviceStateModel) {
    instance.deviceStateModel = deviceStateModel;
  }

  public static void injectImageLoader(FileInfoPresenter instance, RawOrientationInteractor imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSystemHelper(FileInfoPresenter instance, SystemResources systemHelper) {
    instance.systemHelper = systemHelper;
  }

  public static void injectToolbar(FileInfoPresenter instance, ToolbarStateHolder toolbar) {
    instance.toolbar = toolbar;
  }
}
