/*
 * Summarises a whole ingestion across several volumes, keeping the volume list and timestamp
 * private behind accessor methods.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class FinishedIngestEvent(
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val ingestedDeviceUUID: String,
    val ingestionFilesizeMB: Long,
    val ingestionFileNumber: Long,
    private val volumes: MutableList<String>,
    private val timestamp: String,
) {
    /**
     * toTypedArray builds a new array, so changes to the result leave the stored list unchanged.
     */
    fun getVolumes(): Array<String> = volumes.toTypedArray()

    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
