/*
 * Three watermark states: chosen, none, or still to be chosen.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

enum class WatermarkState{
    CHOSEN, NONE, TO_CHOOSE
}
