/*
 * Holds the callback given at construction and runs it with the don't-remind flag when the
 * dialog's OK button calls invokeCallback.
 */
package app.mvp.home

import app.di2.Injector
import app.presenter.BasePresenter

internal class OrientationChangedPresenter(onPositive : (dontRemind : Boolean) -> Unit) : BasePresenter<OrientationChangedDialog>() {
    private val callback : (dontRemind: Boolean) -> Unit = onPositive

    fun invokeCallback(dontRemind : Boolean) {
        callback(dontRemind)
    }

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }
}
