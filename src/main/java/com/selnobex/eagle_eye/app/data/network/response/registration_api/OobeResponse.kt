/*
 * Pairs a status string with a code whose field carries the label r_code.
 */
package com.selnobex.eagle_eye.app.data.network.response.registration_api

import json.Label

data class OobeResponse(
    val status: String,
    @field:Label("r_code") val rCode: String
)
