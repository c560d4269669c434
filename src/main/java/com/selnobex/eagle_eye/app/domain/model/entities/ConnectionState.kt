package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * The link to the device: whether it is up, and the base address it is reached at.
 */
data class ConnectionState(val connected: Boolean, val domain: String?)
