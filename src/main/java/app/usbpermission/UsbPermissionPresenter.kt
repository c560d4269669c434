/*
 * Turns USB permission dialog taps into device state calls. The positive action requests USB
 * permission. The negative action reports a rejection, marked complete when isRejected is true.
 * deviceStateModel is injected from the main component in setUpView and must be set before either
 * handler runs.
 */
package app.usbpermission

import app.di2.Injector
import app.presenter.BasePresenter
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import javax.inject.Inject

class UsbPermissionPresenter(private val isRejected: Boolean) : BasePresenter<app.registry.MvpView>() {
    @Inject
    lateinit var deviceStateModel: HummingBirdDeviceStateModel

    override fun setUpView() {
        Injector.getMainComponent().inject(this)
    }

    fun handlePositive() {
        logger.debug("handlePositive() in USB permission explanation")
        deviceStateModel.requestUsbPermission()
    }

    fun handleNegative() {
        logger.debug("handleNegative(isRejected: $isRejected) in USB permission explanation")
        // isRejected true means the dialog was shown after an earlier refusal.
        if (isRejected) {
            deviceStateModel.onPermissionCompletelyRejected()
        } else {
            deviceStateModel.onPermissionRejected()
        }
    }
}
