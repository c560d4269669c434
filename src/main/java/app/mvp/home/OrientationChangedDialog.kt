/*
 * Builds a non-cancelable themed dialog with a title, a message and a don't-remind checkbox. On OK
 * it hands the checkbox state to the presenter, which runs the callback it captured. Set
 * positiveCallback before calling createPresenter, and assign presenter before OK can be pressed.
 */
package app.mvp.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.registry.MvpView
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import t1.AlertDialog
import t1.b_2 as DialogAction

/**
Dialog that informs about orientation changed
 */

internal class OrientationChangedDialog : BaseDialogFragment(), MvpView {
    /**
     * Defaults to doing nothing. createPresenter copies the lambda held at that moment, so
     * reassigning it later does not reach an existing presenter.
     */
    var positiveCallback : (dontRemind: Boolean) -> Unit = {}
    lateinit var presenter: OrientationChangedPresenter

    companion object {
        fun create(): OrientationChangedDialog {
            return OrientationChangedDialog()
        }
    }

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
            .title(R.string.dialog_proof_sheet_orientation_changed_title)
        val customView = View.inflate(context, R.layout.dialog_proof_sheet_orientation_changed, null)
        val dialogText = customView.findViewById<TextView>(R.id.dialog_orientation_changed_message)
        dialogText.text = getString(R.string.dialog_proof_sheet_orientation_changed_message)
        builder.customView(customView, true)
            .positiveText(R.string.ok)
            .onPositive(object : AlertDialog.DialogButtonListener {
                override fun onClick(alertDialog: AlertDialog, dialogAction: DialogAction) {
                    // Looked up at click time so the state the user left the checkbox in is what
                    // gets passed.
                    val dontRemindCheckBox = customView.findViewById<AppCompatCheckBox>(R.id.dialog_orientation_changed_dont_show)
                    presenter.invokeCallback(dontRemindCheckBox.isChecked)
                }
            })
            .cancelable(false)

        // Sets the fragment-level flag in addition to the builder's cancelable(false), so the
        // dialog cannot be cancelled from either side.
        isCancelable = false

        return builder.build()
    }

    fun createPresenter(): OrientationChangedPresenter {
        return OrientationChangedPresenter(positiveCallback)
    }
}
