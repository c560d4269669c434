/*
 * Drives ProgressPanel from the file-operations model. attach stores the panel and subscribes to
 * changes in the operations list and to unread failed operations. Each list change reloads the
 * session operations into a shared list, refreshes the ticker, subtitle, icon and description,
 * picks the action button and resubscribes to per-operation progress. A failure switches the panel
 * into a timed error display, and while errorShown is set, list changes only update the list. The
 * ticker, the progress subscriptions and the model subscriptions are held apart so each can be
 * torn down alone; detach stops all of them.
 */
package com.selnobex.eagle_eye.app.presentation.main.part.bottom_views.panels.progress;

import app.manager.FirmwareUpgradeManager;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;
import com.selnobex.odonata.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import xn.e_2;
import xn.m_2;

public class ProgressPresenter {

  private static final Logger logger = LoggerFactory.getLogger("ProgressPresenter");

  FileOperationsModel fileOperationsModel;
  FirmwareUpgradeManager cancelPolicy;

  private final RequestManager subscriptions = new RequestManager();
  /**
   * Holds only per-operation progress subscriptions, which are cleared on every resubscribe
   * without touching the model subscriptions in subscriptions.
   */
  private final RequestManager progressSubscriptions = new RequestManager();
  /**
   * Session operations, refilled in place on each change. The same list object is passed into the
   * error display, so its later ticks see the refreshed contents.
   */
  private final List<FileOperation> operations = new ArrayList<>();

  /**
   * True while the error state is on screen; it stops onOperationsChanged from redrawing the
   * panel.
   */
  private final AtomicBoolean errorShown = new AtomicBoolean();

  private ProgressPanel panel;

  /**
   * Non-null while the title ticker subscription is live, which prevents a second ticker from
   * starting.
   */
  private m_2 ticker;

  ProgressPresenter() {
  }

  private static Boolean isUnread(FileOperation item) {
    return !item.isRead();
  }

  /**
   * Tests the size of the current list, not the item itself.
   */
  private Boolean hasMultipleOperations(FileOperation item) {
    return operations.size() > 1;
  }

  private void onFailedOperation(FileOperation operation) {
    showErrorProgress(operations, operation);
  }

  private static void logFailedOperationsError(Throwable throwable) {
    logger.warn("Error while observing failed operations: ", throwable);
  }

  /**
   * Recomputes the average from every operation's latest progress event rather than using the
   * incoming event, so any single event refreshes the whole bar. With exactly one operation the
   * title is redrawn too, which keeps its speed text current.
   */
  private void onProgressUpdate(List<FileOperation> optionalOperation, FileOperationProgressEvent event) {
    final int progress = computeAverageProgress(optionalOperation);
    logger.debug("Panel progress: {}", progress);
    panel.setProgress(progress);
    if (operations.size() == 1) {
      panel.showTitle(optionalOperation.get(0), true);
    }
  }

  private static void logProgressError(Throwable throwable) {
    logger.warn("Error occurred while progress: ", throwable);
  }

  /**
   * Maps a tick count onto the executing operations in turn: with three executing, tick 5 picks
   * index 5 % 3 = 2. With none executing, the modulus divides by zero and throws
   * ArithmeticException.
   */
  private FileOperation pickOperation(Long pickFrame) {
    final List<FileOperation> executing = filterExecuting(operations);
    return executing.get((int) (pickFrame % executing.size()));
  }

  private void updateTitle(FileOperation operation) {
    panel.showTitle(operation, true);
  }

  private static void logTitleError(Throwable throwable) {
    logger.warn("Error while changing title: ", throwable);
  }

  /**
   * Clears the old progress subscriptions first, so events from operations no longer in the list
   * cannot move the bar.
   */
  private void resubscribeToProgress(List<FileOperation> operationsList) {
    logger.debug("resubscribeToProgress. operationsList.size: " + operationsList.size());
    progressSubscriptions.clearAll();
    List<e_2<FileOperationProgressEvent>> observables = new ArrayList<>();
    for (FileOperation operation : operationsList) {
      observables.add(xn.Observable.wrap(operation.getProgressUpdates()));
    }

    progressSubscriptions.subscribeWithErrorOnMain(
            e_2.c0(observables),
            progress -> onProgressUpdate(operationsList, progress),
            throwable -> logProgressError(throwable));
    // nothing left to observe, reset the bar
    if (operationsList.isEmpty()) {
      panel.setProgress(0);
    }
  }

