/*
 * Holds a color integer together with a separate hue integer, both stored as given.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexColorValue(
    val color: Int,
    val colorHue: Int
)
