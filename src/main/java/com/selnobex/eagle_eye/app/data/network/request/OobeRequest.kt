/*
 * Groups five string values into one immutable data class compared by content.
 */
package com.selnobex.eagle_eye.app.data.network.request

data class OobeRequest(
    val serial: String,
    val eid: String,
    val product: String,
    val offer: String,
    val email: String
)
