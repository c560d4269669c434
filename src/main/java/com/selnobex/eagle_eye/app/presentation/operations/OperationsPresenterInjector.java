/*
 * Static setters that write the presenter's package-private model fields directly. The names
 * differ: injectDeviceState sets deviceState2 and injectFileOperations sets fileOperations2.
 */
package com.selnobex.eagle_eye.app.presentation.operations;

import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel;

import alerts.CompletedOperationsDelegate;

public final class OperationsPresenterInjector
    implements pk.a_2<OperationsPresenter> {
  /**
   * Each field stays null until its setter has run.
   */
  public static void injectSessionStore(OperationsPresenter instance,
      CompletedOperationsDelegate sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectDeviceState(OperationsPresenter instance,
      HummingBirdDeviceStateModel deviceState) {
    instance.deviceState2 = deviceState;
  }

  public static void injectFileOperations(OperationsPresenter instance,
      FileOperationsModel fileOperations) {
    instance.fileOperations2 = fileOperations;
  }
}
