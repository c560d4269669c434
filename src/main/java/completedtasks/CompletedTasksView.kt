/*
 * Contract through which the presenter hands finished-operation summaries to the dialog for
 * display.
 */
package completedtasks

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary
import dialog.DialogContract

interface CompletedTasksView : DialogContract {

    fun showCompletedOperations(fileOperations: List<FileOperationSummary>)
}