  // rotates the title between the executing operations
  private void startTicker() {
    // The null check keeps one ticker at a time. The error handler sets ticker to null so that a
    // later updateTicker can start a new one.
    if (ticker == null) {
      ticker = subscriptions.subscribeWithError(
              e_2.V(2000L, TimeUnit.MILLISECONDS)
                      .b0(this::pickOperation),
              operation -> updateTitle(operation),
              throwable -> {
                ticker = null;
                logTitleError(throwable);
              });
    }
  }

  private void stopTicker() {
    if (ticker != null) ticker.o();
    ticker = null;
  }

  /**
   * Sets the panel's content description: one resource when there are several operations,
   * otherwise one per operation type with a default for other types. With an empty list the
   * previous description stays.
   */
  private void updateTitleText() {
    if (operations.isEmpty()) return;
    final int resID;
    if (operations.size() > 1) {
      resID = R.string.panel_device_found;
    } else {
      final FileOperation operation = operations.get(0);
      switch (operation.getOperationType()) {
        case COPY:
          resID = R.string.panel_progress_copy;
          break;
        case MOVE:
          resID = R.string.panel_progress_move;
          break;
        case INGEST:
          resID = R.string.panel_progress_ingest;
          break;
        case DOWNLOAD:
          resID = R.string.panel_progress_download;
          break;
        default:
          resID = R.string.panel_default;
          break;
      }
    }
    panel.setDescription(resID);
  }

  private void updateSubtitle() {
    if (operations.size() > 1) {
      // The current index is the finished count plus one. For example, 5 operations with 2
      // completed and 1 cancelled give 4, shown as 4 of 5.
      panel.showSubtitle(getCurrentIndex(operations), operations.size());
    } else {
      panel.hideSubtitle();
    }
  }

  private void updateTicker() {
    if (filterExecuting(operations).size() > 0) {
      startTicker();
    } else {
      stopTicker();
    }
  }

  /**
   * Runs all four list-derived updates; called from onOperationsChanged and from onErrorTick.
   */
  private void refreshAll() {
    updateTicker();
    updateSubtitle();
    updateIconState();
    updateTitleText();
  }

  private void updateIconState() {
    // -1 means no icon. An ERROR ends the scan at once, while a CANCELED operation lets the scan
    // continue, so any ERROR in the list wins over CANCELED whatever the order.
    int icon = -1, color = -1;
    for (FileOperation operation : operations) {
      if (operation.getState() == FileOperation.State.ERROR) {
        icon = R.drawable.ic_error;
        color = R.color.red;
        break;
      }
      if (operation.getState() == FileOperation.State.CANCELED) {
        icon = R.drawable.ic_warning;
        color = R.color.yellow;
      }
    }
    if (icon != -1) {
      panel.showIcon(icon, color);
    } else {
      panel.hideIcon();
    }
  }

  /**
   * An integer mean that truncates: progress values of 50 and 75 give 125 / 2 = 62. An empty list
   * returns 0 instead of dividing by zero.
   */
  private int computeAverageProgress(List<FileOperation> list) {
    int progress = 0;
    for (int i = 0; i < list.size(); i++) {
      progress += list.get(i).getProgressEvent().getProgress();
    }
    return list.size() != 0 ? progress / list.size() : 0;
  }

  /**
   * Acts only if the failed operation is in the list by reference identity. It freezes the normal
   * display by setting errorShown, stopping the ticker and dropping the progress subscriptions. It
   * then starts a timed subscription whose items run onErrorTick and which is given
   * hideErrorProgress as its callback.
   */
  private void showErrorProgress(List<FileOperation> operations, FileOperation failedOperation) {
    FileOperation failed = null;
    for (FileOperation operation : operations) {
      if (operation == failedOperation) {
        failed = operation;
        break;
      }
    }
    if (failed == null) return;

    logger.debug("Show error progress bar for {}", failed);

    errorShown.set(true);
    panel.showErrorState(failed);

    stopTicker();
    progressSubscriptions.clearAll();

    subscriptions.subscribeWithError(
            e_2.Y0(1000L, TimeUnit.MILLISECONDS)
                    .C(() -> hideErrorProgress(failedOperation)),
            tick -> onErrorTick(operations, tick),
            error -> logErrorDisplayError(error));
  }

