/*
 * Describes one failed volume ingestion, including a failure reason string; its timestamp is
 * stored as text and converted to a Long on request.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class FailedVolumeIngestEvent(
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val volumeID: String,
    val ingestedDeviceUUID: String,
    val ingestionFilesizeMB: Long,
    val ingestionFileNumber: Long,
    val ingestionFailureReason: String,
    val ingestionDurationSec: Double,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
