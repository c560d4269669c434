/*
 * Pairs a colour Int with a hue that is 0 when none is given.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

data class CybeRexColorState(val color: Int, val colorHue: Int = 0)
