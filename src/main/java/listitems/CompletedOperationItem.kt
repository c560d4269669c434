package listitems

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation

/** A finished file operation in the operations list. */
data class CompletedOperationItem(val operation: FileOperation) : OperationItem
