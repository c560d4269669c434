/*
 * Text label settings for a CybeRex row. Its placement, style and background enums are stored as
 * numbers by the converters below.
 */
package app.qualeren

data class CybeRexEventNameDb(
    val id: Long = 0,

    val cybeRexId: Long,

    val enabled: Boolean,

    val text: String,

    val placement: Placement,

    val size: Int,

    val textStyle: TextStyle,

    val color: Int,

    val background: Background
) {
    enum class Placement {
        TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
    }

    enum class TextStyle {
        REGULAR, ITALIC, BOLD, BOLD_ITALIC
    }

    enum class Background {
        OPAQUE, TRANSPARENT, NONE
    }

    /**
     * Each converter stores an enum as its ordinal, so BOTTOM_RIGHT becomes 2. fromInt indexes
     * values() directly: an out-of-range number throws, and reordering constants changes what
     * stored numbers mean.
     */
    class PlacementConverter {
        fun toInt(placement: Placement) = placement.ordinal

        fun fromInt(position: Int) = Placement.values()[position]
    }

    class TextStyleConverter {
        fun toInt(textStyle: TextStyle) = textStyle.ordinal

        fun fromInt(position: Int) = TextStyle.values()[position]
    }

    class BackgroundConverter {
        fun toInt(background: Background) = background.ordinal

        fun fromInt(position: Int) = Background.values()[position]
    }
}
