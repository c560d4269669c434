package com.selnobex.eagle_eye.app.domain.model.entities

/**
 * A storage amount expressed as a value in a [Unit].
 */
data class StorageUnit(val value: Number, val unit: Unit) {
    /**
     * Declared from smallest to largest unit, so the ordinal rises with size.
     */
    enum class Unit {
        B,
        KB,
        MB,
        GB,
        TB,
        PB,
        EB,
        ZB,
        YB,
    }
}
