/*
 * Holds a watermark's id, file path, hash and name, plus its opacity, size and corner or center
 * position. Defaults come from the companion constants, and date defaults to the current time in
 * milliseconds when the object is built.
 */
package com.selnobex.eagle_eye.cyberex.model

data class CybeRexWatermark(
    val id: Long,
    val fullPath: String,
    val hash: String,
    val name: String,
    val opacity: Int = DEFAULT_OPACITY,
    val size: Int = DEFAULT_SIZE,
    val position: Position = Position.default(),
    val date: Long = System.currentTimeMillis(),
    val isInitial: Boolean = true
) {
    enum class Position {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER;

        companion object {
            fun default(): Position = BOTTOM_RIGHT
        }
    }

    companion object {
        /**
         * Nothing in this class clamps size or opacity to these MIN and MAX bounds.
         */
        const val MIN_SIZE = 50
        const val DEFAULT_SIZE = 250
        const val MAX_SIZE = 500
        const val MIN_OPACITY = 10
        const val DEFAULT_OPACITY = 60
        const val MAX_OPACITY = 100
    }
}
