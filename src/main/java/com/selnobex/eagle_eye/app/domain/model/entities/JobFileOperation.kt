/*
 * Models a file operation belonging to a job on a device, extending FileOperation with device, job
 * and ingest fields. The companion factories build operations in state READY_TO_BE_QUEUED with an
 * operation type set. They mark two kinds by fixed jobId values, a hidden check operation and
 * preparatory operations, which isCheckOperation and isPreparatory later recognise. Equality and
 * hashing use only deviceId and jobId, so two operations with the same device and job are equal
 * whatever their state or progress.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import android.text.TextUtils
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolumeStatus

class JobFileOperation : FileOperation() {

    companion object {
        private const val PREPARATORY_ID = "preparatory_id"
        private const val CHECK_JOB_OPERATION_ID = "check_job_operation_id"

        /**
         * Builds a hidden INGEST operation with no device fields; because equals compares only
         * deviceId and jobId, any two check operations are equal.
         */
        fun createCheckJobOperation(): JobFileOperation {
            val ingestOperation = JobFileOperation()
            ingestOperation.operationType = Type.INGEST
            ingestOperation.isVisible = false
            ingestOperation.state = State.READY_TO_BE_QUEUED
            ingestOperation.jobId = CHECK_JOB_OPERATION_ID
            return ingestOperation
        }

        /**
         * The clone and ingest factories differ only in type and volumes; ingest always passes an
         * empty volume list.
         */
        fun createCloneOperation(
            deviceId: String,
            deviceName: String,
            deviceType: OpenableSource.Type,
            volumes: List<Volume>,
            preparatory: Boolean
        ): JobFileOperation = createJobOperation(
            deviceId,
            deviceName,
            deviceType,
            Type.CLONE,
            volumes,
            preparatory
        )

        fun createIngestOperation(
            deviceId: String,
            deviceName: String,
            deviceType: OpenableSource.Type,
            preparatory: Boolean
        ): JobFileOperation = createJobOperation(
            deviceId,
            deviceName,
            deviceType,
            Type.INGEST,
            emptyList(),
            preparatory
        )

        /**
         * With preparatory true the operation is hidden, gets the shared preparatory jobId and is
         * marked read; with false it stays visible and jobId stays null, so for example two
         * preparatory operations for the same deviceId are equal.
         */
        fun createJobOperation(
            deviceId: String,
            deviceName: String,
            deviceType: OpenableSource.Type,
            type: Type,
            volumes: List<Volume>,
            preparatory: Boolean
        ): JobFileOperation {
            val jobOperation = JobFileOperation()
            jobOperation.state = State.READY_TO_BE_QUEUED
            jobOperation.operationType = type
            jobOperation.deviceId = deviceId
            jobOperation.deviceName = deviceName
            jobOperation.deviceType = deviceType
            jobOperation.volumes = volumes
            jobOperation.isVisible = !preparatory

            if (preparatory) {
                jobOperation.jobId = PREPARATORY_ID
                jobOperation.isRead = true
            }

            return jobOperation
        }
    }

    /**
     * A real job id equal to either marker constant would make isPreparatory or isCheckOperation
     * true.
     */
    var jobId: String? = null
    var ingestType: IngestType? = null
    /**
     * volumes and destinationPaths start as empty lists rather than null on a new instance.
     */
    var volumes: List<Volume> = emptyList()
    var isIngestIncrementalUpdated: Boolean = false
    var deviceId: String? = null
    var deviceName: String? = null
    var destinationPaths: List<ExplorerItem> = ArrayList()
    var isIngestVerification: Boolean = false
    var deviceType: OpenableSource.Type? = null

    /**
     * TextUtils.equals treats two nulls as equal, so operations with neither deviceId nor jobId
     * set all equal each other.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is JobFileOperation) {
            TextUtils.equals(deviceId, other.deviceId) && TextUtils.equals(jobId, other.jobId)
        } else {
            false
        }
    }

    /**
     * Combines the same two fields equals compares, so equal operations always hash alike.
     */
    override fun hashCode(): Int {
        // Example: a start value of 1 with jobId and deviceId both null gives 31 * (31 * 1 + 0) + 0
        // = 961.
        var result = 1
        result = 31 * result + (jobId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        return result
    }

    /**
     * The read or unread tag appears only when isCompleted is true; the identity hash code tells
     * apart distinct instances that equals treats as the same.
     */
    override fun toString(): String {
        return "[ID: $id Type: ${operationType} State: $state${if (isCompleted()) {
            if (isRead) " (read)" else " (unread)"
        } else {
            ""
        }} Verification: $isIngestVerification Job id: $jobId System hashcode: ${System.identityHashCode(this)}]"
    }


    fun isPreparatory() = PREPARATORY_ID == jobId

    fun isCheckOperation() = CHECK_JOB_OPERATION_ID == jobId

    enum class IngestType {
        INCREMENTAL, FULL
    }

    /**
     * As a data class, Volume's equals and hashCode include the mutable status, so changing status
     * alters its hash while it sits in a hash-based collection.
     */
    data class Volume(val id: String, val volumeName: String, var status: IngestVolumeStatus)
}
