/*
 * Reports that a log grew too large, along with how many entries were cleaned.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.telemetry

import com.google.gson.annotations.SerializedName

class LogTooBigEvent(
    val activityID: Int,
    val installID: String,
    @SerializedName("cleanedeventsNb")
    val nbEntriesCleaned: Int,
    private val timestamp: String
) {
    fun getTimestamp(): Long = TelemetryResponse.getTimestamp(timestamp)
}
