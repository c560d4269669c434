/*
 * Holds one start-of-ingestion telemetry record as read-only fields, keeping the timestamp as a
 * raw string that getTimestamp converts to epoch milliseconds through TelemetryResponse's shared
 * parser, which gives 0 when the string fits neither accepted format.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

@Suppress("unused")
class StartIngestEvent(
    val activityID: Int,
    val installID: String,
    val ingestionID: String,
    val ingestedDeviceUUID: String,
    val clientRef: String,
    val ingestionSourceType: String,
    val volumes: List<String>,
    val ingestionGeoLocationLat: String,
    val ingestionGeoLocationLong: String,
    val fromButton: Boolean,
    val deviceMakeModel: String,
    val deviceVendorIDModelID: String,
    val incremental: Boolean,
    val jobType: String,
    private val timestamp: String,
) {
    /** Parses the raw telemetry timestamp into epoch milliseconds on every call. */
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
