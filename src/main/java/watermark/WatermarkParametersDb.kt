/*
 * Stores one saved set of watermark settings linked to a watermark file by id. The nested enum
 * names five placements and defaults to bottom right.
 */
package watermark

data class WatermarkParametersDb(
        val id: Long,
        val watermarkFileId: Long,
        val name: String,
        val opacity: Int,
        val size: Int,
        val position: WatermarkPosition,
        val date: Long,
        val isInitial: Boolean
) {

    companion object {}

    enum class WatermarkPosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER;

        companion object {
            fun defaultPosition(): WatermarkPosition = BOTTOM_RIGHT
        }
    }
}
