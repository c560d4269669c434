/*
 * Describes a set of images keyed by Int, where each entry is either an ImageState or null, plus a
 * confirmed flag that defaults to true.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

data class CybeRexImagesState (
    val images: Map<Int, ImageState?>,
    override val confirmed: Boolean = true,
): CybeRexBaseState {
    data class ImageState(
        val url: String,
        val x: Float,
        val y: Float,
        val angle: Float,
        val imageWidth: Float,
        val imageHeight: Float,
        val visibleImageWidth: Float,
        val visibleImageHeight: Float,
    )
}
