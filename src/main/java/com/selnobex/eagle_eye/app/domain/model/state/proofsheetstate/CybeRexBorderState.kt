/*
 * Border width and colour for a proof sheet, plus its confirmed flag.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

data class CybeRexBorderState(
    val width: Float, val color: CybeRexColorState,
    override val confirmed: Boolean
) : CybeRexBaseState
