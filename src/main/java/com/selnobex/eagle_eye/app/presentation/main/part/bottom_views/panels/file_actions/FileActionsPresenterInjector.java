/*
 * Static setters that directly write each of FileActionsPresenter's six package-private dependency
 * fields. bindPanel and its callback read subscriptions, explorerModel and itemMapper; startCopy
 * and startMove read selection, operationsModel and subscriptions; requestDelete reads
 * explorerModel and selection; clearSelection reads selector. Nothing checks for null, so a
 * skipped setter surfaces as a NullPointerException at the first use.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.file_actions;

import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import app.explorer.FileExplorerAppearanceInteractor;
import app.device.BottomSheetItemFactory;
import app.device.RequestManager;
import app.fenbelor.OperationEventPublisher;

import injection.MembersInjector;

public final class FileActionsPresenterInjector implements MembersInjector<FileActionsPresenter> {
  public static void injectSelection(FileActionsPresenter instance,
      FileExplorerAppearanceInteractor selection) {
    instance.selection = selection;
  }

  public static void injectExplorerModel(FileActionsPresenter instance,
      FileExplorerModel explorerModel) {
    instance.explorerModel = explorerModel;
  }

  public static void injectOperationsModel(FileActionsPresenter instance,
      FileOperationsModel operationsModel) {
    instance.operationsModel = operationsModel;
  }

  public static void injectItemMapper(FileActionsPresenter instance,
      BottomSheetItemFactory itemMapper) {
    instance.itemMapper = itemMapper;
  }

  public static void injectSelector(FileActionsPresenter instance,
      OperationEventPublisher selector) {
    instance.selector = selector;
  }

  public static void injectSubscriptions(FileActionsPresenter instance,
      RequestManager subscriptions) {
    instance.subscriptions = subscriptions;
  }
}
