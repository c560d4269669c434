/*
 * Captures a FileOperation's id, state, type, progress event, statistics and source count in a
 * standalone object. Job operations also fill in the ingest-verification flag, the item total and
 * a device name chosen from volumes or the job's device.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent

class FileOperationSummary() {
    var id = 0

    var state: FileOperation.State? = null
    var destination: ExplorerItem? = null
    var type: FileOperation.Type? = null
    var progressEvent: FileOperationProgressEvent? = null
    var filesCount = 0
    var operationStatistic: OperationStatistic? = null
    var isIngestVerification: Boolean = false
    var totalItems: Int = 0
    var jobDeviceName: String = ""

    constructor(fileOperation: FileOperation) : this() {
        id = fileOperation.id
        state = fileOperation.state
        // Uses the result of the destination's createCopy(); a null destination stays null.
        destination = fileOperation.destination?.createCopy()
        type = fileOperation.operationType
        progressEvent = fileOperation.progressEvent
        filesCount = fileOperation.source.size
        operationStatistic = fileOperation.operationStatistic
        if (fileOperation is JobFileOperation) {
            val jobFileOperation = fileOperation
            isIngestVerification = jobFileOperation.isIngestVerification
            totalItems = fileOperation.totalItems
            // For a CLONE whose first source is a FileSource spanning more than one volume, the
            // first job volume's name is used, so volumes named A and B give "A". Otherwise, or if
            // that name is empty, deviceName is used, and "" when deviceName is null. Operations
            // that are not jobs keep "".
            if (fileOperation.operationType === FileOperation.Type.CLONE && !jobFileOperation.volumes.isEmpty() && !fileOperation.source.isEmpty() &&
                fileOperation.source[0].source is FileSource && (fileOperation.source[0].source as FileSource).getVolumesAmount() > 1
            ) {
                jobDeviceName = jobFileOperation.volumes[0].volumeName
            }
            if (jobDeviceName.isEmpty()) {
                jobDeviceName = jobFileOperation.deviceName ?: ""
            }
        }
    }
}
