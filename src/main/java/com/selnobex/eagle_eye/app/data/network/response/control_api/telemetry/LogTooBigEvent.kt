package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

import tb.Label

class LogTooBigEvent(
    val activityID: Int,
    val installID: String,
    @Label("cleanedeventsNb")
    val nbEntriesCleaned: Int,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
