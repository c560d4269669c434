/*
 * Combines the label's CybeRexColorValue with a background taken from LabelBackgroundWidget's
 * background styles.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelBackgroundWidget

data class LabelColorValue(
    val color: CybeRexColorValue,
    val background: LabelBackgroundWidget.BackgroundStyles.Background
)
