/*
 * Carries a file operation's progress value and transfer speed as an immutable pair.
 */
package com.selnobex.eagle_eye.app.domain.model.event.file_operations

data class FileOperationProgressEvent(

    val progress: Int,
    val speed: Long
)
