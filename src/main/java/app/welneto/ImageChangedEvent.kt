/*
 * Has the same fields as ImageAddedEvent plus changedByUser, which marks whether the user made the
 * change.
 */
package app.welneto

data class ImageChangedEvent(
    val x: Float,
    val y: Float,
    val rotation: Float,
    val imageWidth: Float,
    val imageHeight: Float,
    val visibleImageWidth: Float,
    val visibleImageHeight: Float,
    val changedByUser: Boolean
    )
