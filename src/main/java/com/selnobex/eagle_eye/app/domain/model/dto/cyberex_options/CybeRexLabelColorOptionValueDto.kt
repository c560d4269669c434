/*
 * Holds a LabelColorValue, so readers get the label color and background style without casting.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexLabelColorOptionValueDto(
    override val value: LabelColorValue
) : CybeRexOptionValueDto(value)
