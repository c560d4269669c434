/*
 * Forwards a code entered in the firmware dialog to an optional listener, and injects itself
 * through the settings activity component when its view is set up.
 */
package app.firmware2

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.presenter.BasePresenter

class FirmwareCodePresenter(private val listener: FirmwareCodeListener?) : BasePresenter<app.registry.MvpView>() {

    fun submitCode(code: String) {
        // With no listener the code is silently dropped.
        listener?.onCodeSubmitted(code)
    }

    /**
     * This throws if the registered component is not a SettingsComponent.
     */
    override fun setUpView() {
        Injector.getActivityComponent2(InjectorKey.SettingsKey)
            .inject(this)
    }
}
