/*
 * Keeps all of TemplateAdapter's behaviour and only inflates the options-screen item layout for
 * each view holder.
 */
package app.cyberex.editor

import android.view.ViewGroup
import app.cyberex.template.TemplateAdapter
import com.selnobex.odonata.app.R

class TemplateOptionsAdapter : TemplateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateAdapter.TemplateViewHolder {
        val view = inflateItemView(R.layout.item_proof_sheet_options_template, parent)
        return TemplateAdapter.TemplateViewHolder(view)
    }
}
