package listitems

/** A row of the operations list: a job state, a section header or a file operation. */
interface OperationItem
