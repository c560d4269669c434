/*
 * Holds one stored watermark record: file path, hash and name, plus opacity, size, placement and
 * timestamp, with defaults for a newly created entry.
 */
package com.selnobex.eagle_eye.app.domain.model.database

data class WatermarkDto constructor(
    val watermarkDbId: Long,
    val fullPath: String,
    val hash: String,
    val name: String,
    val opacity: Int = DEFAULT_OPACITY,
    val size: Int = DEFAULT_SIZE,
    val position: Position = Position.default(),
    val date: Long = System.currentTimeMillis(),
    val isInitial: Boolean = true,
) {
    enum class Position {
        TOP_LEFT,
        TOP_RIGHT,

        BOTTOM_LEFT,
        BOTTOM_RIGHT,

        CENTER;

        companion object {
            fun default(): Position = BOTTOM_RIGHT
        }
    }

    /**
     * Each default lies inside its bounds: opacity 60 within 10–100, size 250 within 50–500.
     */
    companion object {
        const val DEFAULT_OPACITY = 60
        const val DEFAULT_SIZE = 250

        const val MIN_OPACITY = 10
        const val MIN_SIZE = 50

        const val MAX_OPACITY = 100
        const val MAX_SIZE = 500
    }
}
