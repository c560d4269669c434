/*
 * Battery alert with severity type and level; read stays mutable.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

class BatteryAlert(
    val type: Type,
    val level: Int,
    var read: Boolean = false
) {
    enum class Type {
        CRITICAL, MAJOR
    }
}
