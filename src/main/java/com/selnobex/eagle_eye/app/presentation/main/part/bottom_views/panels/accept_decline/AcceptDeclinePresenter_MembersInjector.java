/*
 * Field injection for AcceptDeclinePresenter: each static method assigns one package-private
 * field.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.accept_decline;

import app.device.LocalFilesHelper;
import app.device.RequestManager;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.fenbelor.OperationEventPublisher;

import app.explorer.FileExplorerAppearanceInteractor;
import app.explorer.FileStateInteractor;

import app.manager.StorageAccessManager;

import pk.a_2;

public final class AcceptDeclinePresenter_MembersInjector implements a_2<AcceptDeclinePresenter> {

  /**
   * The selection source used for the live item count and for clearing the selection when an
   * upload is cancelled.
   */
  public static void injectSelectionModel(AcceptDeclinePresenter instance,
      FileExplorerAppearanceInteractor selectionModel) {
    instance.selectionModel = selectionModel;
  }

  /**
   * attachPanel reads this field right away, so it must be injected before the panel attaches.
   */
  public static void injectExplorerModel(AcceptDeclinePresenter instance,
      FileExplorerModel explorerModel) {
    instance.explorerModel = explorerModel;
  }

  public static void injectOperationsModel(AcceptDeclinePresenter instance,
      FileOperationsModel operationsModel) {
    instance.operationsModel = operationsModel;
  }

  /**
   * Used only by copyAndApprove to reset lock and used state before a move becomes a copy.
   */
  public static void injectFileOperationHelper(AcceptDeclinePresenter instance,
      FileStateInteractor fileOperationHelper) {
    instance.fileOperationHelper = fileOperationHelper;
  }

  public static void injectFileChecker(AcceptDeclinePresenter instance,
      LocalFilesHelper fileChecker) {
    instance.fileChecker = fileChecker;
  }

  public static void injectUploader(AcceptDeclinePresenter instance, OperationEventPublisher uploader) {
    instance.uploader = uploader;
  }

  /**
   * Runs the cancel requests and keeps the delayed disable task under its tag.
   */
  public static void injectTaskScheduler(AcceptDeclinePresenter instance,
      RequestManager taskScheduler) {
    instance.taskScheduler = taskScheduler;
  }

  /**
   * Checks and requests modify access for save operations.
   */
  public static void injectPathChecker(AcceptDeclinePresenter instance,
      StorageAccessManager pathChecker) {
    instance.pathChecker = pathChecker;
  }
}
