package watermark

data class WatermarkParametersDb(
        private val id: Long,
        private val watermarkFileId: Long,
        private val name: String,
        private val opacity: Int,
        private val size: Int,
        private val position: WatermarkPosition,
        private val date: Long,
        private val isInitial: Boolean
) {

    fun getDate() = date
    fun getId() = id
    fun getName() = name
    fun getOpacity() = opacity
    fun getPosition() = position
    fun getSize() = size
    fun getWatermarkFileId() = watermarkFileId
    fun isInitial() = isInitial

    /**
     * Empty companion so extension functions can be declared on WatermarkParametersDb.Companion.
     */
    companion object {}

    enum class WatermarkPosition {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, CENTER;

        companion object {
            /**
             * Callers take the fallback position from here instead of naming BOTTOM_RIGHT
             * directly.
             */
            fun defaultPosition(): WatermarkPosition = BOTTOM_RIGHT
        }
    }
}
