/*
 * Immutable record of an added image's position, rotation and full and visible sizes.
 */
package app.welneto

data class ImageAddedEvent(
    val x: Float,
    val y: Float,
    val rotation: Float,
    val imageWidth: Float,
    val imageHeight: Float,
    val visibleImageWidth: Float,
    val visibleImageHeight: Float
    )
