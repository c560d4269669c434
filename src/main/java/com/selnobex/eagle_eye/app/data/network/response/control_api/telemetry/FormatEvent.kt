/*
 * Reports the filesystem type and size of a format for an install, with a private string
 * timestamp.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class FormatEvent (
    val activityID: Int,
    val installID: String,
    val filesystemType: String,
    val filesystemSize: Long,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
