/*
 * Shows one running file operation in a list row and acts as the FileOperationView for a
 * FileOperationPresenter tied to that operation. bindProgressTask swaps the bound operation
 * between stopPresenter and startPresenter, so the presenter id follows the row's current
 * operation. The presenter then pushes status, progress and dialogs back through the show methods,
 * and each dialog's cancel action calls presenter.requestCancel with the operation the dialog was
 * shown for. The title colours are captured once and reused to undo error styling when a recycled
 * holder is bound again.
 */
package com.selnobex.eagle_eye.app.presentation.operations.page.viewholder.operation

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import action.Action
import app.base.ui.BaseActivity
import app.analytics.AnalyticsHelper
import app.fileoperation3.FileOperationPresenter
import app.fileoperation3.FileOperationView
import app.registry.e_2 as MvpDelegate
import app.util.DisplayFormats as FormatUtils
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import listitems.ActiveOperationItem
import com.selnobex.odonata.app.R
import operationprogress.OperationProgressDialog
import ui.recycler2.BasePresenterViewHolder

class OperationViewHolder(itemView: View,
                          mvpDelegate: MvpDelegate<*>) : BasePresenterViewHolder<FileOperation>(mvpDelegate, itemView), FileOperationView {

    @BindView
    lateinit var cancelView: View
    @BindView
    lateinit var operationStatusText: TextView
    @BindView
    lateinit var operationTitle: TextView
    @BindView
    lateinit var progressBar: ProgressBar
    @BindView
    lateinit var rootView: View
    /**
     * Read by the dialog actions and the click handler; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("getOperationPresenter")
    lateinit var presenter: FileOperationPresenter

    private var operation: FileOperation? = null

    /**
     * Holds the title colours from the first bind, captured before any ERROR tint is applied, and
     * kept for the whole life of the holder.
     */
    private var defaultTitleColors: ColorStateList? = null

    /**
     * Returns null while no operation is bound; otherwise it returns the operation id as a string,
     * which keys the presenter to that operation.
     */
    override fun getPresenterId(): String? {
        return if (operation == null) {
            null
        } else operation!!.id.toString()
    }

    fun bindProgressTask(progressOperationTask: ActiveOperationItem, analyticsHelper: AnalyticsHelper) {
        // The old presenter is stopped while operation still holds the previous value, and the new
        // one is started only after the new operation is set, so it is looked up under the new id.
        stopPresenter()
        operation = progressOperationTask.operation
        startPresenter()

        operationTitle.text = FormatUtils.operationTitle(itemView.resources, operation)
        // Captured before the ERROR branch below can recolour the title, so it holds the unstyled
        // colours even when the first bind is an error.
        if (defaultTitleColors == null) defaultTitleColors = operationTitle.textColors

        // Listeners are attached again on every bind: the root reports NONE and the cancel view
        // reports the cancel event.
        analyticsHelper.attachTouchListener(rootView, AnalyticsEvent.NONE)
        analyticsHelper.attachTouchListener(cancelView, AnalyticsEvent.OPERATIONS_LIST_OPERATION_CANCEL)

        when (progressOperationTask.state) {
            ActiveOperationItem.OperationState.ERROR -> {
                @ColorInt val color = ContextCompat.getColor(itemView.context, R.color.red)
                progressBar.progressTintList = ColorStateList.valueOf(color)
                // In the error state, the status text is cleared and both the progress bar and the
                // title turn red.
                operationStatusText.text = ""
                operationTitle.setTextColor(color)
            }
            else -> {
                // A recycled holder may still carry the red tint and title colour from an ERROR
                // bind. This branch resets both, the title to the colours it had before its first bind.
                progressBar.progressTintList = null
                operationTitle.setTextColor(defaultTitleColors!!)
            }
        }
    }

    /**
     * Needs operation to be set, so it must not run before bindProgressTask; otherwise the !!
     * throws.
     */
    fun createPresenter(): FileOperationPresenter {
        return FileOperationPresenter(operation!!)
    }


    override fun showDownloadDialog(fileOperation: FileOperation) {
        val cancelDialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(itemView.context.getString(R.string.dialog_download_cancel_title))
                        .message(itemView.context.getString(R.string.dialog_app_download_cancel_message))
                        .positiveColor(ContextCompat.getColor(itemView.context, R.color.red))
                        .positiveText(itemView.context.getString(R.string.stop))
                        .negativeText(itemView.context.getString(R.string.cancel))
                        .build()
        )
        cancelDialog.setSecondAction(Action {
            presenter.requestCancel(fileOperation)
        })
        // The row's context must be an AppCompatActivity, or this cast throws ClassCastException.
        cancelDialog.showDialog(itemView.context as AppCompatActivity)
    }

    /**
     * Also refreshes the title from the passed operation, along with the status line and the
     * progress value.
     */
    override fun showStatusText(fileOperation: FileOperation, status: String, progress: Int) {
        operationTitle.text = FormatUtils.operationTitle(itemView.resources, fileOperation)
        operationStatusText.text = status
        progressBar.progress = progress
    }

    override fun showOperation(fileOperation: FileOperation) {
        val dialog = OperationProgressDialog.create(fileOperation)
        dialog.setCancelCallback(Action { presenter.requestCancel(fileOperation) })
        // For this dialog, the context must be a BaseActivity.
        dialog.showDialog(itemView.context as BaseActivity)
    }

    @OnClick
    @JvmName("onCancelClicked\$app_odonataGooglePlayRelease")
    internal fun onCancelClicked() {
        // A click on the bound view goes to the presenter's startOperation; in this holder,
        // requestCancel is reached only through the dialog actions and the progress dialog's
        // callback.
        presenter.startOperation()
    }

    override fun showFirmwareUpgradeDialog(fileOperation: FileOperation) {
        val cancelDialog = AlertFragmentDialog.newInstance(
                AlertFragmentDialog.InitData.builder()
                        .title(itemView.context.getString(R.string.dialog_download_cancel_title))
                        .message(itemView.context.getString(R.string.dialog_download_cancel_message))
                        .positiveColor(ContextCompat.getColor(itemView.context, R.color.red))
                        .positiveText(itemView.context.getString(R.string.dialog_download_cancel_positive))
                        .negativeText(itemView.context.getString(R.string.dialog_download_cancel_negative))
                        .build()
        )
        // Works like the download dialog but with the firmware texts; choosing the second action
        // cancels the given operation through the presenter.
        cancelDialog.setSecondAction(Action {
            presenter.requestCancel(fileOperation)
        })
        cancelDialog.showDialog(itemView.context as AppCompatActivity)
    }
}
