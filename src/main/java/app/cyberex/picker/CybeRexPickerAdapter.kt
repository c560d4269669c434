/*
 * Shows a pickable list of restore items as file rows, folder rows and section headers, tracking
 * which items are selected and whether the file header offers select all or clear selection.
 * getItemViewType maps each item's type to a layout id. onCreateViewHolder turns that id back into
 * the matching holder and hands it the current listener. onBindViewHolder passes each holder its
 * item plus a flag. The selection set and the header flag are changed only through
 * setSelectedItems and the collapse and expand calls, each of which triggers a rebind; clicks are
 * only reported outward through the two listeners.
 */
package app.cyberex.picker

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.DisplayFormats
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.presentation.common.android.widget.EllipsizeMultilineTextView
import com.selnobex.odonata.app.R
import ids.ViewIds
import org.joda.time.DateTime
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

class CybeRexPickerAdapter : BaseListAdapter<CybeRexRestoreItem, CybeRexPickerAdapter.CybeRexViewHolder>() {

    /**
     * Defaults to a no-op, so clicks do nothing until a listener is set. It is read only when a
     * holder is created, and holders already built keep the old listener, so assign it before the
     * list is shown.
     */
    var itemClickListener: OnItemClickListener = object : OnItemClickListener {

        override fun onItemClick(position: Int, item: CybeRexRestoreItem) {}
    }
    var selectAllListener: OnSelectAllClickListener = object : OnSelectAllClickListener {

        override fun onSelectAllClick() {}
    }

    /**
     * Membership uses the items' equals and hashCode, so an equal item counts as selected even
     * when it is a different object.
     */
    private val selectedItems = HashSet<CybeRexRestoreItem>()
    private var selectAllEnabled = true

    override fun onBindViewHolder(holder: CybeRexViewHolder, position: Int) {
        val item = getItem(position) ?: return

        holder.bind(item, selectedItems.contains(item))

        // Header rows show the select-all state instead of a selection state
        if (holder is SelectAllHeaderViewHolder)
            holder.bind(item, selectAllEnabled)
        else
            holder.bind(item, selectedItems.contains(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CybeRexViewHolder {
        return when (viewType) {
            R.layout.item_explorer_header -> SelectAllHeaderViewHolder(
                inflateItemView(viewType, parent), selectAllListener)
            R.layout.item_proof_sheet_picker_folder -> FolderItemViewHolder(inflateItemView(viewType, parent), itemClickListener)
            R.layout.item_proof_sheet_picker_file -> FileItemViewHolder(inflateItemView(viewType, parent), itemClickListener)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    fun collapseFileHeader() {
        selectAllEnabled = false
        // Redraws only the first HEADER_FILE row, so its link switches to clear selection while
        // other rows keep their binding.
        notifyItemChanged(items.indexOfFirst { it.type === CybeRexRestoreItem.Type.HEADER_FILE })
    }

    fun expandFileHeader() {
        selectAllEnabled = true
        notifyItemChanged(items.indexOfFirst { it.type === CybeRexRestoreItem.Type.HEADER_FILE })
    }

    /**
     * Copies the given items into the adapter's own set, so later changes to the caller's set have
     * no effect. Every row is rebound because any of them may have changed state.
     */
    fun setSelectedItems(items: Set<CybeRexRestoreItem>) {
        selectedItems.clear()
        selectedItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder inflates straight from the value and
     * both header kinds share one layout. A type added here needs a branch there, or creation
     * throws. A position with no item falls back to the base type.
     */
    override fun getItemViewType(position: Int): Int {
        val type = getItem(position)?.type
        return when (type) {
            null -> super.getItemViewType(position)
            CybeRexRestoreItem.Type.FILE -> R.layout.item_proof_sheet_picker_file
            CybeRexRestoreItem.Type.FOLDER -> R.layout.item_proof_sheet_picker_folder
            CybeRexRestoreItem.Type.HEADER_FILE,
            CybeRexRestoreItem.Type.HEADER_FOLDER -> R.layout.item_explorer_header
        }
    }

    abstract class CybeRexViewHolder(itemView: View) : BaseViewHolder<CybeRexRestoreItem>(itemView) {

        abstract fun bind(item: CybeRexRestoreItem, selected: Boolean)
    }

    class FolderItemViewHolder(itemView: View, private val onItemClickListener: OnItemClickListener) : CybeRexViewHolder(itemView) {

        override fun bind(item: CybeRexRestoreItem, selected: Boolean) {
            // A creationTime of zero or less means no date, so the view is hidden. Hiding it on
            // each such bind also clears a date left by the row's previous item when the view is
            // reused. Other times follow the device's 12- or 24-hour setting.
            if (item.creationTime > 0) {
                val is24HourView = DateFormat.is24HourFormat(itemView.context)
                val dateText = DisplayFormats.formatDateTime(itemView.resources, DateTime(item.creationTime), is24HourView)

                itemView.findViewById<TextView>(ViewIds.folderPreviewDateView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.folderPreviewDateView).text = dateText
            } else {
                itemView.findViewById<TextView>(ViewIds.folderPreviewDateView).visibility = View.GONE
            }

            itemView.findViewById<EllipsizeMultilineTextView>(ViewIds.folderPreviewNameView).text = item.name
            itemView.isSelected = selected

            // The position is read when the click happens, so it stays current if rows move after
            // binding.
            itemView.setOnClickListener { onItemClickListener.onItemClick(adapterPosition, item) }
        }
    }

    class FileItemViewHolder(itemView: View, private val onItemClickListener: OnItemClickListener) : CybeRexViewHolder(itemView) {

        override fun bind(item: CybeRexRestoreItem, selected: Boolean) {
            if (item.creationTime > 0) {
                val is24HourView = DateFormat.is24HourFormat(itemView.context)
                val dateText = DisplayFormats.formatDateTime(itemView.resources, DateTime(item.creationTime), is24HourView)

                itemView.findViewById<TextView>(ViewIds.filePreviewDateView).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.filePreviewDateView).text = dateText
            } else {
                itemView.findViewById<TextView>(ViewIds.filePreviewDateView).visibility = View.GONE
            }

            itemView.findViewById<EllipsizeMultilineTextView>(ViewIds.filePreviewNameView).text = item.name
            itemView.isSelected = selected

            itemView.setOnClickListener { onItemClickListener.onItemClick(adapterPosition, item) }
        }
    }

    class SelectAllHeaderViewHolder(
        itemView: View,
        private val onSelectAllClickListener: OnSelectAllClickListener
    ) : CybeRexViewHolder(itemView) {

        override fun bind(item: CybeRexRestoreItem, selected: Boolean) {
            val isFileHeader = item.type === CybeRexRestoreItem.Type.HEADER_FILE

            itemView.findViewById<TextView>(ViewIds.headerText).setText(
                if (isFileHeader) R.string.explorer_files_header else R.string.explorer_folders_header
            )
            // Only the file header shows the link; its flag comes from selectAllEnabled, with true
            // showing select all and false showing clear selection.
            itemView.findViewById<TextView>(ViewIds.header_selection_text).visibility = if (isFileHeader) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(ViewIds.header_selection_text).setText(
                if (selected) R.string.menu_select_all else R.string.menu_clear_selection
            )

            itemView.findViewById<TextView>(ViewIds.header_selection_text).setOnClickListener { onSelectAllClickListener.onSelectAllClick() }
        }
    }

    fun interface OnItemClickListener {

        fun onItemClick(position: Int, item: CybeRexRestoreItem)
    }

    fun interface OnSelectAllClickListener {

        fun onSelectAllClick()
    }
}
