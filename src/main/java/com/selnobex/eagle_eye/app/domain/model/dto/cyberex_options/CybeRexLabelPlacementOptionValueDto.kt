/*
 * Holds a placement taken from LabelPlacementWidget, so this value type reuses that widget's
 * Placement type directly.
 */
package com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options

import com.selnobex.eagle_eye.app.presentation.common.android.widget.LabelPlacementWidget

data class CybeRexLabelPlacementOptionValueDto(
    override val value: LabelPlacementWidget.Placement
) : CybeRexOptionValueDto(value)
