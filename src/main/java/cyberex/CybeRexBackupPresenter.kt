/*
 * Drives the settings screen that chooses where proof sheets are backed up: the local device or
 * one of the external cloud providers. loadData builds the list of external providers, re-applies
 * the type stored in AppPreferences and subscribes to the interactor's progress stream, which
 * updates the buttons and rebuilds rows as runs finish. A click on a cloud provider first passes a
 * network check, then asks the view to show that provider's sign-in. onSignInSucceeded logs out
 * the other clients, stores the type and restarts the backup; selectLocalBackup logs out every
 * client and, once storage access is granted, switches to local backup. The backupType field
 * mirrors the stored type and is used to ignore repeat clicks, while deleteItems and
 * cancelDeleteRequest share one delete subscription.
 */
package cyberex

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import app.manager.StorageAccessManager
import app.platform.NetworkMonitor
import app.presenter.BasePresenter
import app.fenbelor.CybeRexBackupInteractor
import app.fenbelor.CybeRexStorageDeleter
import app.storage.StorageProvider
import app.toolbar.state.ToolbarStateHolder
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import alerts.CybeRexAlertsDelegate
import app.prefs.AppPreferences
import cloud.CloudClientRegistry
import cloud.SignInClient
import xn.m_2

import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus.FAILED_STORAGE_ACCESS as ACCESS_SIGN_IN
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus.FAILED
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus.FAILED_INSUFFICIENT_SPACE as INSUFFICIENT_SPACE
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus.FAILED_NO_CONNECTION as NO_INTERNET
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus.FAILED_CREDENTIALS as RETRY_SIGN_IN
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType.LOCAL
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType.NONE
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult
import com.selnobex.odonata.app.R

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

class CybeRexBackupPresenter : BasePresenter<CybeRexBackupView>() {

    @Inject internal lateinit var resourceManager: SystemResources
    @Inject internal lateinit var cybeRexBackupInteractor: CybeRexBackupInteractor
    @Inject internal lateinit var cybeRexDeleteInteractor: CybeRexStorageDeleter
    @Inject internal lateinit var storageAccessManager: StorageAccessManager
    @Inject internal lateinit var cybeRexAlertsDelegate: CybeRexAlertsDelegate
    @Inject internal lateinit var localDeviceStateModel: LocalDeviceStateModel
    @Inject internal lateinit var preferencesManager: AppPreferences
    @Inject internal lateinit var toolbarStateInteractor: ToolbarStateHolder
    @Inject internal lateinit var androidNetworkManager: NetworkMonitor

    /**
     * Set only by setBackupEnabled, so it tracks whether backup was last enabled or disabled; read
     * only by updateDialogState.
     */
    private var inProgress: Boolean = false
    /**
     * Holds the handle returned by the latest deleteItems call; each new call overwrites it and
     * nothing resets it to null.
     */
    private var deleteSubscription: m_2? = null
    /**
     * In-memory copy of the selected type, NONE until restoreBackupState or a selection sets it;
     * compared against clicked types to ignore repeat selections.
     */
    private var backupType: CybeRexBackupType = CybeRexBackupType.NONE

    override fun getAnalyticsScreen(): ScreenName? =
            ScreenName.SETTINGS_PROOF_SHEET

    /**
     * The lateinit fields are filled only by this injection, so it has to run before any method
     * that reads them, or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun setUpView() {
        Injector.getComponent(InjectorKey.SettingsKey).inject(
                this)
    }

    /**
     * The external rows are built first so they exist before restoreBackupState marks one as
     * selected; the progress subscription comes last, after backupType has been restored.
     */
    override fun loadData() {
        super.loadData()
        updateBackupItemList()
        restoreBackupState()
        observeBackupInProgress()
    }

    override fun attachView(view: CybeRexBackupView?) {
        super.attachView(view)
        // The toolbar is re-posted on every attach, and the delegate is muted here and unmuted in
        // detachView, so the two calls stay paired for each attach.
        toolbarStateInteractor.postAppearance(buildToolbarAppearance())
        cybeRexAlertsDelegate.mute2()
    }

    override fun detachView(view: CybeRexBackupView?) {
        super.detachView(view)
        cybeRexAlertsDelegate.unMute2()
    }

