/*
 * Holds one template frame row and exposes the CybeRexLayout bound from proof_sheet_layout.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement

import android.view.View
import butterknife.BindView
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout
import com.selnobex.odonata.app.R
import ui.recycler2.BaseViewHolder

class WatermarkPlacementViewHolder(rootView: View) : BaseViewHolder<CybeRex.Template.Frame>(rootView) {

    /**
     * ButterKnife fills this on binding, and reading it earlier throws.
     */
    @BindView(R.id.proof_sheet_layout)
    lateinit var cybeRexLayout: CybeRexLayout
}
