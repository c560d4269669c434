/*
 * Shows template frames keyed by template type, tracks at most one selected type, and marks it
 * with a yellow border. A click first reports the type to the listener, then selects it locally.
 * Selection then rebinds every row.
 */
package app.cyberex.template

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ids.ViewIds
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.eagle_eye.cyberex.view.CybeRexTemplateView
import com.selnobex.odonata.app.R

open class TemplateAdapter
    : BaseListAdapter<Pair<CybeRexTemplateType, CybeRex.Template.Frame>, TemplateAdapter.TemplateViewHolder>() {

    var listener: TemplateSelectListener? = null

    // Stays null until selectTemplate finds a matching item, so nothing is highlighted before
    // then.
    private var selectedTemplateType: CybeRexTemplateType? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateViewHolder(inflate(R.layout.item_proof_sheet_template, parent))

    private fun bindItem(holder: TemplateViewHolder, pair: Pair<CybeRexTemplateType, CybeRex.Template.Frame>) {
        holder.cybeRexView.setTemplate(pair.second)
        // The listener is told before the local selection changes; the highlight only moves if the
        // type is still among the current items.
        holder.itemView.setOnClickListener {
            listener?.onTemplateSelected(pair.first)
            selectTemplate(pair.first)
        }
        // Both branches set the foreground because holders are recycled; without the null reset, a
        // reused row would keep a stale border.
        if (pair.first == selectedTemplateType) {
            holder.cybeRexView.foreground = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_border_yellow)
        } else {
            holder.cybeRexView.foreground = null
        }
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        // A null item is skipped, so the holder keeps whatever it was last bound to.
        getItem(position)?.apply {
            bindItem(holder, this)
        }
    }

    fun selectTemplate(templateType: CybeRexTemplateType) {
        // A type not present in items leaves the selection unchanged and triggers no redraw.
        items.find {
            it.first == templateType
        }?.apply {
            selectedTemplateType = first
            // Rebinds all rows, which both clears the old border and draws the new one.
            notifyDataSetChanged()
        }
    }

    class TemplateViewHolder(itemView: View) : BaseViewHolder<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>(itemView) {

        val cybeRexView: CybeRexTemplateView = itemView.findViewById(ViewIds.cybeRexLayout)
    }

    interface TemplateSelectListener {

        fun onTemplateSelected(templateType: CybeRexTemplateType)
    }
}
