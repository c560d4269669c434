/*
 * Builds a firmware-ready prompt that shows a version and a formatted file size in a custom layout
 * and offers install and postpone buttons. The Factory's newInstance puts both values into the
 * fragment arguments, and createDialog reads them back. The installAction and postponeAction
 * setters store the actions that the holder's runCreate and runResume run. The presenter field is
 * lateinit, so it must be assigned before either button is pressed.
 */
package com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation

import rx.functions.Action0
import t1.AlertDialog
import t1.b_2 as DialogAction
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selnobex.odonata.app.R
import dialog.ActionBaseDialog
import dialog.ActionsHolder
import dialog.DialogsHelper
import app.util.DisplayFormats

class FirmwareReadyDialog : ActionBaseDialog() {

    lateinit var presenter: ActionsHolder

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
        val version = arguments?.getString(VERSION_TAG)
        // If there are no arguments or no size entry, the size is 0, so the subtitle shows a
        // formatted zero size.
        val size = arguments?.getLong(FILE_SIZE_TAG) ?: 0

        // The subtitle string takes the version first and the formatted size second; the version
        // can be null when the arguments are absent.
        val subTitle = getString(R.string.dialog_fw_update_subtitle, version, DisplayFormats.formatSize(resources, size))
        val dialogView = View.inflate(context, R.layout.dialog_upgrade, null)

        val title = dialogView.findViewById<TextView>(R.id.dialog_upgrade_title)
        val subtitle = dialogView.findViewById<TextView>(R.id.dialog_upgrade_subtitle)
        val message = dialogView.findViewById<TextView>(R.id.dialog_upgrade_message)

        title.setText(R.string.dialog_fw_ready_title)
        subtitle.text = subTitle
        message.setText(R.string.dialog_app_update_ready)

        builder.customView(dialogView, false)

        builder.positiveText(R.string.dialog_fw_ready_positive)
        builder.positiveColorRes(R.color.red)
        builder.onPositive(object : AlertDialog.DialogButtonListener {
            override fun onClick(dialog: AlertDialog, which: DialogAction) {
                presenter.runCreate()
            }
        })
        builder.negativeText(R.string.dialog_fw_ready_negative)
        builder.onNegative(object : AlertDialog.DialogButtonListener {
            override fun onClick(dialog: AlertDialog, which: DialogAction) {
                presenter.runResume()
            }
        })
        // Cancellation is turned off on both the built dialog and the fragment, so the prompt is
        // left through its buttons and not by a back press or an outside tap.
        builder.cancelable(false)
        isCancelable = false

        return builder.build()
    }

    /**
     * Returns the holder from the base class's createCallbacks.
     */
    fun createPresenter(): ActionsHolder = createCallbacks()

    fun getDialogTag(): String = tagName

    /** The install button's action, run by the holder's runCreate. */
    fun installAction(action: Action0) {
        onCreate = bo.a_2 { action.call() }
    }

    /** The postpone button's action, run by the holder's runResume. */
    fun postponeAction(action: Action0) {
        onResume = bo.a_2 { action.call() }
    }


    companion object Factory {

        private const val VERSION_TAG = "VERSION_TAG"
        private const val FILE_SIZE_TAG = "FILE_SIZE_TAG"

        /**
         * The argument keys are private, so this is the way to supply the version and size that
         * createDialog expects.
         */
        fun newInstance(version: String, size: Long): FirmwareReadyDialog {
            val args = Bundle()
            args.putString(VERSION_TAG, version)
            args.putLong(FILE_SIZE_TAG, size)

            val fragment = FirmwareReadyDialog()
            fragment.arguments = args

            return fragment
        }
    }
}
