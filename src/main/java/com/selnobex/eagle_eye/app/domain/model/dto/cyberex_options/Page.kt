/*
 * Lists the option pages in four groups: border, watermark, photo names and event name, each with
 * its own settings pages such as color or size.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

enum class Page {
    BORDER_COLOR,
    BORDER_THICKNESS,
    WATERMARK_CHOOSE,
    WATERMARK_PLACEMENT,
    WATERMARK_SIZE,
    WATERMARK_OPACITY,
    PHOTO_NAMES_SWITCH,
    PHOTO_NAMES_COLOR,
    PHOTO_NAMES_SIZE,
    PHOTO_NAMES_OPACITY,
    PHOTO_NAMES_PLACEMENT,
    EVENT_NAME_TEXT,
    EVENT_NAME_COLOR,
    EVENT_NAME_TEXT_STYLE,
    EVENT_NAME_SIZE,
    EVENT_NAME_PLACEMENT,
}
