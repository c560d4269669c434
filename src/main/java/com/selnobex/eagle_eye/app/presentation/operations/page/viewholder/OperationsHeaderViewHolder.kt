/*
 * Shows a section header in the operations list: bindHeader copies the header item's title into
 * the single bound text view.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder

import android.view.View
import android.widget.TextView
import butterknife.BindView
import listitems.OperationsHeaderItem
import ui.recycler2.BaseViewHolder

class OperationsHeaderViewHolder(itemView: View) : BaseViewHolder<OperationsHeaderItem>(itemView) {
    @BindView
    lateinit var titleView: TextView


    fun bindHeader(taskHeader: OperationsHeaderItem) {
        titleView.text = taskHeader.title
    }
}
