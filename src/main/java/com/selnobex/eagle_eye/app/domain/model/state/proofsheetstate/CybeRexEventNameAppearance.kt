package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

/**
 * Holds only the colour and background from CybeRexEventNameState, without confirmed.
 */
data class CybeRexEventNameAppearance(
    val color: CybeRexColorState,
    val background: CybeRexEventNameState.BackgroundType
)
