package listitems

/** A section title of the operations list. */
data class OperationsHeaderItem(val title: String) : OperationItem
