/*
 * Turns an ingest operation from the control API into a generic JobOperation tagged as an INGEST
 * job. fromDtoNullSafe copies the DTO's fields by position and passes the status and the volume
 * list through the two private helpers. The reverse direction is not offered, because
 * fromBusinessNullSafe always throws.
 */
package com.selnobex.eagle_eye.app.data.network.model.converter

import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestOperation
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestStatus
import com.selnobex.eagle_eye.app.data.network.response.control_api.ingest.IngestVolume
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobOperation
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobStatus
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType
import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobVolume
import com.selnobex.eagle_eye.app.domain.model.converter.Converter

class IngestJobOperationConverter : Converter<JobOperation, IngestOperation>() {

    /**
     * Maps each listed ingest status to the job status of the same name. A null or any unlisted
     * value becomes UNKNOWN, so a missing status never stops the conversion.
     */
    private fun convertJobStatus(ingestStatus: IngestStatus?): JobStatus {
        return when (ingestStatus) {
            IngestStatus.PENDING -> JobStatus.PENDING
            IngestStatus.DONE -> JobStatus.DONE
            IngestStatus.RUNNING -> JobStatus.RUNNING
            IngestStatus.UNKNOWN -> JobStatus.UNKNOWN
            else -> JobStatus.UNKNOWN
        }
    }

    /**
     * A null list gives null, not an empty list. Otherwise one JobVolume is built per
     * IngestVolume, with every field copied in the order of JobVolume's constructor.
     */
    private fun convertJobVolumes(ingestVolumes: List<IngestVolume>?): List<JobVolume>? {
        return ingestVolumes?.map { volume ->
            JobVolume(
                volume.status,
                volume.errorCode,
                volume.volumeId,
                volume.sizeDone,
                volume.totalSize,
                volume.progress,
                volume.totalNbElements,
                volume.nbElementsDone,
                volume.ingestId,
                volume.location,
                volume.volumeName,
                volume.destinationPath,
                volume.isUpdate
            )
        }
    }

    override fun fromBusinessNullSafe(business: JobOperation): IngestOperation {
        throw Exception("Convert to IngestOperation is not supported")
    }

    /**
     * Null entries in the DTO's volume list are dropped before mapping, so a list like [v1, null,
     * v2] yields two JobVolumes.
     */
    override fun fromDtoNullSafe(dto: IngestOperation): JobOperation = JobOperation(
        dto.ref,
        convertJobStatus(dto.status),
        JobType.INGEST,
        dto.deviceId,
        dto.nbVolumes,
        dto.nbVolumesDone,
        dto.location,
        dto.progress,
        dto.ingestId,
        dto.deviceName,
        dto.deviceType,
        dto.speed,
        convertJobVolumes(dto.volumes?.filterNotNull()),
        dto.requestDate,
        dto.finishedDate,
        dto.read,
        dto.incremental
    )

}
