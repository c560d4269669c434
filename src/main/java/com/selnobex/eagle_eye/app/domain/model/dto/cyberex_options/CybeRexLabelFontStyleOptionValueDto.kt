/*
 * Holds a LabelFontValue, so readers get the background color and font style without casting.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexLabelFontStyleOptionValueDto(
    override val value: LabelFontValue
) : CybeRexOptionValueDto(value)
