package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

/**
 * The raw timestamp stays private. getTimestamp returns 0 when neither telemetry date format
 * matches it.
 */
@Suppress("unused")
class StartIngestVolumeEvent(
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val volumeID: String,
    val ingestedDeviceUUID: String,
    val filesystemType: String,
    val incremental: Boolean,
    val jobType: String,
    private val timestamp: String,
) {
    /** Parses the raw telemetry timestamp into epoch milliseconds on every call. */
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
