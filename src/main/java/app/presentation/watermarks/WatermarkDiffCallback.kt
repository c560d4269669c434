/*
 * Supplies DiffUtil with the old and new watermark lists so a RecyclerView can animate only the
 * rows that differ between two snapshots.
 */
package app.presentation.watermarks

import androidx.recyclerview.widget.DiffUtil
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

class WatermarkDiffCallback(private val oldItems: List<WatermarkDto>, private val newItems: List<WatermarkDto>) : DiffUtil.Callback() {
    /**
     * Identity uses full equality, so an item whose fields changed counts as removed and
     * reinserted rather than updated in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
