/*
 * Watches finished file operations and dismisses its view once the one with its own id completes;
 * cancel only forwards to the optional callback.
 */
package operationprogress

import app.di2.Injector
import app.presenter.BasePresenter
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import rx.functions.Action1

class OperationProgressPresenter(private val operationId: Int,
                                 private val cancelCallback: bo.a_2?) : BasePresenter<OperationProgressView>() {

    /**
     * Filled by the injection in setUpView; because it is lateinit, it must be in place before
     * onStart subscribes.
     */
    lateinit var operationsModel: FileOperationsModel

    fun cancel() {
        cancelCallback?.call()
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()
        logger.warn("Operation id = $operationId")
        lifecycleHelper.subscribeNextOnMain(
                operationsModel.observeAllFinishedOperations(), Action1<FileOperation> { operation: FileOperation ->
            logger.warn("Completed operation id = " + operation.id)
            // Other finished operations are ignored, so each dialog closes only for its own id.
            if (operation.id == operationId) {
                getView().dismissView()
            }
        })
    }

}
