package listitems

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation

/** A queued or running file operation in the operations list; ERROR marks one that failed while shown. */
data class ActiveOperationItem(val operation: FileOperation, val operationState: OperationState) : OperationItem {
    val state: OperationState get() = operationState

    enum class OperationState { DEFAULT, ERROR }
}
