/*
 * Names the touch gestures: single and double tap, drag-and-drop, and image move, rotate and
 * scale.
 */
package com.selnobex.eagle_eye.cyberex.model

enum class CybeRexGesture {
    SINGLE_TAP,
    DOUBLE_TAP,
    DRAG_AND_DROP,
    IMAGE_MOVE,
    IMAGE_ROTATE,
    IMAGE_SCALE,
}
