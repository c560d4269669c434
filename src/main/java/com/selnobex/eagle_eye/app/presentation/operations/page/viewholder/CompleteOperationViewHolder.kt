/*
 * Binds a finished file operation into a list row, choosing its icon, tint, title, subtitle and
 * date from the operation's state and type. bindCompletedTask is the entry point: it takes the
 * operation out of the item, passes it to the private helpers, and applies the resources they pick
 * to the bound views.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import listitems.CompletedOperationItem
import com.selnobex.odonata.app.R
import app.util.DisplayFormats as FormatUtils
import org.joda.time.DateTime
import ui.recycler2.BaseViewHolder

class CompleteOperationViewHolder(itemView: View) : BaseViewHolder<FileOperation>(itemView) {

    @BindView
    lateinit var dateView: TextView
    @BindView
    lateinit var iconView: ImageView
    @BindView
    lateinit var subtitleView: TextView
    @BindView
    lateinit var titleView: TextView

    /**
     * DONE gets an icon for its operation type, ERROR gets the error icon, and any other state
     * gets the warning icon; for DONE, a null operationType makes the !! throw.
     */
    private fun getIconRes(operation: FileOperation): Int {
        return if (operation.state == FileOperation.State.DONE) {
            getIconResForType(operation.operationType!!)
        } else if (operation.state == FileOperation.State.ERROR) {
            R.drawable.ic_error
        } else {
            R.drawable.ic_warning
        }
    }

    /**
     * MOVE and DELETE have their own icons; every other type falls back to the copy icon.
     */
    private fun getIconResForType(type: FileOperation.Type): Int {
        return when (type) {
            FileOperation.Type.MOVE -> R.drawable.ic_toolbar_move_grey
            FileOperation.Type.DELETE -> R.drawable.ic_toolbar_delete_grey
            else -> R.drawable.ic_toolbar_copy_grey
        }
    }

    @ColorInt
    private fun getIconTint(operation: FileOperation): Int {
        // Uses the same three-way split on state as the icon, then resolves the chosen colour
        // resource against the row's context; for a selector resource, ContextCompat returns its
        // default colour.
        var color: Int = if (operation.state == FileOperation.State.DONE) {
            R.color.selector_dark_icon
        } else if (operation.state == FileOperation.State.ERROR) {
            R.color.red
        } else {
            R.color.yellow
        }
        return ContextCompat.getColor(itemView.context, color)
    }

    private fun getSubtitle(operation: FileOperation): CharSequence =
            FormatUtils.operationTitle(itemView.resources, operation)

    /**
     * DONE and ERROR show the type's success or failure message, so operationType must be set in
     * both states; any other state shows the cancel string.
     */
    private fun getTitle(operation: FileOperation): String {
        val context = itemView.context
        return if (operation.state == FileOperation.State.DONE) {
            context.getString(operation.operationType!!.successMessageId)
        } else if (operation.state == FileOperation.State.ERROR) {
            context.getString(operation.operationType!!.failMessageId)
        } else {
            context.getString(R.string.bottom_panel_cancel)
        }
    }


    fun bindCompletedTask(completedOperationTask: CompletedOperationItem) {
        val operation = completedOperationTask.operation
        iconView.setImageResource(getIconRes(operation))
        iconView.imageTintList = ColorStateList.valueOf(getIconTint(operation))

        titleView.text = getTitle(operation)
        subtitleView.text = getSubtitle(operation)
        // The end time in millis is wrapped in a joda DateTime before being formatted.
        dateView.text = FormatUtils.formatRelativeDate(itemView.context,
                DateTime(operation.operationStatistic.endTimeMillis))
    }

}
