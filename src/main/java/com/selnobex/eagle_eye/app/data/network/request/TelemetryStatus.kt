/*
 * Wraps one Boolean flag, which defaults to true when constructed without arguments.
 */
package com.selnobex.eagle_eye.app.data.network.request

data class TelemetryStatus(
    val newTelemetryStatus: Boolean = true
)
