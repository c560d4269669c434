/*
 * Holds the chosen watermark, null by default when none is set, with a confirmation flag that
 * defaults to true.
 */
package com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

data class CybeRexWatermarkState(val watermark: WatermarkDto? = null, override val confirmed: Boolean = true) :
    CybeRexBaseState
