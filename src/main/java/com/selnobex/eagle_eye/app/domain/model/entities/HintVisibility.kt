/*
 * Records whether a long-tap or swipe hint is shown or hidden, with an optional rectangle;
 * @JvmOverloads lets Java callers leave the rectangle out.
 */
package com.selnobex.eagle_eye.app.domain.model.entities

data class HintVisibility @JvmOverloads constructor(
    val type: Type,
    val state: State,
    val longTapRect: LongTapRect? = null
) {
    enum class Type {
        LONG_TAP, SWIPE
    }

    enum class State {
        SHOWN, HIDDEN
    }

    data class LongTapRect(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )
}
