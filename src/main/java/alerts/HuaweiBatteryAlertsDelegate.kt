/*
 * Shows a battery-saving dialog in response to the device state model's connection states.
 * INITIATED runs showBatteryPopupIfNeeded, DISCONNECTED passes the HuaweiBatterySaveDialog tag to
 * processTag, and every other state is ignored. The popup is gated by a shown flag on deviceHelper
 * and by three preference and connection checks. The flag is set right after the dialog is handed
 * to showOrQueue.
 */
package alerts

import app.device.DeviceHelper
import app.prefs.AppPreferences as PreferencesManager
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.HuaweiBatterySaveDialog
import rx.functions.Action1

class HuaweiBatteryAlertsDelegate(
    private val deviceStateModel: HummingBirdDeviceStateModel,
    private val deviceHelper: DeviceHelper,
    private val preferencesManager: PreferencesManager
) : PostponableDialogManager() {

    init {
        subscriptions.subscribe(
            deviceStateModel.subscribeToConnectionState(),
            Action1<HbConnectionStateDto> { dto ->
                logger.debug("Connection state: $dto")
                when (dto.state) {
                    HbConnectionStateDto.State.INITIATED -> showBatteryPopupIfNeeded()
                    HbConnectionStateDto.State.DISCONNECTED -> showHuaweiPopup()
                    else -> { }
                }
            },
            Action1<Throwable> { logger.warn("Error while watching HB connection") }
        )
    }

    private fun showHuaweiPopup() {
        processTag(HuaweiBatterySaveDialog.Factory.getTag())
    }

    fun showBatteryPopupIfNeeded() {
        logger.debug("tryToShowHuaweiBatteryPopup(), activity: $activity")
        // Once the flag is set, later INITIATED states only log and stop here.
        if (deviceHelper.isHuaweiDialogShown) {
            logger.debug("Huawei battery popup has already shown")
        } else if (!preferencesManager.isHuaweiBatteryDialogHidden
                && preferencesManager.isSwipeHintShown
                && !deviceStateModel.isDisconnected) {
            // All of these must hold: the dialog is not hidden in preferences, the swipe hint was
            // shown, the device is not disconnected, the device is Huawei, and it has a device
            // name.
            if (deviceHelper.isHuawei && deviceStateModel.deviceName != null) {
                showOrQueue(HuaweiBatterySaveDialog.Factory.newInstance(deviceStateModel.deviceName ?: ""))
                // Set after handing the dialog over, so a repeated call takes the first branch.
                deviceHelper.isHuaweiDialogShown = true
            }
        }
    }

    override val loggerTag: String get() = "HuaweiBatteryAlertsDelegate"
}
