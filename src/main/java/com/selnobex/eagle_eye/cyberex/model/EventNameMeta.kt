/*
 * Extends ImageNameMeta with a text style, regular unless given.
 */
package com.selnobex.eagle_eye.cyberex.model

class EventNameMeta(var textStyle: TextStyle = TextStyle.REGULAR) : ImageNameMeta() {

    enum class TextStyle { REGULAR, ITALIC, BOLD, BOLD_ITALIC }
}
