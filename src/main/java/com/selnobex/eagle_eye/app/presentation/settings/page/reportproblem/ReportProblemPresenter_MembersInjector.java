/*
 * Static setters that each write one of ReportProblemPresenter's four package-private fields. They
 * compile only because those fields are not private and this class shares their package, so making
 * any field private would break them.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.reportproblem;

import com.selnobex.eagle_eye.app.data.android.system.SystemResources;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import pk.a_2;

import app.toolbar.state.ToolbarStateHolder;

public final class ReportProblemPresenter_MembersInjector implements a_2<ReportProblemPresenter> {
  /**
   * No null check is made, so passing null leaves the field null, and later uses such as loadHbLog
   * in sendLogs would fail.
   */
  public static void injectHummingBirdDeviceState(ReportProblemPresenter instance,
      HummingBirdDeviceStateModel hummingBirdDeviceState) {
    instance.hummingBirdDeviceState = hummingBirdDeviceState;
  }

  public static void injectFileOperationsModel(ReportProblemPresenter instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations = fileOperations;
  }

  public static void injectResourceProvider(ReportProblemPresenter instance,
      SystemResources resourceProvider) {
    instance.resourceProvider = resourceProvider;
  }

  public static void injectToolbarController(ReportProblemPresenter instance,
      ToolbarStateHolder toolbarController) {
    instance.toolbarController = toolbarController;
  }
}
