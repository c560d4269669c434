/*
 * Wraps a watermark option, narrowing the base value to WatermarkState.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

data class CybeRexWatermarkValue(override val value: WatermarkState) :
    CybeRexOptionValueDto(value)
