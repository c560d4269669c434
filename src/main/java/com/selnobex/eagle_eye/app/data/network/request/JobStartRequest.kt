/*
 * Request body for starting a job of any JobType on one device.
 */
package com.selnobex.eagle_eye.app.data.network.request

import com.selnobex.eagle_eye.app.data.network.response.control_api.job.JobType

/**
 * Request for start any job
 */
data class JobStartRequest(
    val type: JobType,
    val deviceId: String,
    val geolocation: List<String>,
    val incremental: Boolean?,
    val volumes: List<String>
) {
    /**
     * ref is declared in the class body, so equals, hashCode, copy and toString leave it out.
     */
    val ref = DEFAULT_REF

    companion object {
        private const val DEFAULT_REF = "EagleEye"
    }
}
