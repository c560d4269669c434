/*
 * Shows a modal alert with a "don't show again" checkbox under the message. Its title, message,
 * button texts and optional button colors come from InitData stored in the fragment arguments.
 * newInstance stores that data, and createDialog reads it back under the same key. Either button
 * reads the checkbox when clicked and passes its state to the presenter, which forwards it to the
 * positive or negative action.
 */
package app.dialog.notshowagain

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogContract
import dialog.DialogsHelper
import ids.ViewIds
import org.parceler.Parcels
import rx.functions.Action1
import t1.AlertDialog
import t1.b_2 as DialogAction

class NotShowAgainDialog : BaseDialogFragment(), DialogContract {
    companion object {
        fun newInstance(initData: AlertFragmentDialog.InitData): NotShowAgainDialog {
            val args = Bundle()
            args.putParcelable("DIALOG_BUILDER", Parcels.wrap(initData))
            val fragment = NotShowAgainDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be assigned before a button is pressed; clicking while it is unassigned throws.
     */
    internal lateinit var presenter: NotShowAgainPresenter

    var onPositiveAction: Action1<Boolean> = Action1<Boolean> { }

    var onNegativeAction: Action1<Boolean> = Action1<Boolean> { }

    /**
     * Captures onPositiveAction and onNegativeAction as they are at the call, so set both first;
     * later reassignments do not reach the returned presenter.
     */
    fun createPresenter(): NotShowAgainPresenter {
        return NotShowAgainPresenter(onPositiveAction, onNegativeAction)
    }

    override fun createDialog(): Dialog {
        val initData = Parcels.unwrap<AlertFragmentDialog.InitData>(
            arguments?.getParcelable<Parcelable>("DIALOG_BUILDER")
        )

        val builder = DialogsHelper.createThemedBuilder(context)

        builder.title(initData.title)

        val contentView =
            View.inflate(context, R.layout.dialog_not_show_again, null)

        val message = contentView.findViewById<TextView>(ViewIds.dialogNotShowAgainMessage)
        message.text = initData.message
        builder.customView(contentView, true)

        builder.positiveText(initData.positiveText)
        // A color is applied only when one is given; otherwise the builder keeps its default.
        if (initData.positiveColor != null) {
            builder.positiveColor(initData.positiveColor!!)
        }
        builder.negativeText(initData.negativeText)
        if (initData.negativeColor != null) {
            builder.negativeColor(initData.negativeColor!!)
        }

        // Both buttons report whether "don't show again" was ticked
        builder.onPositive(object : AlertDialog.DialogButtonListener {
            override fun onClick(
                dialog: AlertDialog, action: DialogAction
            ) {
                presenter.notifyPositive(
                    contentView.findViewById<AppCompatCheckBox>(ViewIds.dialogNotShowAgainCheckBox).isChecked
                )
            }
        })
        builder.onNegative(object : AlertDialog.DialogButtonListener {
            override fun onClick(
                dialog: AlertDialog, action: DialogAction
            ) {
                presenter.notifyNegative(
                    contentView.findViewById<AppCompatCheckBox>(ViewIds.dialogNotShowAgainCheckBox).isChecked
                )
            }
        })
        // Cancel is disabled on both the builder and the fragment, so back presses and outside
        // taps leave the dialog open and the user closes it with one of the two buttons.
        builder.cancelable(false)
        isCancelable = false

        return builder.build()
    }
}
