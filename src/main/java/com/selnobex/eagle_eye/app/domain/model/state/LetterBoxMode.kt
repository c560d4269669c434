package com.selnobex.eagle_eye.app.domain.model.state

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.selnobex.odonata.app.R

/**
 * Indicates which mode of view should be used for letterbox
 */
enum class LetterBoxMode(@DrawableRes val imageId: Int, @ColorRes val colorId: Int) {
    /**
     * View with light mode
     */
    WHITE(R.drawable.bg_border_gray, R.color.white),

    /**
     * View with dark mode
     */
    BLACK(R.drawable.bg_black, R.color.black)
}