    /**
     * The network error is shown only when backup was enabled while no type is held in memory; in
     * every other combination the dialog is hidden.
     */
    fun updateDialogState() {
        if (inProgress && backupType == CybeRexBackupType.NONE) {
            view.showNetworkError()
        } else {
            view.hideDialog()
        }
    }

    private fun buildToolbarAppearance(): ToolbarAppearance =
            ToolbarAppearance.builder()
                    .toggleState(ToolbarIcon.BACK)
                    .title(resourceManager.getString(R.string.sidemenu_proof_sheets))
                    .build()


    /**
     * Worked case: a stored DROPBOX is external, so backupType becomes DROPBOX, backup is enabled
     * and the list is rebuilt. A stored type that is neither LOCAL nor external, such as NONE,
     * goes through setBackupEnabled(false), which also logs out all clients and clears backup
     * records.
     */
    private fun restoreBackupState() {
        val type = preferencesManager.readCybeRexBackupType()
        when {
            type == LOCAL -> restoreLocalBackup()
            type.external -> {
                restoreExternalBackup(type)
                updateBackupItemList()
            }
            else -> {
                logger.warn("No one backup type is selected")
                setBackupEnabled(false)
            }
        }
    }

    private fun restoreLocalBackup() {
        backupType = LOCAL
        setBackupEnabled(true)
        view.hideDetails()
        view.showItemDetails(createItem(LOCAL))
        view.onBackupStarted()
    }

    /**
     * Same branches as restoreBackupState but with no fallback, so a stored NONE leaves state,
     * sign-ins and backup records untouched when returning from sign-in.
     */
    private fun restoreBackupSelection() {
        val type = preferencesManager.readCybeRexBackupType()
        when {
            type == LOCAL -> restoreLocalBackup()
            type.external -> {
                restoreExternalBackup(type)
                updateBackupItemList()
            }
        }
    }

    private fun restoreExternalBackup(type: CybeRexBackupType) {
        backupType = type
        setBackupEnabled(true)
        view.hideDetails()
        view.showSelectedType(type)
        view.onBackupStarted()
    }

    /**
     * Each emission updates the buttons. When a run finishes, the rows are rebuilt because their
     * subtitle and status message are read from preferences at creation time: only the local
     * details row for LOCAL, and the external list otherwise.
     */
    private fun observeBackupInProgress() {
        requestManager.subscribeNextOnMain(cybeRexBackupInteractor.backupProgressStatus,
                { backupInProgress ->
                    updateBackupButtons(backupInProgress)
                    if (!backupInProgress) {
                        if (preferencesManager.readCybeRexBackupType() == LOCAL) {
                            view.showItemDetails(createItem(LOCAL))
                        } else {
                            updateBackupItemList()
                        }
                    }
                })
    }

    /**
     * Worked cases: an external type while running gives showInitialType plus showWarning; LOCAL
     * while running gives showError plus showLoading; anything not running, including NONE, gives
     * showWarning plus showLoading. The === on an enum compares the same way as ==.
     */
    private fun updateBackupButtons(inProgressNow: Boolean) {
        val type = preferencesManager.readCybeRexBackupType()
        if (type.external && inProgressNow) {
            view.showInitialType(type)
            view.showWarning()
        } else if (type === LOCAL && inProgressNow) {
            view.showError()
            view.showLoading()
        } else {
            view.showWarning()
            view.showLoading()
        }
    }

    /**
     * Only types whose external flag is set are listed; LOCAL is shown separately through
     * showItemDetails.
     */
    private fun updateBackupItemList() {
        val types = CybeRexBackupType.values().filter { it.external }
        view.showItems(types.map { type -> createItem(type) })
    }

    /**
     * Subtitle and message come from the single stored last-success time and status, so every item
     * built at the same moment carries the same values, and rebuilding an item is how it picks up
     * new ones.
     */
    private fun createItem(type: CybeRexBackupType): CybeRexBackupItem = CybeRexBackupItem(
            type, getBackupIcon(type), getBackupTitle(type)).apply {
        setSubtitle(buildLastBackupTime())
        setMessage(buildStatusMessage(type))
    }

