/*
 * Keeps the dialog's list of finished operations in order of end time and up to date. On start it
 * sorts and shows the initial summaries, then subscribes to the operations model. On each emission
 * the lambdas re-read the session operations and keep the completed or cancelled ones. They also
 * convert these to summaries, compare the result with the initial list, and sort it before it is
 * shown. onStart reads fileOperationsModel, which is only injected in setUpView, so the injection
 * has to happen first.
 */
package completedtasks

import app.di2.Injector
import app.presenter.BasePresenter
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import java.util.Collections
import java.util.Comparator
import javax.inject.Inject

class CompletedTasksPresenter(
        initFileOperations: List<FileOperationSummary>,
        private val onPositiveAction: () -> Unit,
        private val onNegativeAction: () -> Unit
) : BasePresenter<CompletedTasksView>() {

    companion object {
        /**
         * Sorts by end time, earliest first. A summary with no statistic counts as 0, so it sorts
         * before any timed one. For example, end times 500, null and 200 come out as null, 200,
         * 500.
         */
        private val END_TIME_COMPARATOR = Comparator<FileOperationSummary> { a, b ->
            val t1 = a.operationStatistic?.endTimeMillis ?: 0L
            val t2 = b.operationStatistic?.endTimeMillis ?: 0L
            return@Comparator if (t1 < t2) -1 else if (t1 == t2) 0 else 1
        }
    }

    @Inject
    lateinit var fileOperationsModel: FileOperationsModel

    private val fileOperations: List<FileOperationSummary> = initFileOperations

    fun invokeNegativeAction() = onNegativeAction()
    fun invokePositiveAction() = onPositiveAction()

    private fun filterFinishedOperations(list: List<FileOperation>) =
            list.filter { it.isCompleted() || it.isCancelled }

    override fun onStart() {
        super.onStart()

        Collections.sort(fileOperations, END_TIME_COMPARATOR)
        l().showCompletedOperations(fileOperations)

        // Errors from the stream are only logged as warnings, so the list shown stays as it was.
        lifecycleHelper.subscribeWithErrorOnMain(
                fileOperationsModel.fileOperationsObservable
                        // On every change, re-read the session operations and keep only finished ones
                        .b0 { filterFinishedOperations(fileOperationsModel.sessionFileOperations) }
                        .b0 { it.map(::FileOperationSummary) }
                        .F { it != fileOperations }
                        .z { Collections.sort(it, END_TIME_COMPARATOR) },
                { l().showCompletedOperations(it) },
                { logger.warn("Error while observing fileOperations: ", it) }
        )
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }
}
