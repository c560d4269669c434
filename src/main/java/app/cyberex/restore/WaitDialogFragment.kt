/*
 * Builds a dialog that cannot be cancelled, with a title chosen by the picker mode stored in its
 * arguments and a negative button that calls runResume on the held ActionsHolder. newInstance puts
 * the mode into the arguments bundle, and createDialog reads it back. dismissIfShowing finds the
 * dialog by its fixed tag. The presenter field must be assigned before the negative button is
 * pressed.
 */
package app.cyberex.restore

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.odonata.app.R
import dialog.ActionBaseDialog
import dialog.ActionsHolder
import dialog.DialogsHelper

internal class WaitDialogFragment : ActionBaseDialog() {
    lateinit var presenter: ActionsHolder

    fun createPresenter(): ActionsHolder = createCallbacks()

    override fun createDialog(): Dialog {
        val bundle = arguments
        // A missing bundle, or a value that is not a CybeRexPickerMode, falls back to RESTORE.
        val mode = bundle?.getSerializable(WAIT_MODE) as? CybeRexPickerMode ?: CybeRexPickerMode.RESTORE

        val titleId: String = when (mode) {
            CybeRexPickerMode.RESTORE -> getString(R.string.dialog_proof_sheet_restore_no_storage_title)
            CybeRexPickerMode.DELETE -> getString(R.string.dialog_proof_sheet_delete_progress_title)
        }
        val builder: t1.f_2.d_2 = DialogsHelper.createThemedBuilder(context)
            .cancelable(false)
            .title(titleId)
            .negativeText(R.string.cancel)
            .onNegative { _, _ -> presenter.runResume() }
            .customView(View.inflate(context, R.layout.dialog_restore_proof_sheet, null), false)
        // This is also set on the fragment because DialogFragment applies its own cancelable flag
        // to the dialog it shows. Without it, that flag would override the builder setting.
        isCancelable = false
        return builder.build()
    }

    /**
     * This must match the literal in dismissIfShowing, which looks the fragment up by this tag.
     */
    override fun getTagName(): String
        = "wait_restore_tag"

    val presenterTag: String
        get() = tagName

    companion object {
        private const val WAIT_MODE = "WAIT_MODE"

        @JvmStatic
        fun newInstance(mode: CybeRexPickerMode): WaitDialogFragment {
            val fragment = WaitDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(WAIT_MODE, mode)
            fragment.setArguments(bundle)
            return fragment
        }

        @JvmStatic
        fun dismissIfShowing(fragmentManager: FragmentManager) {
            // If no fragment is registered under the tag, the result is null and nothing is
            // dismissed.
            val dialog = fragmentManager.findFragmentByTag("wait_restore_tag") as DialogFragment?
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }
}
