/*
 * Holds a plain Int option value, typed as Int so readers need no cast.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexIntOptionValueDto(
    override val value: Int
) : CybeRexOptionValueDto(value)
