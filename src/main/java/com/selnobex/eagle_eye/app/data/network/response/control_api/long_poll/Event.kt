/*
 * Lists the event kinds that a long-poll response can name, with Gson matching each JSON string to
 * a constant.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll

import com.google.gson.annotations.SerializedName

enum class Event {

    @SerializedName("devices") DEVICES,
    @SerializedName("ingest") INGEST,
    @SerializedName("system/deviceInfo") DEVICE_INFO,
    @SerializedName("debug/temperature_high") TEMPERATURE_HIGH,
    @SerializedName("debug/temperature_critical") TEMPERATURE_CRITICAL
}
