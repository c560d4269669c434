/*
 * Turns the end of a backup run into an alert dialog. The interactor's backup progress stream is
 * filtered so that only false values pass. Each of those is replaced by the backup status stored
 * in preferences at that moment. Five failure statuses each lead to a dialog built from string
 * resources and handed to showOrQueue from the base class. The dialog's second action opens the
 * backup settings page when an activity is present. Stream errors are logged as warnings.
 */
package alerts

import app.navigation.AppNavigator
import app.prefs.AppPreferences as PreferencesManager
import app.fenbelor.CybeRexBackupInteractor
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog
import com.selnobex.eagle_eye.app.presentation.common.android.dialogs.implementation.AlertFragmentDialog.InitData
import com.selnobex.eagle_eye.app.presentation.settings.page.main.SettingsPageItem as SettingKey
import com.selnobex.odonata.app.R
import rx.functions.Action1
import rx.functions.Func1

class CybeRexAlertsDelegate(
    cybeRexBackupInteractor: CybeRexBackupInteractor,
    preferencesManager: PreferencesManager,
    private val resourceManager: SystemResources
) : PostponableDialogManager() {

    init {
        // Example: an emitted true is dropped by the inverting filter, while a false passes and is
        // mapped to the saved status, so dialogs follow only false values.
        subscriptions.observe(cybeRexBackupInteractor.backupProgressStatus
                .filter(InvertBoolean.INVERT)
                .map(BackupStatusMapper(preferencesManager)),
                Action1<CybeRexBackupStatus> {
                    // The insufficient-space status gets its own dialog, four other failure
                    // statuses share one dialog, and every remaining status produces no dialog.
                    when (it) {
                        CybeRexBackupStatus.FAILED_INSUFFICIENT_SPACE -> showInsufficientSpaceDialog()
                        CybeRexBackupStatus.FAILED,
                        CybeRexBackupStatus.FAILED_NO_CONNECTION,
                        CybeRexBackupStatus.FAILED_CREDENTIALS,
                        CybeRexBackupStatus.FAILED_STORAGE_ACCESS -> showBackupFailedDialog()
                        else -> {}
                    }
                },
                Action1<Throwable> { logger.warn("Error while observing backup progress: ", it) }
        )
    }

    private fun buildBackupFailedDialog(): AlertFragmentDialog {
        val dialog = AlertFragmentDialog.newInstance(InitData.builder()
                .title(resourceManager.getString(R.string.proof_sheet_backup_failed_title))
                .message(resourceManager.getString(R.string.proof_sheet_backup_failed_message))
                .positiveButton(resourceManager.getString(R.string.dialog_proof_sheet_cloud_credentials_positive))
                .negativeButton(resourceManager.getString(R.string.dialog_proof_sheet_cloud_credentials_negative))
                .build())
        // The second action routes to onDialogDismissed, so this dialog leads to the backup
        // settings page through the same path as the insufficient-space dialog.
        dialog.setSecondAction { onDialogDismissed() }
        return dialog
    }

    private fun buildInsufficientSpaceDialog(): AlertFragmentDialog {
        val dialog = AlertFragmentDialog.newInstance(InitData.builder()
                .title(resourceManager.getString(R.string.proof_sheet_backup_insufficient_space_title))
                .message(resourceManager.getString(R.string.proof_sheet_backup_insufficient_space_message))
                .positiveButton(resourceManager.getString(R.string.settings_toolbar_title))
                .negativeButton(resourceManager.getString(R.string.dialog_splash_help_close))
                .build())
        dialog.setSecondAction { onDialogDismissed() }
        return dialog
    }

    private fun onDialogDismissed() {
        // When activity is null, the navigation is skipped and nothing else happens.
        activity?.let {
            AppNavigator.openSettingsPage(it, SettingKey.PROOF_SHEET_BACKUP)
        }
    }

    private fun showInsufficientSpaceDialog() {
        showOrQueue(buildInsufficientSpaceDialog())
    }

    private fun showBackupFailedDialog() {
        showOrQueue(buildBackupFailedDialog())
    }

    override val loggerTag: String get() = "CybeRexAlertsDelegate"

    /**
     * Negates its input; used as a filter predicate, it lets only false values through. INVERT is
     * the one shared instance used in init.
     */
    private class InvertBoolean : Func1<Boolean, Boolean> {

        override fun call(b: Boolean): Boolean {
            return !b
        }

        companion object {
            val INVERT = InvertBoolean()
        }
    }

    private class BackupStatusMapper constructor(
            private val preferencesManager: PreferencesManager) : Func1<Boolean, CybeRexBackupStatus> {

        /**
         * The argument b is ignored, so the result depends only on the preference value read at
         * the time of each emission.
         */
        override fun call(b: Boolean): CybeRexBackupStatus {
            return preferencesManager.cybeRexBackupStatus
        }
    }
}
