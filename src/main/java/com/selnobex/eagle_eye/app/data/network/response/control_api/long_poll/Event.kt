package com.selnobex.eagle_eye.app.data.network.response.control_api.long_poll

import serialization.Label

enum class Event {

    @Label("devices") DEVICES,
    @Label("ingest") INGEST,
    @Label("system/deviceInfo") DEVICE_INFO,
    @Label("debug/temperature_high") TEMPERATURE_HIGH,
    @Label("debug/temperature_critical") TEMPERATURE_CRITICAL
}
