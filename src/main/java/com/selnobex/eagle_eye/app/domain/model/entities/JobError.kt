/*
 * Records why a job failed, naming the error kind, job type and target device, with an optional
 * volume and incremental flag.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType
import com.selnobex.eagle_eye.app.domain.model.dto.VolumeDto

data class JobError(
    val errorType: Type,
    val jobType: JobType,
    val targetDevice: FileSource,
    val targetVolume: VolumeDto?,
    val incremental: Boolean?
) {
    /**
     * Callers with no volume or incremental detail get null for both.
     */
    constructor(errorType: Type, jobType: JobType, targetDevice: FileSource) : this(
        errorType,
        jobType,
        targetDevice,
        null,
        null
    )

    /**
     * Only incremental stays null here; as a Boolean?, null is kept distinct from false.
     */
    constructor(errorType: Type, jobType: JobType, targetDevice: FileSource, targetVolume: VolumeDto?) : this(
        errorType,
        jobType,
        targetDevice,
        targetVolume,
        null
    )

    enum class Type {
        NO_POWER_CONNECTION,
        VOLUME_READ_ONLY,
        DEVICE_UNPLUGGED,
        INSUFFICIENT_SPACE,
        SLOW_DEVICE;
    }
}
