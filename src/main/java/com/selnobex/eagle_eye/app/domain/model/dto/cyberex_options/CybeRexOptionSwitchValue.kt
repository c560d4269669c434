/*
 * Wraps a Boolean option value, narrowing the base value to Boolean.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexOptionSwitchValue(override val value: Boolean) :
    CybeRexOptionValueDto(value)
