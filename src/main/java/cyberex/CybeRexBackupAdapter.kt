/*
 * Binds backup options to rows showing an icon and title, highlights the row whose type matches
 * the selected type, and shows its subtitle and clickable message only while it is selected. The
 * row whose type equals the initial type shows a progress indicator. Each setter for selection,
 * initial type or enabled state triggers a full rebind. Clicks go to a replaceable listener that
 * does nothing by default.
 */
package cyberex

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.odonata.app.R
import fr.castorflex.android.circularprogressbar.CircularProgressBar
import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

class CybeRexBackupAdapter : BaseListAdapter<CybeRexBackupItem, CybeRexBackupAdapter.ViewHolder>() {
    /**
     * Type of the highlighted row; null leaves every row unselected.
     */
    private var selectedType: CybeRexBackupType? = null
    private var itemClickListener: OnItemClickListener = NoOpItemListener()
    /**
     * Rows whose type equals this show the progress bar; null hides it on all rows.
     */
    private var backupsInitialType: CybeRexBackupType? = null
    private var backupItemsEnabled = true

    private class NoOpItemListener : OnItemClickListener {
        override fun onItemClick(item: CybeRexBackupItem) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflate(R.layout.item_proof_sheet_backup, parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set before the null check, so even a position whose item is null gets the current
        // enabled state.
        holder.itemView.isEnabled = backupItemsEnabled
        getItem(position)?.let { backupItem ->
            holder.iconView.setImageResource(backupItem.getIconResId())
            holder.titleView.text = backupItem.getTitle()
            // The listener is looked up through getListener when the click happens, so a listener
            // set after binding still receives it.
            holder.itemView.setOnClickListener {
                getListener().onItemClick(backupItem)
            }

            // Matching is by type, not item equality: with selectedType X, every item of type X is
            // highlighted.
            holder.itemView.isSelected = backupItem.getType() == selectedType
            if (holder.itemView.isSelected && backupItem.getSubtitle().isNotEmpty()) {
                holder.subtitleView.visibility = View.VISIBLE
                holder.subtitleView.text = backupItem.getSubtitle()
            } else {
                holder.subtitleView.visibility = View.GONE
            }

            if (holder.itemView.isSelected && backupItem.getMessage().isNotEmpty()) {
                holder.errorView.visibility = View.VISIBLE
                // Lets links inside the message text respond to taps.
                holder.errorView.movementMethod = LinkMovementMethod.getInstance()
                holder.errorView.text = backupItem.getMessage()
            } else {
                holder.errorView.visibility = View.GONE
            }

            holder.progressBar.visibility =
                if (backupItem.getType() == backupsInitialType) View.VISIBLE else View.GONE
        }
    }

    fun clearSelectedType() {
        selectedType = null
        // The whole list is rebound because selection can move between any two rows.
        notifyDataSetChanged()
    }

    fun setSelectedType(type: CybeRexBackupType) {
        selectedType = type
        notifyDataSetChanged()
    }

    fun clearInitialType() {
        backupsInitialType = null
        notifyDataSetChanged()
    }

    fun setInitialType(backupType: CybeRexBackupType) {
        backupsInitialType = backupType
        notifyDataSetChanged()
    }

    fun setItemsEnabled(enabled: Boolean) {
        backupItemsEnabled = enabled
        notifyDataSetChanged()
    }

    fun getListener(): OnItemClickListener = itemClickListener

    fun setListener(listener: OnItemClickListener) {
        // No rebind is needed, since bound click handlers fetch the listener at click time.
        itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: CybeRexBackupItem)
    }

    class ViewHolder(itemView: View) : BaseViewHolder<CybeRexBackupItem>(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.cybeRexBackupItemIcon)
        val titleView: TextView = itemView.findViewById(R.id.cybeRexBackupItemTitle)
        val errorView: TextView = itemView.findViewById(R.id.cybeRexBackupItemError)
        val subtitleView: TextView = itemView.findViewById(R.id.cybeRexBackupItemSubtitle)
        val progressBar: View = itemView.findViewById<CircularProgressBar>(R.id.cybeRexBackupItemProgress)
    }
}
