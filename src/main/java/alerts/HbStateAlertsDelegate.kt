/*
 * Turns device state updates into user alerts about battery, free storage, temperature, device
 * removal while in use, unformatted disks and incremental copying. The constructor subscribes to
 * the streams from the device state model and the file operations model. Each stream goes to a
 * check method, which compares the new value with the previous reading it kept (battery level,
 * free space percent) or with a stored preference flag, so the same alert is not raised again.
 * Battery, storage and temperature dialogs wait in scheduleDialog until the user profile is
 * complete. The eject, not-formatted and incremental dialogs go straight to showOrQueue, and major
 * battery events are published on an observable instead of a dialog.
 */
package alerts

import android.text.TextUtils
import app.image.helper.FileOperationUtils
import app.image.helper.UserProfileChecks
import app.navigation.AppNavigator
import app.prefs.AppPreferences
import app.fenbelor.UserInfoCache
import app.util.DisplayFormats
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.data.network.request.IngestConfig
import com.selnobex.eagle_eye.app.data.network.response.control_api.system.DeviceInfo
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.BatteryAlert
import com.selnobex.eagle_eye.app.domain.model.entities.DebugDeviceInfo
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem
import com.selnobex.odonata.app.R
import dialog.BaseDialogFragment
import no.BehaviorSubject
import xn.Observable

/**
 * The dialog display and queueing come from PostponableDialogManager through showOrQueue, and the
 * subscriptions and logger used here are inherited from it as well.
 */
