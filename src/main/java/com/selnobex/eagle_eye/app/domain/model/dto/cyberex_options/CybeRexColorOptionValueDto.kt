package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

/**
 * Narrows the inherited value to CybeRexColorValue, so readers need no cast.
 */
data class CybeRexColorOptionValueDto(
    override val value: CybeRexColorValue
) : CybeRexOptionValueDto(value)
