/*
 * Pairs a background color integer with a font style from LabelFontWidget.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelFontWidget

data class LabelFontValue(
    val backgroundColor: Int,
    val style: LabelFontWidget.FontStyle
)
