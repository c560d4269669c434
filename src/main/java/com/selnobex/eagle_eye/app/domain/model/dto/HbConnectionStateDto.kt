/*
 * Pairs a connection state with an optional domain and the optional previous state, so a receiver
 * can see the transition; states cover connection, API version or date mismatch, and permission
 * request outcomes.
 */
package com.selnobex.eagle_eye.app.domain.model.dto

data class HbConnectionStateDto(val domain: String?, val state: State, val previousState: State?) {
    enum class State {
        DISCONNECTED,
        CONNECTED,
        INITIATED,
        WRONG_API_VERSION,
        WRONG_API_DATE,
        PERMISSION_NEEDED,
        PERMISSION_REQUESTED,
        PERMISSION_REJECTED,
        PERMISSION_REJECTED_AGAIN,
        PERMISSION_COMPLETELY_REJECTED
    }
}
