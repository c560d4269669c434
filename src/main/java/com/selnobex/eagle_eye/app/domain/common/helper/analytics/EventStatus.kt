/*
 * Lifecycle states of an event; getValue returns each state's lowercase string.
 */
package com.selnobex.eagle_eye.app.domain.common.helper.analytics

enum class EventStatus(private val value: String) {
    STARTED("start"),
    COMPLETED("completed"),
    FAILED("failed"),
    CANCELLED("cancelled")
    ;

    fun getValue() = value
}
