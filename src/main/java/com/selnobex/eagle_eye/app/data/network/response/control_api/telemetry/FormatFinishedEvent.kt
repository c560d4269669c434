/*
 * Mirrors FormatEvent field for field as a separate type, so the two events can be told apart by
 * class.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class FormatFinishedEvent (
    val activityID: Int,
    val installID: String,
    val filesystemType: String,
    val filesystemSize: Long,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
