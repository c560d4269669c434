/*
 * Settings for drawing photo names, covering on or off, corner placement, size, opacity, colour
 * and background style, with a confirmed flag that has no default.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

data class CybeRexPhotoNameState(
    val enabled: Boolean,
    val placement: Placement,
    val size: Float,
    val opacity: Float,
    val color: CybeRexColorState,
    val background: BackgroundType,
    override val confirmed: Boolean,
) : CybeRexBaseState {
    enum class Placement { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
    enum class BackgroundType { OPAQUE, TRANSPARENT, NONE }
}
