package com.selnobex.eagle_eye.app.data.network.response.control_api.store

/**
 * An entry of the device's key/value store (/api/store/{key}).
 */
data class StoreValue(val key: String, val value: String?)
