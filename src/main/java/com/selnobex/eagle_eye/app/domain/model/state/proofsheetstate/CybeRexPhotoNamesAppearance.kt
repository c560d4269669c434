package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

/**
 * Pairs a colour with a background type from CybeRexPhotoNameState.
 */
data class CybeRexPhotoNamesAppearance(
    val color: CybeRexColorState,
    val background: CybeRexPhotoNameState.BackgroundType
)
