package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

// enum class to define properties of CybeRexState and its changes
enum class CybeRexStateProperty {
    // Template
    TEMPLATE_FRAME,
    TEMPLATE_ORIENTATION,
    TEMPLATE_ROTATION,
    BORDER_WIDTH,
    BORDER_COLOR,
    // Watermark
    WATERMARK,
    WATERMARK_PLACEMENT,
    WATERMARK_SIZE,
    WATERMARK_OPACITY,
    // Photo names
    PHOTO_NAMES_ENABLED,
    PHOTO_NAMES_PLACEMENT,
    PHOTO_NAMES_SIZE,
    PHOTO_NAMES_OPACITY,
    PHOTO_NAMES_APPEARANCE,
    // Event
    EVENT_NAME_ENABLED,
    EVENT_NAME_TEXT,
    EVENT_NAME_PLACEMENT,
    EVENT_NAME_FONT,
    EVENT_NAME_SIZE,
    EVENT_NAME_APPEARANCE,
    // Photos
    IMAGE_STATE_ADDED,
    /**
     * Moving entries changes their ordinals and the order of values(), so add new properties at
     * the end of a group with care.
     */
    IMAGE_STATE_CHANGED,
    IMAGE_STATE_SWAPPED,
    IMAGE_STATE_REMOVED
}
