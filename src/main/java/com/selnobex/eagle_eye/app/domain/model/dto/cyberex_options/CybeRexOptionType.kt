/*
 * Lists the option kinds, from integer and color values to switches.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

enum class CybeRexOptionType {
    INT_VALUE,
    COLOR_PICKER,
    LABEL_PLACEMENT,
    LABEL_COLOR,
    TEXT_STYLE,
    TEXT_INPUT,
    WATERMARK_FILE,
    OPTION_SWITCH
}
