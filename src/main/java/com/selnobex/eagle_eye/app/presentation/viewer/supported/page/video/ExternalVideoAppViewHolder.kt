/*
 * Row view holder for an ExternalVideoApp entry, with a TextView for the app name that ButterKnife
 * binds.
 */
package com.selnobex.eagle_eye.app.presentation.viewer.supported.page.video

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.selnobex.eagle_eye.app.domain.model.entities.ExternalVideoApp
import ui.recycler2.BaseViewHolder

class ExternalVideoAppViewHolder(
    itemView: View
) : BaseViewHolder<ExternalVideoApp>(itemView) {

    @BindView
    lateinit var appName: TextView

}
