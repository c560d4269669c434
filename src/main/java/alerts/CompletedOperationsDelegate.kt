/*
 * Watches the file operations model and hands each list of file operations that reaches the
 * subscriber to a completed tasks dialog, which is shown or queued through the inherited
 * postponable dialog logic. The dialog's buttons either open the operations screen or, when no
 * session operation is still active, mark the session operations read and then clear them.
 */
package alerts

import app.navigation.AppNavigator
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import completedtasks.CompletedTasksDialog
import rx.functions.Action1

class CompletedOperationsDelegate(val operationsModel: FileOperationsModel):
  PostponableDialogManager()
{
  override val loggerTag: String
    get() = "CompletedOperationsAlertsDelegate"

  init {
    // The stream is built from a check that executingOperations is empty, a lambda returning
    // sessionFileOperations and MULTIPLE_OPERATIONS_FILTER; errors are only logged, and the
    // subscription is held in the manager's subscriptions so destroy() clears it.
    getSubscriptions().subscribeWithErrorOnMain(
      operationsModel
        .fileOperationsObservable
        .F { (operationsModel.executingOperations as Collection<*>).isEmpty() }
        .b0 { operationsModel.sessionFileOperations }
        .F(MultipleOperationsFilter.MULTIPLE_OPERATIONS_FILTER),
      Action1<List<FileOperation>> { showCompletedDialog(it) },
      Action1<Throwable> { logger.warn("Error while observing file operations: ", it) }
    )
  }

  private fun showCompletedDialog(completedOperations: List<FileOperation>) {
    val tagName = CompletedTasksDialog::class.java.simpleName

    // A dialog already attached under the class's simple name blocks a second one; findFragment
    // returns null when no activity is attached, so the check passes then.
    if (findFragment(tagName) != null) {
      logger.warn("Completed tasks dialog already shown")
      return
    }

    val dialog = CompletedTasksDialog.newInstance(completedOperations)
    dialog.onPositiveAction = { AppNavigator.openOperations(activity) }
    dialog.onNegativeAction = {
      if (!operationsModel.hasActiveSessionFileOperation()) {
        operationsModel.markReadSessionFileOperations()
        operationsModel.clearSessionFileOperations()
      }
    }
    showOrQueue(dialog)
  }
}
