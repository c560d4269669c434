/*
 * Fills in the OperationStatistic of each file operation that FileOperationsModel reports as
 * started or finished, and logs the statistic once the operation has finished. The constructor
 * subscribes updateStatistics to both streams through one RequestManager. Finished operations pass
 * through isReportable first, but started ones are not filtered. The first time an operation is
 * seen in EXECUTING, updateStatistics stamps a start time and subscribes to its progress events,
 * which feed updateSpeed. dispose() calls clearAll on that same RequestManager, which also holds
 * those progress subscriptions.
 */
package app.operations;

import android.text.TextUtils;

import app.device.RequestManager;

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem;
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation;
import com.selnobex.eagle_eye.app.domain.model.entities.OperationStatistic;
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent;
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OperationStatisticsTracker {

   protected final Logger log = LoggerFactory.getLogger("OperationDebugInteractor");

   private final RequestManager subscriptions = new RequestManager();
   private final FileOperationsModel model;

   public OperationStatisticsTracker(FileOperationsModel model) {
      this.model = model;
      subscriptions.subscribeNextUntracked(model.observeStartedOperations(), this::updateStatistics);
      // Only this finished stream goes through isReportable, so preparatory and check jobs are
      // still updated when they start.
      subscriptions.subscribeNextUntracked(model.observeAllFinishedOperations()
                                                .F(OperationStatisticsTracker::isReportable), this::updateStatistics);
   }

   private void updateStatistics(FileOperation operation) {
      OperationStatistic operationStatistic = operation.getOperationStatistic();

      operationStatistic.setOperationName(operation.getOperationType().name());

      // First switch to EXECUTING: start timing and follow the transfer speed
      if (operation.getState() == FileOperation.State.EXECUTING &&
          !TextUtils.equals(operationStatistic.getStatus(), FileOperation.State.EXECUTING.name())) {
         // The check on the stored status string keeps the first start time and prevents a second
         // progress subscription when EXECUTING is reported again for the same operation.
         operationStatistic.setStartTimeMillis(System.currentTimeMillis());
         observeProgress(operation);
      }
      // The status must be written after the EXECUTING test above, because that test compares
      // against the previous status; setting it first would make the test always false.
      operationStatistic.setStatus(operation.getState()
                                            .name());

      // The source list may be empty or start with null, and then From stays unset. The first item
      // is read as an ExplorerItem, so any other type throws ClassCastException.
      if (!operation.getSource()
                    .isEmpty() && operation.getSource()
                                           .get(0) != null) {
         // From uses the parent's path when there is one. For example, a first source item inside
         // a folder records the folder's path, and an item with no parent records its own path.
         if (operation.getSource()
                                      .get(0)
                      .getParent() != null) {
            operationStatistic.setFrom(operation.getSource()
                                                                .get(0)
                                                .getParent()
                                                .getUserFriendlyPath());
         } else {
            operationStatistic.setFrom(operation.getSource()
                                                                .get(0)
                                                .getUserFriendlyPath());
         }
      }
      // When there is no destination, To keeps whatever value it had before.
      if (operation.getDestination() != null) {
         operationStatistic.setTo(operation.getDestination()
                                           .getUserFriendlyPath());
      }
      if (operation.isFinished()) {
         // End time and total size are captured when the finished event is handled, and the size
         // is read from getProcessedSize().get() at that moment.
         operationStatistic.setEndTimeMillis(System.currentTimeMillis());
         operationStatistic.setTotalFileSize(operation.getProcessedSize()
                                                      .get());

         log.debug("Operation statistic: {}", operation.getOperationStatistic());
         log.debug("Active operations: {}", model.getExecutingOperations()
                                                 .size());
         log.debug("Session operations: {}", model.getSessionFileOperations()
                                                  .size());
      }
   }

   // Preparatory and check jobs are left out of the statistics
   private static Boolean isReportable(FileOperation operation) {
      if (operation instanceof JobFileOperation) {
         JobFileOperation jobOperation = (JobFileOperation) operation;
         // A job is reportable only when it is neither preparatory nor a check; every other kind
         // of operation counts as reportable.
         return !jobOperation.isPreparatory() && !jobOperation.isCheckOperation();
      }
      return true;
   }

   private static void updateSpeed(FileOperation operation, FileOperationProgressEvent event) {
      OperationStatistic operationStatistic = operation.getOperationStatistic();
      operationStatistic.incrementSpeed(event.getSpeed());
      // Min and max only widen. For example, with a stored min of 4 and max of 6, an event at
      // speed 3 lowers min to 3 and leaves max at 6.
      if (operationStatistic.getMinSpeed() > event.getSpeed()) {
         operationStatistic.setMinSpeed(event.getSpeed());
      }
      if (operationStatistic.getMaxSpeed() < event.getSpeed()) {
         operationStatistic.setMaxSpeed(event.getSpeed());
      }
   }

   private void observeProgress(FileOperation operation) {
      // The lambda captures this operation, so every progress event updates that operation's own
      // statistic.
      subscriptions.subscribeNextUntracked(operation.getProgressObservable(),
                                           (event) -> updateSpeed(operation, event));
   }

   public void dispose() {
      subscriptions.clearAll();
   }
}
