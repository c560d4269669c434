/*
 * Confirmation dialog shown while a file operation runs, asking whether to cancel it. The factory
 * packs the operation's type ordinal, its id and an optional verification flag into the arguments.
 * handleArguments turns the type into the title, and createPresenter hands the id and the cancel
 * callback to a presenter. The positive button calls presenter.cancel, and the presenter closes
 * the dialog through dismissView once the operation finishes.
 */
package operationprogress

import android.app.Dialog
import android.os.Bundle
import t1.AlertDialog
import t1.b_2 as DialogAction
import app.util.DisplayFormats as FormatUtils
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.JobFileOperation
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper

class OperationProgressDialog : BaseDialogFragment(), OperationProgressView {
    lateinit var presenter: OperationProgressPresenter

    private var title: String = ""
    /**
     *  Dialog cancel action
     */
    private var cancelCallback: bo.a_2? = null

    /**
     * Seven types map to fixed strings, and any other type falls back to the string resource it
     * carries in uiOperationName.
     */
    private fun getOperationName(type: FileOperation.Type): String {
        return when (type) {
            FileOperation.Type.COPY -> getString(R.string.operation_process_copy)
            FileOperation.Type.MOVE -> getString(R.string.operation_process_move)
            FileOperation.Type.DELETE -> getString(R.string.operation_process_remove)
            FileOperation.Type.INGEST -> getString(R.string.operation_process_ingest)
            FileOperation.Type.SAVE -> getString(R.string.operation_process_save)
            FileOperation.Type.DOWNLOAD -> getString(R.string.operation_process_download)
            FileOperation.Type.CLONE -> getString(R.string.operation_process_clone)
            else -> getString(type.uiOperationName)
        }
    }

    override fun createDialog(): Dialog {
        // The title is lowercased before it is inserted into the cancel-operation title string.
        return DialogsHelper.createThemedBuilder(context)
                .title(getString(R.string.dialog_cancel_operation_title, title.toLowerCase()))
                .positiveText(R.string.dialog_cancel_operation_positive)
                .positiveColorRes(R.color.red)
                .negativeText(R.string.dialog_cancel_operation_negative)
                .onPositive(object : AlertDialog.DialogButtonListener {
                    override fun onClick(alertDialog: AlertDialog, dialogAction: DialogAction) {
                        presenter.cancel()
                    } })
                .build()
    }

    override fun handleArguments(args: Bundle) {
        // The ordinal written by create is mapped back through values(), so the enum order must
        // match on both ends; a missing key gives the first constant.
        val operationType = FileOperation.Type.values()[args.getInt("operation_type", 0)]
        title = FormatUtils.capitalize(getOperationName(operationType))
        // Only ingest operations honor the verification flag, and for them the title is replaced
        // with the verifying string.
        if (operationType == FileOperation.Type.INGEST && args.getBoolean(INGEST_VERIFICATION, false)) {
            title = FormatUtils.capitalize(getString(R.string.bottom_panel_verifying))
        }
    }

    fun createPresenter(): OperationProgressPresenter {
        // Without arguments the id is -1, and with arguments but no id key getInt returns 0.
        val operationId = if (arguments == null) -1 else arguments!!.getInt("operation_id")
        return OperationProgressPresenter(operationId, cancelCallback)

    }

    /**
     * Must be called before createPresenter, because the presenter keeps the callback it receives
     * at construction.
     */
    fun setCancelCallback(callback: bo.a_2?) {
        cancelCallback = callback
    }

    override fun dismissView() {
        dismiss()
    }

    companion object Factory {

        private val INGEST_VERIFICATION = "op_type_verification"

        fun create(operation: FileOperation): OperationProgressDialog {

            val dialog = OperationProgressDialog()
            val args = Bundle()
            val operationType = operation.operationType
            // Throws if the operation has no type.
            args.putInt("operation_type", operationType!!.ordinal)
            if (operation is JobFileOperation) {
                args.putBoolean(INGEST_VERIFICATION, operation.isIngestVerification)
            }
            args.putInt("operation_id", operation.id)
            dialog.arguments = args

            return dialog
        }
    }

}
