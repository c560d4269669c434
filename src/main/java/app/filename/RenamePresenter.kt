/*
 * Holds the rename state for a RenameView: the original name, the latest edited text and the
 * callbacks. The view fills its field on attach, reports edits through onTextChanged, and forwards
 * confirm, cancel and dismiss events. These are passed to the listener or runnables, and nothing
 * happens when they are null.
 */
package app.filename

import android.text.InputFilter
import app.di2.Injector
import app.presenter.BasePresenter

class RenamePresenter(
    private val oldName: String,
    private val keepExtension: Boolean,
    private val listener: RenameListener?,
    private val onCancelled: Runnable?,
    private val onDismissed: Runnable?
) : BasePresenter<RenameView>() {

    // Current text of the name field
    private var name: String = oldName

    companion object Factory

    override fun attachView(view: RenameView?) {
        super.attachView(view)
        if (keepExtension) {
            // Uses name, not oldName, so a view that attaches again shows the last edited text.
            viewState.showFileName(name)
        } else {
            viewState.showFolderName(name)
        }
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    fun createLengthFilter(): InputFilter.LengthFilter {
        return InputFilter.LengthFilter(Math.max(50, oldName.length))
    }

    fun notifyCancelled() {
        val runnable = onCancelled
        runnable?.run()
    }

    fun notifyDismissed() {
        val runnable = onDismissed
        runnable?.run()
    }

    fun onTextChanged(text: String) {
        name = text
    }

    fun confirmRename(newName: String) {
        val renameListener = listener
        renameListener?.onRenamed(oldName, newName)
    }
}
