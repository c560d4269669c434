package com.selnobex.eagle_eye.app.presentation.cyberex.page.editor

import android.view.View
import butterknife.BindView
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.view.CybeRexLayout
import com.selnobex.odonata.app.R
import ui.recycler2.BaseViewHolder

/**
 * Exposes the CybeRexLayout bound from R.id.cybeRexLayout. It must not be read before
 * binding.
 */
class CybeRexViewHolder(val rootView: View) : BaseViewHolder<CybeRex>(rootView) {

    @BindView(R.id.cybeRexLayout)
    lateinit var cybeRexLayout: CybeRexLayout
}