    /**
     * Only the three cloud providers and LOCAL are mapped; any other type, such as NONE, throws,
     * so callers must pass only those.
     */
    private fun getBackupIcon(type: CybeRexBackupType): Int = when (type) {
        CybeRexBackupType.GOOGLE_DRIVE -> R.drawable.ic_google_drive
        CybeRexBackupType.DROPBOX -> R.drawable.ic_dropbox
        CybeRexBackupType.ONEDRIVE -> R.drawable.ic_onedrive
        LOCAL -> R.mipmap.ic_launcher
        else -> throw IllegalArgumentException("Backup type isn't supported")
    }

    private fun getBackupTitle(type: CybeRexBackupType): String =
        when (type) {
            CybeRexBackupType.GOOGLE_DRIVE -> resourceManager.getString(R.string.cloud_storage_google_drive)
            CybeRexBackupType.DROPBOX -> resourceManager.getString(R.string.cloud_storage_dropbox)
            CybeRexBackupType.ONEDRIVE -> resourceManager.getString(R.string.cloud_storage_onedrive)
            LOCAL -> resourceManager.getString(R.string.settings_proof_sheet_backup_local_title)
            else -> throw IllegalArgumentException("Backup type isn't supported")
        }

    /**
     * Returns an empty string when no status is stored or the status is not a failure. The two
     * sign-in failures return text with a clickable part: the span starts where the link string is
     * found in the message and ends after its length. If the link starts at index 12 and is 7
     * characters long, the span covers 12 to 19.
     */
    private fun buildStatusMessage(type: CybeRexBackupType): CharSequence {
        val status: CybeRexBackupStatus = preferencesManager.cybeRexBackupStatus ?: return ""
        when (status) {
            FAILED -> return resourceManager.getString(R.string.settings_proof_sheet_backup_failed)
            NO_INTERNET -> return resourceManager.getString(R.string.settings_proof_sheet_backup_no_internet_failed)
            INSUFFICIENT_SPACE -> return resourceManager.getString(R.string.settings_proof_sheet_backup_insufficient_space_failed)
            RETRY_SIGN_IN -> {
                val text = resourceManager.getString(R.string.settings_proof_sheet_backup_retry_sign_in_failed)
                val link = resourceManager.getString(R.string.settings_proof_sheet_backup_retry_sign_in)
                val spannableString = SpannableStringBuilder(text)
                val linkIndex = text.indexOf(link)
                val spanLength = linkIndex + link.length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // force = true skips the same-type shortcut in handleBackupItemClicked, so
                        // this goes on to the network check and sign-in again.
                        handleBackupItemClicked(type, true)
                    }
                }, linkIndex, spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannableString
            }
            ACCESS_SIGN_IN -> {
                val text = resourceManager.getString(R.string.settings_proof_sheet_backup_access_sign_in_failed)
                val link = resourceManager.getString(R.string.settings_proof_sheet_backup_access_sign_in)
                val spannableString = SpannableStringBuilder(text)
                val linkIndex = text.indexOf(link)
                val spanLength = linkIndex + link.length
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Forces local selection even when LOCAL is already held, so storage
                        // access is checked and the backup restarted.
                        selectLocalBackup(true)
                    }
                }, linkIndex, spanLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannableString
            }
            else -> return ""
        }
    }

    /**
     * A stored time of zero or less means no successful backup and yields an empty subtitle. A
     * positive value is treated by DateFormat as epoch milliseconds and formatted as
     * month/day/year and 24-hour time in the default locale.
     */
    private fun buildLastBackupTime(): String {
        val backupTime = preferencesManager.cybeRexLastSuccessTime
        return if (backupTime > 0) {
            val backupTimeStr = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(backupTime)
            resourceManager.getStringFormatted(R.string.settings_proof_sheet_backup_last_time_format, backupTimeStr)
        } else ""
    }

    /**
     * Re-clicking the current type without force never signs in again: a failure status restarts
     * the backup, any other status does nothing. Example: backupType is DROPBOX and the status is
     * NO_INTERNET, so clicking DROPBOX only calls startBackup. Other clicks need a connection and
     * then open the provider's sign-in; LOCAL or NONE only log a warning.
     */
    fun handleBackupItemClicked(type: CybeRexBackupType, force: Boolean) {
        logger.debug("handleBackupItemClicked(type: $type, force: $force). Current status: ${preferencesManager.cybeRexBackupStatus} Current type: $backupType")
        if (backupType == type && !force) {
            // If status isn't success then try to get back status
            when(preferencesManager.cybeRexBackupStatus) {
                FAILED,
                NO_INTERNET,
                INSUFFICIENT_SPACE,
                RETRY_SIGN_IN,
                ACCESS_SIGN_IN -> cybeRexBackupInteractor.startBackup()
                else -> {}
            }
            return
        }

        if (!androidNetworkManager.isConnected) {
            // Proof sheet backup is only allowed if network is available
            view.updateItemState(type, force)
            return
        }
        when (type) {
            CybeRexBackupType.GOOGLE_DRIVE -> startGoogleDriveSignIn()
            CybeRexBackupType.DROPBOX -> startDropboxSignIn()
            CybeRexBackupType.ONEDRIVE -> startOneDriveSignIn()
            else -> logger.warn("Backup type isn't supported")
        }
    }

    fun hideDialog2() {
        view.hideDialog()
    }

    /**
     * logoutAll runs before the access check, so cloud clients are signed out even if access is
     * later denied.
     */
    fun selectLocalBackup(force: Boolean = false) {
        // Clicking onto FAILED status forces the backup enabling
        if (backupType == LOCAL && !force) return
        analyticsTracker.trackEvent(
                AnalyticsEvent.SETTINGS_PROOF_SHEET_LOCAL)
        logoutAll()
        checkLocalStorageAccess()
    }

    /**
     * With access already granted, local backup is enabled at once. Otherwise access is requested:
     * the first callback enables local backup, and the second hides loading only when access was
     * refused.
     */
    private fun checkLocalStorageAccess() {
        val availableOnLocal = storageAccessManager.canModifyItems(
                listOf(localDeviceStateModel.offlineDirectoryExplorerItem))
        if (!availableOnLocal) {
            storageAccessManager.requestAccess(
                    listOf(localDeviceStateModel.offlineDirectoryExplorerItem),
                    { enableLocalBackup() },
                    { accessGranted -> if (!accessGranted) hideLoading() })
        } else {
            enableLocalBackup()
        }
    }

    private fun enableLocalBackup() {
        logger.debug("Local storage is enabled")
        backupType = LOCAL
        // The type is saved and the running backup is stopped and its records cleared before a
        // new one starts, so the restart backs every sheet up with LOCAL already stored.
        preferencesManager.setCybeRexBackupType(LOCAL)
        cybeRexBackupInteractor.clearBackup()
        cybeRexBackupInteractor.startBackup()
        view.showItemDetails(createItem(LOCAL))
        view.onBackupStarted()
    }

    fun showLoading2() {
        view.onDone()
    }

    fun showRetry2() {
        view.showEmptyState()
    }

    /**
     * The view navigates back whether or not a delete was ever started. With a handle present, o
     * is called on it only when its e returns false.
     */
    fun cancelDeleteRequest() {
        deleteSubscription?.let {
            val terminate = if (!it.e()) it else null
            terminate?.o()
        }
        view.navigateBack()
    }

    /**
     * Success and error both navigate back. On success the status picks the view call: SUCCESS
     * calls onBackupFinished, INCOMPLETE refreshes the items, and any other status shows that no
     * backup exists. An error is only logged.
     */
    fun deleteItems(result: CybeRexRestoreResult) {
        view.showProgress()
        deleteSubscription = requestManager.subscribeSingle(
                cybeRexDeleteInteractor.deleteItems(result.items),
                { deleteResult ->
                    logger.debug("Deleting successfully done")
                    view.navigateBack()
                    when (deleteResult.status) {
                        CybeRexStorageDeleter.DeleteResult.DeleteStatus.SUCCESS -> view.onBackupFinished()
                        CybeRexStorageDeleter.DeleteResult.DeleteStatus.INCOMPLETE -> view.refreshItems()
                        else -> view.showNoBackup()
                    }
                },
                { throwable: Throwable? ->
                    logger.warn("Error while deleting items: ", throwable)
                    view.navigateBack()
                })
    }

    /**
     * The three sign-in starters differ only in provider and analytics event. None of them changes
     * backupType or preferences; that happens only in onSignInSucceeded.
     */
    private fun startGoogleDriveSignIn() {
        view.onRetry()
        view.showDetails(StorageProvider.GOOGLE_DRIVE)
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_PROOF_SHEET_GOOGLE_DRIVE)
    }

    private fun startOneDriveSignIn() {
        view.onRetry()
        view.showDetails(StorageProvider.ONEDRIVE)
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_PROOF_SHEET_ONEDRIVE)
    }

    private fun startDropboxSignIn() {
        view.onRetry()
        view.showDetails(StorageProvider.DROPBOX)
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_PROOF_SHEET_DROPBOX)
    }

    /**
     * Uses restoreBackupSelection rather than restoreBackupState, so a stored NONE does not
     * trigger the disable path with its logouts.
     */
    fun onSignInResumed() {
        view.showDialog()
        restoreBackupSelection()
    }

    fun onSignInSucceeded(storage: StorageProvider) {
        logger.debug("Sign in succeed: {}", storage)
        view.showDialog()
        // Every client except the signed-in provider is logged out, so only one cloud account
        // stays signed in.
        logoutOthers(storage)
        // The backup is stopped and its records cleared before the type changes and restarted
        // after. A provider not listed below leaves the type as it was but still restarts the
        // backup.
        cybeRexBackupInteractor.clearBackup()
        when (storage) {
            StorageProvider.GOOGLE_DRIVE -> setBackupType(CybeRexBackupType.GOOGLE_DRIVE)
            StorageProvider.DROPBOX -> setBackupType(CybeRexBackupType.DROPBOX)
            StorageProvider.ONEDRIVE -> setBackupType(CybeRexBackupType.ONEDRIVE)
            else -> {}
        }
        cybeRexBackupInteractor.startBackup()
    }

    /**
     * The in-memory and stored type are set before the list is rebuilt, so the new rows and the
     * selected marker match the stored preference.
     */
    private fun setBackupType(type: CybeRexBackupType) {
        backupType = type
        preferencesManager.setCybeRexBackupType(type)
        updateBackupItemList()
        view.showSelectedType(type)
        view.onBackupStarted()
    }

    private fun hideLoading() {
        view.onCancel()
    }

    private fun logoutAll() {
        logoutOthers(null)
    }

    /**
     * A null argument excludes nothing, so every provider is logged out. Providers with no
     * registered client are skipped. Logout results are only logged, so a failed logout neither
     * stops the loop nor changes any state.
     */
    private fun logoutOthers(sp: StorageProvider?) {
        StorageProvider.values().filter { it != sp }.forEach { p: StorageProvider ->
            CloudClientRegistry.getClient(p)?.logout(object : SignInClient.ItemListener {
                override fun onSuccess() {
                    logger.debug("Logged out from {} is succeed", p)
                }
                override fun onFailure(exception: Exception) {
                    logger.warn("Error while logged out: ", exception)
                }
            })
        }
    }

    /**
     * inProgress follows isEnabled either way, and the analytics event is sent for both enabling
     * and disabling. Enabling only asks the view to confirm and leaves the type and the backup
     * untouched.
     */
    fun setBackupEnabled(isEnabled: Boolean) {
        inProgress = isEnabled
        if (isEnabled) {
            view.showConfirm()
        } else {
            // Disabling resets everything: all clients are logged out, NONE is stored as the type
            // and the backup is stopped and its records cleared.
            view.showSuccess()
            view.showRetry()
            view.showWarning()
            view.showLoading()
            view.dismiss()
            logoutAll()
            backupType = NONE
            preferencesManager.setCybeRexBackupType(NONE)
            cybeRexBackupInteractor.clearBackup()
        }
        analyticsTracker.trackEvent(AnalyticsEvent.SETTINGS_PROOF_SHEET_BACKUP)
    }

    /**
     * Gives other code access to the injected preferences; the same restriction applies, so it
     * throws if called before setUpView has injected them.
     */
    fun getPreferencesManager(): AppPreferences {
        return preferencesManager
    }

    companion object

}
