/*
 * Carries a swap from oldCellId to newCellId, with the image's new position and sizes.
 */
package app.welneto

data class CellSwappedEvent(
    val oldCellId: Int,
    val newCellId: Int,
    val newImageX: Float,
    val newImageY: Float,
    val newImageWidth: Float,
    val newImageHeight: Float,
    val visibleImageWidth: Float,
    val visibleImageHeight: Float)
