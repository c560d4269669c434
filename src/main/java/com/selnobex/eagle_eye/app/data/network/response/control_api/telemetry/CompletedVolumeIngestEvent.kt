/*
 * Holds one completed volume ingestion, with the same fields as the cancelled event except
 * fromButton.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class CompletedVolumeIngestEvent(
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val volumeID: String,
    val ingestedDeviceUUID: String,
    val ingestionFilesizeMB: Long,
    val ingestionFileNumber: Long,
    val ingestionDurationSec: Double,
    private val timestamp: String
) {
    /**
     * Converts the private string through TelemetryResponse.getTimestamp on every call; nothing is
     * cached.
     */
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
