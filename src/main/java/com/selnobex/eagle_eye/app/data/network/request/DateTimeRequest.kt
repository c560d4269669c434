/*
 * Request body that pairs a date string with a timezone string.
 */
package com.selnobex.eagle_eye.app.data.network.request

class DateTimeRequest(
        val date: String,
        val timezone: String
)
