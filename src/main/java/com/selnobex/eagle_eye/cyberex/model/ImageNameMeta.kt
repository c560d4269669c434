/*
 * Holds mutable settings for an image-name label: whether it is enabled, its text, corner
 * placement, size, float opacity, color and background style. The class is open, so it can be
 * subclassed.
 */
package com.selnobex.eagle_eye.cyberex.model

import android.graphics.Color

open class ImageNameMeta(
    var enabled: Boolean = false,
    var text: String = "",
    var placement: Placement = Placement.TOP_LEFT,
    var size: Float = 12f,
    var opacity: Float = 1f,
    var color: Int = Color.BLACK,
    var background: BackgroundType = BackgroundType.TRANSPARENT
) {
    enum class Placement {
        TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
    }

    enum class BackgroundType {
        OPAQUE, TRANSPARENT, NONE
    }
}
