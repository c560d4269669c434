/*
 * Lists completed file operation summaries in a recycler. Each row shows a status icon, tinted to
 * match the operation's state, and a title built by DisplayFormats. onCreateViewHolder inflates
 * the row layout, CompletedTaskViewHolder binds the icon and label views by id, and
 * onBindViewHolder fills them. Both state mappings treat a null state as DONE, so a summary with
 * no state looks like a successful one.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.completedtasks

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation.State
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperationSummary
import com.selnobex.odonata.app.R

import androidx.core.content.ContextCompat

import app.util.DisplayFormats

import ui.recycler2.BaseListAdapter
import ui.recycler2.BaseViewHolder

class CompletedTasksAdapter : BaseListAdapter<FileOperationSummary, CompletedTasksAdapter.CompletedTaskViewHolder>() {

    /**
     * ERROR and WARNING each get their own drawable; DONE, null and any other state fall through
     * to the check circle.
     */
    private fun iconForState(summary: FileOperationSummary): Int {
        val state = summary.state ?: State.DONE
        return when (state) {
            State.ERROR -> R.drawable.ic_error
            State.WARNING -> R.drawable.ic_warning
            else -> R.drawable.ic_check_circle
        }
    }

    /**
     * Mirrors iconForState, so icon and tint always agree: a WARNING summary gets the warning icon
     * tinted yellow, and anything other than ERROR or WARNING is green.
     */
    private fun colorForState(summary: FileOperationSummary): Int {
        val state = summary.state ?: State.DONE
        return when (state) {
            State.ERROR -> R.color.red
            State.WARNING -> R.color.yellow
            else -> R.color.green
        }
    }

    override fun onBindViewHolder(holder: CompletedTaskViewHolder, position: Int) {
        // When getItem returns null for the position, no view of the holder is touched.
        getItem(position)?.let { summary ->
            val context = holder.itemView.context
            val colorResource = colorForState(summary)
            // Resolves the color resource to a color int for this context; ColorStateList.valueOf
            // then tints the icon with that one color in every view state.
            ContextCompat.getColor(context, colorResource).also {
                holder.iconView.setImageResource(iconForState(summary))
                holder.iconView.imageTintList = ColorStateList.valueOf(it)
                holder.labelView.text = DisplayFormats.summaryTitle(holder.itemView.resources, summary)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompletedTaskViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dialog_completed_task, parent, false).let {
                    CompletedTaskViewHolder(it)
                }
    }

    class CompletedTaskViewHolder(itemView: View) : BaseViewHolder<FileOperationSummary>(itemView) {
        @BindView(R.id.dialog_completed_task_icon)
        lateinit var iconView: ImageView
        @BindView(R.id.dialog_completed_task_label)
        lateinit var labelView: TextView
    }
}