class HbStateAlertsDelegate(
    private val deviceStateModel: HummingBirdDeviceStateModel,
    private val operationsModel: FileOperationsModel,
    private val userInfoInteractor: UserInfoCache,
    private val resourceManager: SystemResources,
    val preferencesManager: AppPreferences
) : PostponableDialogManager() {

    /**
     * Holds the previous battery reading; -1 means no reading yet, which the low and major checks
     * treat as a first connection.
     */
    private var lastBatteryLevel = -1
    /**
     * Receives only MAJOR battery alerts; critical levels produce a dialog instead of an entry
     * here.
     */
    private val batteryAlertSubject = BehaviorSubject.m1<BatteryAlert>()
    val lastBatteryAlert: BatteryAlert?
        get() = batteryAlertSubject.p1()
    /**
     * Holds the previous free space percent of the device volume; -1 means unknown, so the next
     * reading at or below 10 raises the storage alert.
     */
    private var lastFreeSpacePercent = -1f

    /**
     * Listening starts at construction, so alerts can fire as soon as the delegate exists.
     */
    init {
        subscribeToDeviceEvents()
    }

    fun observeBatteryAlerts(): Observable<BatteryAlert> = batteryAlertSubject.b()

    /**
     * Used by the not-formatted check, so that dialog only appears while a connection is in the
     * INITIATED state.
     */
    private fun isConnectionInitiated(): Boolean {
        return deviceStateModel.connectionState?.state == HbConnectionStateDto.State.INITIATED
    }

    /**
     * A null reading only logs a warning, and the battery level is not updated for it.
     */
    private fun handleDeviceInfo(info: DeviceInfo?) {
        if (info != null) {
            checkBatteryLevel(info, false)
            checkTemperatureStatus(info)
        } else {
            logger.warn("Device info unavailable (is null)")
        }
    }

    /**
     * Re-checks the current device info when an ingest or clone is about to be queued; the
     * refreshing flag widens the low battery check for that case.
     */
    private fun refreshBatteryStatus() {
        val info = deviceStateModel.deviceInfo
        checkBatteryLevel(info, true)
    }

    /**
     * Decides whether the critical battery dialog is shown. It must run before lastBatteryLevel is
     * overwritten, because it compares against the previous reading.
     */
    private fun shouldShowLowBatteryDialog(
        batteryLevel: Int,
        charging: Boolean,
        refreshing: Boolean
    ): Boolean {
        // On the first reading, any level from 0 to 10 counts as low. After that, only the exact
        // checkpoints do, so a later reading of 9 shows nothing while 10 or 5 does.
        val debugBatteryAlwaysLowFirst = lastBatteryLevel == -1 && batteryLevel <= 10
        val nowBatteryLevelOrder = batteryLevel in batteryCriticalLevels
        // While an ingest operation exists, 20 is also a checkpoint, and on a refresh any level
        // from 1 to 20 qualifies. For example, a refresh at 17 with an ingest running gives true.
        val ingestAtWarning = operationsModel.hasOperationByType(FileOperation.Type.INGEST) &&
                (batteryLevel in batteryWarningLevels ||
                        (refreshing && batteryLevel > 0 && batteryLevel <= 20))
        val isLow = debugBatteryAlwaysLowFirst || nowBatteryLevelOrder || ingestAtWarning
        // A charging device or a negative level never shows the dialog, even when one of the low
        // conditions matched.
        return isLow && !charging && batteryLevel >= 0
    }

    /**
     * Decides whether a MAJOR alert is emitted: the level falls into 11..20 from an unknown level
     * or from above 20, with no charging and no ingest running.
     */
    private fun shouldShowMajorBatteryAlert(
        batteryLevel: Int,
        charging: Boolean
    ): Boolean {
        val lastBatteryAlert = lastBatteryLevel
        val fromInitialToMajor = lastBatteryAlert == -1 && batteryLevel in 11..20
        // A drop from 25 to 15 qualifies. A drop from 15 to 12 does not, because the previous
        // level is not above 20, so the alert fires once per entry into the band.
        val fromNormalToMajor = lastBatteryAlert > 20 && batteryLevel in 11..20
        val isMajor = fromInitialToMajor || fromNormalToMajor
        return isMajor && !charging && !operationsModel.hasOperationByType(FileOperation.Type.INGEST)
    }

    override val loggerTag: String get() = "HbStateAlertsDelegate"

    private fun buildNotFormattedDialog(): BaseDialogFragment =
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(resourceManager.getString(R.string.dialog_device_not_formatted_title))
                .message(
                    String.format(
                        resourceManager.getString(R.string.dialog_device_not_formatted_message),
                        deviceStateModel.deviceName
                    )
                )
                .positiveButtonText(resourceManager.getString(R.string.dialog_device_not_formatted_button))
                .build()
        )

    private fun buildCriticalBatteryDialog(
        batteryLevelText: String,
        criticalBatteryText: String,
        colorRes: Int
    ): BaseDialogFragment = AlertFragmentDialog.newInstance(
        AlertFragmentDialog.InitData.builder()
            .title(batteryLevelText)
            .titleColor(resourceManager.getColor(colorRes))
            .message(criticalBatteryText)
            .positiveButtonText(resourceManager.getString(R.string.dialog_critical_battery_button))
            .build()
    )

    /**
     * Chooses the message by band: 11..20, 6..10 and 1..5 each get their own text. Everything
     * else, including 0, a negative level or a level above 20, uses the zero-level text.
     */
    private fun buildCriticalBatteryText(
        deviceName: String,
        batteryLevel: Int
    ): String = when {
        batteryLevel in 11..20 -> resourceManager.getStringFormatted(
            R.string.dialog_critical_battery_20_10_text, deviceName
        )
        batteryLevel in 6..10 -> resourceManager.getStringFormatted(
            R.string.dialog_critical_battery_10_5_text, deviceName
        )
        batteryLevel in 1..5 -> resourceManager.getStringFormatted(
            R.string.dialog_critical_battery_4_1_text, deviceName
        )
        else -> resourceManager.getStringFormatted(
            R.string.dialog_critical_battery_0_text, deviceName
        )
    }

    /**
     * Levels of 10 and below get a red title and higher levels the normal text color. A critical
     * dialog at 20 during an ingest therefore has a normal-colored title.
     */
    private fun getBatteryLevelColor(batteryLevel: Int): Int =
        if (batteryLevel <= 10) R.color.red else R.color.text_primary

    /**
     * Evaluates both battery conditions against the previous reading, then stores the new level.
     * The critical dialog takes priority, so a reading that meets both conditions emits no MAJOR
     * alert.
     */
    private fun checkBatteryLevel(info: DeviceInfo, refreshing: Boolean) {
        logger.debug("Check battery level: {}, is charging: {}", info.batteryLevel, info.charging)
        val batteryLevel: Int = info.batteryLevel
        val isCritical = shouldShowLowBatteryDialog(batteryLevel, info.charging, refreshing)
        val isMajor = shouldShowMajorBatteryAlert(batteryLevel, info.charging)
        // The level must be stored after both checks; storing it earlier would make the
        // first-reading and drop-from-above-20 conditions compare a level with itself.
        lastBatteryLevel = batteryLevel
        if (isCritical) {
            val title = resourceManager.getStringFormatted(
                R.string.dialog_critical_battery_title,
                batteryLevel
            )
            val criticalBatteryText = buildCriticalBatteryText(deviceStateModel.deviceName, batteryLevel)
            val dialog = buildCriticalBatteryDialog(
                title,
                criticalBatteryText,
                getBatteryLevelColor(batteryLevel)
            )
            scheduleDialog { showOrQueue(dialog) }
            // create a major battery alert
        } else if (isMajor) {
            batteryAlertSubject.c(
                BatteryAlert(
                    BatteryAlert.Type.MAJOR,
                    batteryLevel,
                    false
                )
            )
        }
    }

    /**
     * Only the first HUMMINGBIRD source is considered. With no such source, the stored percent is
     * reset so that a later connection can alert again.
     */
    private fun checkLowFreeSpace(volumes: List<FileSource>) {
        val hbSource =
            volumes.firstOrNull { it.getType() === OpenableSource.Type.HUMMINGBIRD }
        if (hbSource == null) {
            lastFreeSpacePercent = -1f
            return
        }
        // Skips when the previous reading is known and already at or below 10. For example, 15
        // then 8 shows the alert, but 8 then 7 does not.
        var skip = lastFreeSpacePercent != -1f && !(lastFreeSpacePercent > 10)
        // Skips when the current percent is above 10, and also when it is NaN, since the negated
        // comparison is then true.
        skip = skip || !(hbSource.freeSpacePercent <= 10)
        // A free space of -1 marks an unknown value, so no alert is shown. The percent is still
        // stored on the next line, which clears the repeat guard.
        skip = skip || hbSource.freeSpace == -1L
        lastFreeSpacePercent = hbSource.freeSpacePercent
        if (!skip) {

            // The amount shown is computed from total size minus used, not from freeSpace. Zero
            // free bytes chooses the storage-full dialog, and anything else the almost-full text
            // with the formatted size and device name.
            val totalFree = hbSource.totalSize - hbSource.totalUsed
            val dialog = if (totalFree == 0L)
                buildStorageFullDialog()
            else
                buildStorageAlmostFullDialog(
                    String.format(
                        resourceManager.getString(R.string.dialog_storage_almost_full_text),
                        DisplayFormats.formatSize(resourceManager.resources, totalFree),
                        deviceStateModel.deviceName
                    )
                )
            scheduleDialog { showOrQueue(dialog) }
        }
    }

    private fun buildStorageAlmostFullDialog(text: String): BaseDialogFragment =
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(resourceManager.getString(R.string.dialog_storage_almost_full_title))
                .message(text)
                .positiveButtonText(resourceManager.getString(R.string.ok))
                .build()
        )

    private fun buildStorageFullDialog(): BaseDialogFragment =
        AlertFragmentDialog.newInstance(
            AlertFragmentDialog.InitData.builder()
                .title(resourceManager.getString(R.string.error_ingest_storage_full_title))
                .message(resourceManager.getString(R.string.error_ingest_storage_full_message))
                .positiveButtonText(resourceManager.getString(R.string.ok))
                .build()
        )

    /**
     * Only WARNING and CRITICAL set both title and message; every other status leaves them empty,
     * and no dialog is shown.
     */
    private fun checkTemperatureStatus(info: DeviceInfo) {
        val status = info.temperatureStatus
        logger.debug("Check temperature status: {}", status)
        var title = ""
        var message = ""
        when (status) {
            DeviceInfo.TemperatureStatus.WARNING -> {
                title = resourceManager.getString(R.string.dialog_temperature_high_title)
                message = resourceManager.getString(R.string.dialog_temperature_high_message)
            }
            DeviceInfo.TemperatureStatus.CRITICAL -> {
                title = resourceManager.getString(R.string.dialog_temperature_critical_title)
                message = resourceManager.getString(R.string.dialog_temperature_critical_message)
            }
            else -> logger.debug("Temperature status is normal")
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            // A status equal to the one already stored in preferences is not shown again, unless
            // the reading is a DebugDeviceInfo, which always shows it.
            if (preferencesManager.alertTemperatureShown !== status || info is DebugDeviceInfo) {
                val dialog =
                    buildTemperatureDialog(status, title, message)
                scheduleDialog { showOrQueue(dialog) }
            }
        }
    }

    private fun buildTemperatureDialog(
        status: DeviceInfo.TemperatureStatus,
        title: String,
        message: String
    ): BaseDialogFragment = AlertFragmentDialog.newInstance(
        AlertFragmentDialog.InitData.builder()
            .title(title)
            .message(message)
            .positiveButtonText(resourceManager.getString(R.string.ok))
            .titleColor(resourceManager.getColor(R.color.red))
            .build()
    ).apply {
        // Both the second and the fifth action store the status, so the same temperature level
        // stays quiet until the status changes.
        setSecondAction { preferencesManager.setAlertTemperatureShown(status) }
        setFifthAction { preferencesManager.setAlertTemperatureShown(status) }
    }

    /**
     * Shows alert that device was removed without using safe eject option.
     */
    private fun showUnsafeEjectDialog(source: FileSource) {
        // A source that was not in use when it went away produces no dialog.
        if (!source.isUsed()) {
            logger.debug("Device seems to be ejected safely. Ignore...")
            return
        }
        logger.warn("Unsafe device eject: {}", source)
        // The tag includes the device id, so each removed device gets its own dialog tag. The
        // dialog cannot be cancelled and does not wait for the profile check.
        val data = AlertFragmentDialog.InitData.builder()
            .title(resourceManager.getString(R.string.dialog_unsafe_eject_title))
            .titleColor(resourceManager.getColor(R.color.red))
            .message(resourceManager.getString(R.string.dialog_unsafe_eject_message))
            .positiveButtonText(resourceManager.getString(R.string.ok))
            .tag("unsafe_device_eject" + source.getDeviceId())
            .build()
        val dialog = AlertFragmentDialog.newInstance(
            data
        )
        dialog.isCancelable = false
        showOrQueue(dialog)
    }

    /**
     * Each stream is registered under its own key. The device updates stream is subscribed twice,
     * once for free space and once for the not-formatted check.
     */
    private fun subscribeToDeviceEvents() {
        subscriptions.subscribeNextCached(
            "battery_level",
            deviceStateModel.subscribeToDeviceInfo(),
            {
                handleDeviceInfo(it)
            }
        )
        subscriptions.subscribeNextCached(
            "free_space",
            deviceStateModel.subscribeToDevicesUpdates(),
            {
                checkLowFreeSpace(it)
            }
        )
        subscriptions.subscribeNextCached(
            "unsafe_device_eject",
            deviceStateModel.subscribeToEjectedDevices(),
            {
                showUnsafeEjectDialog(it)
            }
        )
        subscriptions.subscribeNextCached(
            "disk_formatted",
            deviceStateModel.subscribeToDevicesUpdates()
                .F {
                    // The dialog needs both conditions: no HUMMINGBIRD source reports any volume,
                    // and the connection is INITIATED.
                    noVolumesMounted(it)
                }
                .F {
                    isConnectionInitiated()
                },
            {
                showOrQueue(buildNotFormattedDialog())
            }
        )
        subscriptions.subscribeNextCached(
            "ingest_operations",
            operationsModel.fileOperationsObservable
                .I {
                    // Each list of file operations is turned into its items, so the predicate
                    // below sees one operation at a time.
                    Observable.P(it)
                }
                .F {
                    // Only ingest or clone operations in READY_TO_BE_QUEUED trigger the battery
                    // refresh.
                    FileOperationUtils.isIngestOrClone(it) && it.state === FileOperation.State.READY_TO_BE_QUEUED
                },
            {
                refreshBatteryStatus()
            }
        )
        val ingestConfigs = deviceStateModel.observeIngestConfig()
        subscriptions.subscribeNextOnMain(
            ingestConfigs,
            {
                handleIngestConfigChanged(it)
            }
        )
    }

    private fun handleIngestConfigChanged(config: IngestConfig) {
        // A missing incremental flag counts as off.
        val shouldShowIncremental = config.incremental ?: false
        // The dialog appears once, until the preference records that it was shown.
        if (shouldShowIncremental && !preferencesManager.isIncrementalUpdateShown) {
            val data = AlertFragmentDialog.InitData.builder()
                .title(resourceManager.getString(R.string.dialog_incremental_enabled_title))
                .message(resourceManager.getString(R.string.dialog_incremental_enabled_message))
                .positiveButtonText(resourceManager.getString(R.string.dialog_incremental_enabled_positive))
                .negativeButtonText(resourceManager.getString(R.string.dialog_incremental_enabled_negative))
                .build()
            val dialog = AlertFragmentDialog.newInstance(
                data
            )
            dialog.isCancelable = false
            // The third action opens the COPIES settings page but does not set the shown flag.
            dialog.setThirdAction {
                AppNavigator.openSettingsPage(
                    activity,
                    SettingsPageItem.COPIES
                )
            }
            // The fifth and second actions both record the dialog as shown, which stops it from
            // appearing again.
            dialog.setFifthAction { preferencesManager.setIncrementalUpdateShown(true) }
            dialog.setSecondAction { preferencesManager.setIncrementalUpdateShown(true) }
            showOrQueue(dialog)
        }
    }

    // Runs the action once the user profile is complete
    private fun scheduleDialog(function: () -> Unit) {
        // Battery, storage and temperature dialogs wait here. Each call adds its own subscription,
        // which ends after its one run.
        subscriptions.subscribeNext(
            userInfoInteractor.userInfo
                .b0 { !UserProfileChecks.isProfileIncomplete(it) }
                .F { it == true }
                .S0(1),
            {
                function.invoke()
            }
        )
    }

    /**
     * The critical levels are exact checkpoints compared with the in operator, not ranges. The
     * warning list adds 20 and applies only while an ingest operation exists.
     */
    companion object {
        private val batteryCriticalLevels = listOf(10, 5, 1, 0)
        private val batteryWarningLevels = listOf(20, 10, 5, 1, 0)
    }

    /**
     * Returns true when no HUMMINGBIRD source has a non-empty volume list. This includes a list
     * with no HUMMINGBIRD source at all, or an empty list.
     */
    private fun noVolumesMounted(volumes: List<FileSource>): Boolean {
        return volumes
            .filter { it.getType() === OpenableSource.Type.HUMMINGBIRD }
            .none {
                !it.volumes.isNullOrEmpty()
            }
    }
}
