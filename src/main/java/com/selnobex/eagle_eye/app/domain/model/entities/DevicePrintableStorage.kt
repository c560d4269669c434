/*
 * Holds device storage capacity, used and free amounts as strings.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

data class DevicePrintableStorage(
    val capacity: String,
    val used: String,
    val free: String
)
