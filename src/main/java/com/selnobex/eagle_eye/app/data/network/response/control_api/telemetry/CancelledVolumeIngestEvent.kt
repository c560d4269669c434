/*
 * Holds one cancelled volume ingestion; the raw timestamp string stays private and is exposed only
 * as a Long.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

/**
 * Being a data class, its generated equality and copy also cover the private timestamp.
 */
data class CancelledVolumeIngestEvent (
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val volumeID: String,
    val ingestedDeviceUUID: String,
    val ingestionFilesizeMB: Long,
    val ingestionFileNumber: Long,
    val ingestionDurationSec: Double,
    val fromButton: Boolean,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
