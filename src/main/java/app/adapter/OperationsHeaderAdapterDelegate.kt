/*
 * Renders header rows for the same delegate-based operations list. isForViewType picks out
 * OperationsHeaderItem entries, onCreateViewHolder inflates the header layout into an
 * OperationsHeaderViewHolder, and onBindViewHolder passes the already-cast header item to
 * bindHeader. Items of any other type fall through to whichever delegate claims them.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import listitems.OperationsHeaderItem
import listitems.OperationItem as OperationsItem
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.OperationsHeaderViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate as ListDelegate
import com.selnobex.odonata.app.R

class OperationsHeaderAdapterDelegate :
    ListDelegate<OperationsHeaderItem, OperationsItem, OperationsHeaderViewHolder>() {

    override fun isForViewType(
        item: OperationsItem,
        items: MutableList<OperationsItem>,
        position: Int
    ) = item is OperationsHeaderItem

    override fun onCreateViewHolder(parent: ViewGroup): OperationsHeaderViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_operations_header, parent, false)
        return OperationsHeaderViewHolder(itemView)
    }

    override fun onBindViewHolder(
        item: OperationsHeaderItem,
        viewHolder: OperationsHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        // Partial-update payloads are not used here.
        viewHolder.bindHeader(item)
    }
}
