/*
 * Request body for starting an ingest job, built from a JobFileOperation.
 */
package com.selnobex.eagle_eye.app.data.network.request

import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation

/**
 * Request for start ingest Job
 */
data class IngestStartRequest(
    val fileOperation: JobFileOperation,
    val geolocation: List<String>,
    val incremental: Boolean?
) {

    companion object {
        private const val DEFAULT_REF = "EagleEye"
    }

    /**
     * These properties sit outside the data-class constructor, so equals, hashCode, copy and
     * toString ignore them. deviceId is read from fileOperation when the object is built.
     */
    private val deviceId = fileOperation.deviceId
    private val volumes = mutableListOf<String>()
    private val ref = DEFAULT_REF
}
