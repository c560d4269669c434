package inputdialog

import app.di2.Injector
import app.presenter.BasePresenter

/**
 * Forwards submit and cancel to the callbacks given at construction and holds no state of its own.
 */
class InputDialogPresenter(private val listener: InputListener,
                           private val onCancelListener: Runnable) : BasePresenter<app.registry.i_2>() {

    override fun setUpView() {
        // Injection happens only when the view is set up, not at construction.
        Injector.getMainComponent().inject(this)
    }

    fun onCancel() {
        onCancelListener.run()
    }

    fun submit(input: String) {
        listener.onInput(input)
    }
}