  /**
   * Executing means both visible and in EXECUTING state, so hidden operations never drive the
   * ticker.
   */
  private List<FileOperation> filterExecuting(List<FileOperation> operations) {
    final List<FileOperation> result = new ArrayList<>();
    for (FileOperation operation : operations)
      if (operation.isVisible() && operation.getState() == FileOperation.State.EXECUTING)
        result.add(operation);
    return result;
  }

  private int countFinished(List<FileOperation> operations) {
    int count = 0;
    for (FileOperation operation : operations)
      if (operation.isCompleted() || operation.isCancelled()) count++;
    return count;
  }

  private int getCurrentIndex(List<FileOperation> operations) {
    final int finished = countFinished(operations);
    return 1 + finished;
  }

  private static void logErrorDisplayError(Throwable throwable) {
    logger.warn("Error while showing of error: ", throwable);
  }

  /**
   * Marks the failed operation as read, so the unread filter in attach lets it through no more.
   */
  private void hideErrorProgress(FileOperation failedOperation) {
    logger.debug("Hide error progress bar");
    errorShown.set(false);
    panel.resetColors();
    failedOperation.setRead(true);
  }

  /**
   * Rebuilds the panel from the current list and restores the progress observing that
   * showErrorProgress cleared.
   */
  private void onErrorTick(List<FileOperation> operationsList, Long aLong) {
    refreshAll();
    resubscribeToProgress(operationsList);
  }

  /**
   * The emitted list is only logged; the panel is built from the model's session operations
   * instead. The list is refilled even while errorShown is set, so later ticks of the error
   * display use fresh data.
   */
  private void onOperationsChanged(List<FileOperation> operations) {
    this.operations.clear();
    this.operations.addAll(fileOperationsModel.getSessionFileOperations());

    logger.debug("Count of active operations: " + operations.size());
    logger.debug("Count of session operations: " + this.operations.size());

    if (errorShown.get()) return;
    refreshAll();
    // Several operations get the collapse button, which opens the operations screen; one or none
    // get the close button, which cancels.
    if (this.operations.size() > 1) {
      panel.showCollapseButton();
    } else {
      panel.showCloseButton();
    }
    resubscribeToProgress(this.operations);
  }

  private static void logOperationUpdateError(Throwable throwable) {
    logger.warn("Error while observing operation updates: ", throwable);
  }

  /**
   * Resets errorShown and the panel colours, so a reattached panel does not keep an earlier error
   * display. Failed operations reach onFailedOperation only while they are unread and more than
   * one session operation is listed.
   */
  void attach(ProgressPanel panel) {
    logger.debug("onAttached");
    this.panel = panel;
    errorShown.set(false);
    this.panel.resetColors();

    subscriptions.subscribeWithErrorOnMain(
            fileOperationsModel.getFileOperationsObservable(),
            ops -> onOperationsChanged(ops),
            throwable -> logOperationUpdateError(throwable));
    subscriptions.subscribeWithErrorOnMain(
            fileOperationsModel.observeFailedOperations()
                    .F(item -> isUnread(item))
                    .F(item -> hasMultipleOperations(item)),
            operation -> onFailedOperation(operation),
            throwable -> logFailedOperationsError(throwable)
    );
  }

  /**
   * Stops the ticker first, so its field is set to null, then clears both subscription holders.
   */
  void detach() {
    logger.debug("onDetached");
    stopTicker();
    subscriptions.clearAll();
    progressSubscriptions.clearAll();
  }

  /**
   * Only the first executing operation is handled. A download gets one of two confirmation
   * dialogs, depending on cancelPolicy.isOperationActive; other types get the operation progress
   * dialog.
   */
  void cancelActiveOperation() {
    final List<FileOperation> operationList = fileOperationsModel.getExecutingOperations();
    if (operationList.size() < 1) {
      logger.warn("Cannot cancel operation, there is no active operations");
      return;
    }
    final FileOperation operation = operationList.get(0);
    if (operation.getOperationType() == FileOperation.Type.DOWNLOAD) {
      if (cancelPolicy.isOperationActive(operation)) {
        panel.showCancelDialog(operation);
      } else {
        panel.showDownloadCancelDialog(operation);
      }
    } else {
      panel.showErrorDialog(operation);
    }
  }

  void requestCancel(FileOperation operation) {
    fileOperationsModel.requestCancelOperation(operation);
  }
}
