/*
 * Turns each event from the firmware upgrade manager into a dialog or toast for the user, and
 * starts the upgrade when the user agrees. The subscription opens at construction, and
 * handleFirmwareEvent picks what to show from the event type and its trigger. Every dialog goes
 * through the inherited showOrQueue. Dialog buttons call back into startUpdate, which either
 * records the user's consent and starts the upgrade, or re-enters handleFirmwareEvent with a
 * NO_CONNECTION event when the device is offline. The install-now path first cancels external file
 * operations and starts the device upgrade only after that succeeds.
 */
package alerts

import android.widget.Toast
import app.analytics.AnalyticsHelper
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.UpgradeDialog
import com.selnobex.odonata.app.R
import app.manager.FirmwareUpgradeManager
import app.manager.FirmwareUpgradeManager.EventType
import app.manager.FirmwareUpgradeManager.FirmwareEvent
import app.manager.FirmwareUpgradeManager.UpdateTrigger
import app.platform.NetworkMonitor
import app.prefs.AppPreferences

class FirmwareAlertDelegate(
    private val firmwareUpgradeManager: FirmwareUpgradeManager,
    private val resourceManager: SystemResources,
    private val androidNetworkManager: NetworkMonitor,
    private val preferencesManager: AppPreferences,
    private val analyticsHelper: AnalyticsHelper,
    private val deviceStateModel: HummingBirdDeviceStateModel,
    private val operationsModel: FileOperationsModel
) : PostponableDialogManager() {

    init {
        // Subscribing in init means events are handled from the moment the delegate is
        // constructed, with no separate start call.
        observeFirmwareEvents()
    }

    //region observeFirmwareEvents
    private fun observeFirmwareEvents() {
        // Stream errors are only logged at warn level and are not passed on to callers.
        subscriptions.observe(firmwareUpgradeManager.observeEvents(),
            { handleFirmwareEvent(it) },
            { t -> logger.warn("Error while observing firmware event: ", t) }
        )
    }

    private fun handleFirmwareEvent(firmwareEvent: FirmwareEvent) {
        val trigger: UpdateTrigger = firmwareEvent.source
        // The manager's updateUrl and updateTimestamp are read for every event, whatever its type,
        // but only the AVAILABLE branch uses them, passing them to UpgradeDialog.
        val version: String = firmwareUpgradeManager.updateUrl
        val updateSize: Long = firmwareUpgradeManager.updateTimestamp

        // Event types not listed here reach the empty else branch and are ignored.
        when (firmwareEvent.type) {
            EventType.AVAILABLE -> showUpdateAvailableDialog(trigger, version, updateSize)

            EventType.READY -> showReadyDialog()

            // No dialog appears for NO_FIRMWARE unless the trigger is CHANGING_LABELS, so any
            // other trigger gets no feedback.
            EventType.NO_FIRMWARE ->
                if (trigger == UpdateTrigger.CHANGING_LABELS) {
                    showMessageDialog(
                        resourceManager.getString(R.string.dialog_firmware_no_updates_title),
                        resourceManager.getString(R.string.dialog_firmware_no_updates_message)
                    )
                }

            // Like NO_FIRMWARE, this shows a dialog only for the CHANGING_LABELS trigger and uses
            // a server-specific message.
            EventType.SERVER_NOT_AVAILABLE ->
                if (trigger == UpdateTrigger.CHANGING_LABELS) {
                    showMessageDialog(
                        resourceManager.getString(R.string.dialog_firmware_no_updates_title),
                        resourceManager.getString(R.string.dialog_firmware_no_updates_server_message)
                    )
                }

            // Unlike the two cases above, NO_CONNECTION always shows a dialog, and the trigger
            // only picks its wording; startUpdate also lands here when offline.
            EventType.NO_CONNECTION -> {
                var title: String
                var message: String
                if (trigger == UpdateTrigger.CHANGING_LABELS) {
                    title = resourceManager.getString(R.string.dialog_firmware_no_updates_title)
                    message =
                        resourceManager.getString(R.string.dialog_firmware_no_updates_connection_message)
                } else {
                    title = resourceManager.getString(R.string.dialog_firmware_web_error_title)
                    message = resourceManager.getString(R.string.dialog_firmware_web_error_message)
                }

                showMessageDialog(title, message)
            }

            // No toast appears if no activity is attached.
            EventType.IN_PROGRESS -> showToast(resourceManager.getString(R.string.settings_upgrade_load_process))

            EventType.INVALID_HASH_SUM -> {
                // If the manager already reports isRunning, the user gets a plain second-failure
                // message; otherwise a dialog offers to retry the update.
                if (firmwareUpgradeManager.isRunning) {
                    showMessageDialog(
                        resourceManager.getString(R.string.dialog_fw_incorrect_hash_second_title),
                        resourceManager.getString(R.string.dialog_fw_incorrect_hash_second_message)
                    )
                } else {
                    showIncorrectHashDialog(trigger)
                }

                // setRunning(true) is called only while an activity is attached, after the dialog
                // choice above has been made.
                activity?.let {
                    firmwareUpgradeManager.setRunning(true)
                }
            }

            else -> {
            }
        }
    }

    private fun showMessageDialog(title: String, message: String) {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(title)
                .message(message)
                .titleColor(resourceManager.getColor(R.color.red))
                .positiveButtonText(resourceManager.getString(R.string.ok))
                .build()
        )
        // The dialog can't be cancelled, so it closes only through its single OK button.
        dialog.isCancelable = false

        showOrQueue(dialog)
    }

    private fun showReadyDialog() {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .tag("FwUpdateReadyDialog")
                .title(resourceManager.getString(R.string.dialog_fw_ready_title))
                .message(resourceManager.getString(R.string.dialog_fw_ready_message))
                .positiveButtonColor(resourceManager.getColor(R.color.red))
                .positiveButtonText(resourceManager.getString(R.string.dialog_fw_ready_positive))
                .negativeButtonText(resourceManager.getString(R.string.dialog_fw_ready_negative))
                .build()
        )
        dialog.isCancelable = false

        // The second action installs now and the third only records an install-later analytics
        // event; the tag names the dialog.
        dialog.setSecondAction {
            installNow()
        }

        dialog.setThirdAction {
            trackInstallLater()
        }

        showOrQueue(dialog)
    }

    private fun showIncorrectHashDialog(trigger: UpdateTrigger) {
        val dialog = AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(resourceManager.getString(R.string.dialog_fw_incorrect_hash_title))
                .message(resourceManager.getString(R.string.dialog_fw_incorrect_hash_message))
                .positiveButtonText(resourceManager.getString(R.string.dialog_fw_incorrect_hash_positive))
                .negativeButtonText(resourceManager.getString(R.string.cancel))
                .build()
        )

        // A positive click restarts the update with the same trigger; this dialog, unlike the
        // others, keeps its default cancelability.
        dialog.setSecondAction {
            startUpdate(trigger)
        }

        showOrQueue(dialog)
    }

    //endregion

    //region UpgradeDialog
    private fun showUpdateAvailableDialog(
        trigger: UpdateTrigger,
        version: String,
        updateSize: Long
    ) {
        val dialog = UpgradeDialog.newInstance(version, updateSize)

        // Creating the update from this dialog runs startUpdate with the trigger of the AVAILABLE
        // event.
        dialog.setOnCreate {
            startUpdate(trigger)
        }

        showOrQueue(dialog)
    }

    private fun startUpdate(trigger: UpdateTrigger) {
        // Consent is saved before the manager is asked to start. When offline, a synthetic
        // NO_CONNECTION event goes back through handleFirmwareEvent, so the user sees that
        // branch's dialog for this trigger.
        if (androidNetworkManager.isConnected) {
            preferencesManager.setUpgradeUserAgreed(true)
            firmwareUpgradeManager.startUpdateFromUser(trigger)
        } else {
            handleFirmwareEvent(FirmwareEvent(trigger, EventType.NO_CONNECTION))
        }
    }

    private fun showToast(message: String) {
        // A toast needs an activity context, so without one the message is dropped.
        activity?.let {
            Toast.makeText(
                it,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    //endregion

    //region Install Mode
    private fun installNow() {
        analyticsHelper.trackEvent(AnalyticsEvent.UPDATE_INSTALL_NOW)

        // startUpgrade runs only after cancelExternalOperations completes. On failure the error is
        // logged and the upgrade is not started, but the analytics event above has already been
        // recorded.
        subscriptions.execute(
            operationsModel.cancelExternalOperations().F { it },
            { deviceStateModel.startUpgrade() },
            { e -> logger.error("Error occurred while canceling operations: ", e) }
        )
    }

    private fun trackInstallLater() {
        // Nothing besides the analytics event happens here.
        analyticsHelper.trackEvent(AnalyticsEvent.UPDATE_INSTALL_LATER)
    }

    /**
     * Overrides the base class's logger tag.
     */
    override val loggerTag: String
        get() = "FirmwareAlertDelegate"
    //endregion
}
