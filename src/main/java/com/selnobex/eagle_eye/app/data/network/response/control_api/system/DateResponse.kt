/*
 * Carries a date and timezone as plain strings, plus a validity flag.
 */
package com.selnobex.eagle_eye.app.data.network.response.control_api.system

class DateResponse(val date: String,
                   val timezone: String,
                   val isValid: Boolean)
