/*
 * Asks the user for a name in a themed dialog and reports the result through InputDialogPresenter.
 * Title, hint, prefill, preselection and button labels travel in the arguments bundle, and
 * handleArguments reads them back before createDialog builds the dialog. The input is capped at 50
 * characters, and InputWatcher enables the positive button only for names FileNameUtils accepts. A
 * submit reaches the InputListener and a cancel runs the cancel Runnable. The presenter captures
 * both when it is created, so setListener and setOnCancelListener have to be called before
 * createPresenter.
 */
package inputdialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import app.image.helper.FileNameUtils
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import moxy.MvpView
import t1.b_2
import t1.f_2
class InputDialog : BaseDialogFragment(), MvpView {

    private var title = 0
    private var hint: CharSequence? = null
    private var prefill: CharSequence? = null
    private var preselect = false
    private var preselectIndex = 0
    private var positiveText = 0
    private var negativeText = 0
    /**
     * No-op default, so a submit without a listener is dropped.
     */
    private var listener: InputListener = EmptyInputListener()
    private var onCancelListener: Runnable = EmptyRunnable.EMPTY
    lateinit var presenter: InputDialogPresenter
    /**
     * Set by newInstanceWithTag, so showDialog shows the dialog under it. A recreated dialog takes
     * it again in handleArguments from the arguments bundle.
     */
    private var dialogTag: String = getDialogTag(InputDialog::class.java)

    companion object FACTORY {

        fun newInstance(@StringRes title: Int,
                        hint: CharSequence?, prefill: CharSequence?,
                        preselect: Boolean, preselectIndex: Int,
                        @StringRes positiveText: Int, @StringRes negativeText: Int): InputDialog {
            // Without an explicit tag, the dialog is shown under the class's simple name.
            return newInstanceWithTag(InputDialog::class.java.simpleName,
                    title, hint, prefill, preselect, preselectIndex, positiveText, negativeText)
        }

        fun newInstanceWithTag(dialogTag: String, @StringRes title: Int,
                               hint: CharSequence?, prefill: CharSequence?,
                               preselect: Boolean, preselectIndex: Int,
                               @StringRes positiveText: Int, @StringRes negativeText: Int): InputDialog {
            val fragment = InputDialog()
            val args = Bundle()
            args.putString("dialog_tag", dialogTag)
            args.putInt("title", title)
            args.putCharSequence("hint", hint)
            args.putCharSequence("prefill", prefill)
            args.putBoolean("preselect", preselect)
            args.putInt("preselectIndex", preselectIndex)
            args.putInt("positiveText", positiveText)
            args.putInt("negativeText", negativeText)
            fragment.arguments = args
            // Also set on the field, so the tag is there before handleArguments reads the bundle.
            fragment.dialogTag = dialogTag
            return fragment
        }
    }

    override fun createDialog(): Dialog {
        // The lambda in this chain passes the entered text to presenter.submit.
        val dialog = DialogsHelper.createThemedBuilder(context)
                .L(title)
                .H(positiveText)
                .v(negativeText)
                .o(hint, prefill, false) { _, input: CharSequence ->
                    presenter.submit(input.toString())
                }
                .d()

        dialog.i()?.let { input ->
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            input.setImeOptions(input.imeOptions)
            input.typeface = Typeface.DEFAULT
            if (preselect && !TextUtils.isEmpty(prefill)) {
                // Selects the prefill up to preselectIndex, or all of it when the index is -1
                dialog.l().post({
                    // With prefill "photo.jpg", an index of 5 selects "photo", -1 selects all 9
                    // characters, and 20 selects nothing because it is past the end.
                    if (input.length() >= preselectIndex || preselectIndex == -1) {
                        input.setSelection(0, if (preselectIndex == -1) input.length() else preselectIndex)
                    }
                })
            }
            input.addTextChangedListener(InputWatcher(dialog))
            // Returns true for every action id, so the listener consumes all editor actions and
            // not only Done.
            input.setOnEditorActionListener(TextView.OnEditorActionListener { _, i, _ ->
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (FileNameUtils.isValidName(input.text.toString())) {
                        // callOnClick runs the positive button's click handler as if it had been
                        // tapped.
                        dialog.e(b_2.POSITIVE).callOnClick()
                    } else if (isSubmitEnabled()) {
                        hideKeyboard()
                    }
                }
                true
            })
        }

        dialog.window?.let { setWindowSoftInputMode(it) }

        return dialog
    }

    /** Whether the positive button takes the input now (InputWatcher enables it for a valid name). */
    private fun isSubmitEnabled(): Boolean = (dialog as? f_2)?.e(b_2.POSITIVE)?.isEnabled ?: false

    override fun getTagName(): String {
        return dialogTag
    }

    override fun handleArguments(args: Bundle) {
        // Keeps the current tag when the bundle has no dialog_tag.
        dialogTag = args.getString("dialog_tag", getTagName())
        title = args.getInt("title")
        hint = args.getCharSequence("hint")
        prefill = args.getCharSequence("prefill")
        preselect = args.getBoolean("preselect")
        preselectIndex = args.getInt("preselectIndex")
        positiveText = args.getInt("positiveText")
        negativeText = args.getInt("negativeText")
    }

    /**
     * The presenter keeps the listener and cancel callback it is built with, so later setter calls
     * do not reach it.
     */
    fun createPresenter(): InputDialogPresenter {
        return InputDialogPresenter(listener,
                onCancelListener)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Sends the cancel on to the presenter, which runs the cancel Runnable.
        presenter.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(inputListener: InputListener) {
        this.listener = inputListener
    }

    fun setOnCancelListener(l: Runnable) {
        this.onCancelListener = l
    }
}
