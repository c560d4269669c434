/*
 * Shows a rename dialog whose field and buttons are driven by a RenamePresenter. newInstance
 * stores the current name and a keep-extension flag as arguments, and createPresenter reads them
 * back together with the listener and runnables. The presenter fills the field through
 * showFileName or showFolderName. Each edit goes back to the presenter, and Rename or the Done key
 * sends the field text to confirmRename.
 */
package app.filename

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import dialog.BaseDialogFragment
import dialog.DialogsHelper
import app.image.helper.FileNameUtils
import app.lifecycle2.SimpleTextWatcher as TextWatcherAdapter
import androidx.core.content.ContextCompat
import t1.b_2 as DialogAction
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.presentation.common.android.widget.RenameEditText
import com.selnobex.odonata.app.R
import u1.b_2

class RenameDialogFragment : BaseDialogFragment(), RenameView {

    /**
     * Read in createDialog, onCancel and onDismiss, so it must be assigned before any of them
     * runs; reading an unassigned lateinit property throws.
     */
    lateinit var presenter: RenamePresenter
    private lateinit var nameEditText: RenameEditText
    /**
     * These are read only when createPresenter builds the presenter, so the setters must be called
     * before then to take effect.
     */
    private var listener: RenameListener? = null
    private var onConfirmed: Runnable? = null
    private var onCancelled: Runnable? = null

    companion object {
        private const val KEEP_EXTENSION = "KEEP_EXTENSION"
        private const val NAME = "ITEM_NAME"

        fun newInstance(file: ExplorerItem): RenameDialogFragment {
            val bundle = Bundle()
            val fileEntity = file.fileEntity
            bundle.putString(NAME, fileEntity?.name)
            // Only plain files other than proof sheets keep their extension. Folders and proof
            // sheets go through showFolderName with the whole name selected.
            bundle.putBoolean(KEEP_EXTENSION, file.type == ExplorerItem.Type.FILE && file.fileType != ExplorerItem.FileType.PROOF_SHEET)
            val renameDialogFragment = RenameDialogFragment()
            renameDialogFragment.arguments = bundle
            return renameDialogFragment
        }
    }

    fun setListener(renameListener: RenameListener?) {
        this.listener = renameListener
    }

    fun setOnConfirmed(runnable: Runnable?) {
        this.onConfirmed = runnable
    }

    fun setOnCancelled(runnable: Runnable?) {
        this.onCancelled = runnable
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.notifyCancelled()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideKeyboard()
        presenter.notifyDismissed()
    }

    override fun showFolderName(folderName: String) {
        nameEditText.setText(folderName)
        // Selects the whole name so the first keystroke replaces it.
        nameEditText.setSelection(0, folderName.length)
    }

    override fun showFileName(fileName: String) {
        // Index where the extension starts, or the end of the name if there is none
        val lastIndexOf = if (fileName.lastIndexOf(".") == -1) fileName.length else fileName.lastIndexOf(".")
        val length = if (lastIndexOf == -1) nameEditText.length() else lastIndexOf
        // For "photo.jpg" the index is 5, so ".jpg" goes to setImmutableText and "photo" is
        // selected. For "notes" the index is also 5, the suffix is empty and the whole name is
        // selected. For ".profile" the index is 0, so the whole name is the suffix and nothing is
        // selected.
        val substring = fileName.subSequence(length, fileName.length)
        nameEditText.setImmutableText(substring.toString())
        nameEditText.setText(fileName)
        if (nameEditText.length() >= lastIndexOf || lastIndexOf == -1) {
            nameEditText.setSelection(0, if (lastIndexOf == -1) nameEditText.length() else lastIndexOf)
        }
    }

    override fun createDialog(): Dialog {
        val rootView = View.inflate(context, R.layout.dialog_rename, null)
        nameEditText = rootView.findViewById(R.id.rename_field)
        val dialog = DialogsHelper.createThemedBuilder(context)
            .title(R.string.rename_item_title)
            .positiveText(R.string.rename_button)
            .negativeText(R.string.cancel)
            .onPositive { _, _ ->
                presenter.confirmRename(nameEditText.text.toString())
            }
            .customView(rootView, false)
            .build()
        // The limit is the larger of 50 and the original name's length, for example 50 for a
        // 9-character name and 70 for a 70-character one, so the original name always fits.
        nameEditText.filters = arrayOf<InputFilter>(presenter.createLengthFilter())
        // InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        nameEditText.inputType = 524289
        nameEditText.typeface = Typeface.DEFAULT
        nameEditText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Checking on every edit keeps Rename disabled while the name is invalid.
                dialog.getActionButton(DialogAction.POSITIVE).isEnabled = FileNameUtils.isValidName(s.toString())
                presenter.onTextChanged(s.toString())
            }
        })
        nameEditText.setOnEditorActionListener { _, actionId, _ ->
            // EditorInfo.IME_ACTION_DONE
            if (actionId == 6) {
                // A valid name clicks Rename as if tapped. An invalid one only closes the
                // keyboard, and only in fullscreen.
                if (FileNameUtils.isValidName(nameEditText.text.toString())) {
                    dialog.getActionButton(DialogAction.POSITIVE).callOnClick()
                } else if (isFullscreen()) {
                    hideKeyboard()
                }
            }
            // Returning true consumes every editor action, not just Done.
            true
        }
        b_2.e(nameEditText, ContextCompat.getColor(requireContext(), R.color.blue))
        nameEditText.requestFocus()
        val window = dialog.window
        if (window != null) {
            setWindowSoftInputMode(window)
        }
        return dialog
    }

    fun createPresenter(): RenamePresenter {
        // With no arguments the name is empty and keepExtension is false, so the presenter uses
        // showFolderName.
        val string = arguments?.getString(NAME, "") ?: ""
        val keepExtension = arguments?.getBoolean(KEEP_EXTENSION, false) ?: false
        return RenamePresenter(string, keepExtension, listener, onConfirmed, onCancelled)
    }
}
