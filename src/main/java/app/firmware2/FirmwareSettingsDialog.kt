/*
 * Shows a dialog with a single text field for a firmware code. Pressing the keyboard's done action
 * checks the text against two fixed codes; on a match the code goes to the presenter and the
 * dialog closes. The presenter is lateinit and must be assigned from outside before a matching
 * code is entered, or the access throws. createPresenter builds one with whatever listener is
 * stored at that moment, so setListener has to be called first for codes to reach it.
 */
package app.firmware2

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import app.registry.MvpView
import com.selnobex.odonata.app.R

class FirmwareSettingsDialog : BaseDialogFragment(), MvpView {

    companion object {
        /**
         * The arguments bundle is empty; it is attached only so the fragment has arguments set.
         */
        fun newInstance(): FirmwareSettingsDialog {
            val args = Bundle()
            val fragment = FirmwareSettingsDialog()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var presenter: FirmwareCodePresenter

    private var listener: FirmwareCodeListener? = null

    override fun createDialog(): Dialog {
        val builder = DialogsHelper.createThemedBuilder(context)
        val view = View.inflate(context, R.layout.dialog_firmware_settings, null)
        builder.customView(view, false)
        builder.title(R.string.dialog_firmware_settings_title)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.firmware_code_layout)
        val textInputEditText = view.findViewById<TextInputEditText>(R.id.firmware_code_text)
        // A done action with a matching code returns true after isValidCode has already submitted
        // and dismissed. Any other action, or a non-matching text, sets the error on the layout
        // and returns false, so the event still gets default handling.
        textInputEditText.setOnEditorActionListener { textView: TextView, actionId: Int, _ ->
            if ((actionId == EditorInfo.IME_ACTION_DONE
                        && isValidCode(textView.text))
            ) {
                return@setOnEditorActionListener true
            }
            textInputLayout.error = getString(R.string.dialog_firmware_settings_incorrect)
            false
        }
        val dialog = builder.create()
        // The window's soft-input mode is adjusted only when the field actually took focus.
        if (textInputEditText.requestFocus()) {
            dialog.window?.let {
                setWindowSoftInputMode(it)
            }
        }
        return dialog
    }

    fun createPresenter(): FirmwareCodePresenter {
        return FirmwareCodePresenter(listener)
    }

    fun setListener(listener: FirmwareCodeListener) {
        this.listener = listener
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hiding the keyboard happens in onDestroy, after the view is already gone.
        hideKeyboard()
    }

    /**
     * This check has side effects. A match submits the text to the presenter and dismisses the
     * dialog before returning true.
     */
    private fun isValidCode(text: CharSequence): Boolean {
        if (TextUtils.equals(text, "962647") || TextUtils.equals(text, "195235")) {
            presenter.submitCode(text.toString())
            dismiss()
            return true
        }
        return false
    }
}
