/*
 * Renders completed-operation rows for a delegate-based list adapter. isForViewType claims only
 * CompletedOperationItem entries, onCreateViewHolder inflates the complete-operation row layout
 * into a CompleteOperationViewHolder, and onBindViewHolder hands the item to that holder. The
 * library casts each item to CompletedOperationItem before binding, which holds only because
 * isForViewType filtered on that type.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import listitems.CompletedOperationItem
import listitems.OperationItem as OperationsItem
import com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.CompleteOperationViewHolder
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate as ListDelegate
import com.selnobex.odonata.app.R

class CompleteOperationAdapterDelegate :
    ListDelegate<CompletedOperationItem, OperationsItem, CompleteOperationViewHolder>() {

    override fun isForViewType(
        item: OperationsItem,
        items: MutableList<OperationsItem>,
        position: Int
    ) = item is CompletedOperationItem

    override fun onCreateViewHolder(parent: ViewGroup): CompleteOperationViewHolder {
        // Passing parent with attachToRoot false applies the row's XML layout params, while
        // leaving the RecyclerView to attach the view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_operations_complete,
            parent,
            false
        )
        return CompleteOperationViewHolder(itemView)
    }

    override fun onBindViewHolder(
        item: CompletedOperationItem,
        viewHolder: CompleteOperationViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind is a full rebind.
        viewHolder.bindCompletedTask(item)
    }
}
