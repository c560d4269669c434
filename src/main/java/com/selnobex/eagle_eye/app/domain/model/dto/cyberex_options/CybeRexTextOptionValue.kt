/*
 * Wraps a text option value, narrowing the base value to String.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexTextOptionValue(override val value: String) :
    CybeRexOptionValueDto(value)
