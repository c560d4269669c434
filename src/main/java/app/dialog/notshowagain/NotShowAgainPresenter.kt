/*
 * Forwards the checkbox state from the dialog's two buttons to the callbacks given at
 * construction; each callback defaults to doing nothing.
 */
package app.dialog.notshowagain

import rx.functions.Action1
import app.presenter.BasePresenter
import app.di2.Injector

class NotShowAgainPresenter(
    private val onPositiveAction: Action1<Boolean> = Action1<Boolean> { },
    private val onNegativeAction: Action1<Boolean> = Action1<Boolean> { }
) : BasePresenter<dialog.DialogContract>() {

    // Injection runs when the view is set up, not at construction.
    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    fun notifyPositive(state: Boolean) {
        onPositiveAction.call(state)
    }

    fun notifyNegative(state: Boolean) {
        onNegativeAction.call(state)
    }
}
