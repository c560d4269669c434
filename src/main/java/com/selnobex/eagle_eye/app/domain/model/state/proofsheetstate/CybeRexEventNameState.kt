/*
 * Event name overlay settings: the text, its corner placement, style, size, colour and background.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

/**
 * enabled and confirmed are separate flags; confirmed comes from CybeRexBaseState.
 */
data class CybeRexEventNameState(
    val enabled: Boolean,
    val text: String,
    val placement: Placement,
    val textStyle: TextStyle,
    val size: Int,
    val color: CybeRexColorState,
    val background: BackgroundType,
    override val confirmed: Boolean
) : CybeRexBaseState {

    /**
     * Only the four corners are offered; there is no centred placement.
     */
    enum class Placement { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT }
    enum class TextStyle { REGULAR, ITALIC, BOLD, BOLD_ITALIC }
    /**
     * Three options, so the background choice is more than a simple on/off flag.
     */
    enum class BackgroundType { OPAQUE, TRANSPARENT, NONE }
}
