/*
 * Records a date change for an install, exposing its string timestamp only as a Long.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

class DateChangedEvent(
    val activityID: Int,
    val installID: String,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
