/*
 * Passes on the two outcomes of the dialog: submit hands the text to the InputListener, and
 * onCancel runs the cancel Runnable. Both are fixed when the presenter is constructed.
 */
package inputdialog

import app.di2.Injector
import app.presenter.BasePresenter
import moxy.MvpView

class InputDialogPresenter(private val listener: InputListener,
                           private val onCancelListener: Runnable) : BasePresenter<MvpView>() {

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    fun onCancel() {
        onCancelListener.run()
    }

    fun submit(input: String) {
        listener.onInput(input)
    }
}
