/*
 * Pairs a message text with a boolean result flag.
 */
package com.selnobex.eagle_eye.app.data.network.response.registration_api

data class RegistrationResponse(val message: String, val result: Boolean)
