/*
 * Declares the callbacks that drive the backup screen: loading, success and error states, dialogs,
 * lists of items with selected and initial types, per-type enabled state, and details for a
 * storage provider. It extends MvpView, so implementations also meet that contract.
 */
package cyberex

import app.registry.MvpView
import app.storage.StorageProvider
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType

interface CybeRexBackupView : MvpView {
    fun dismiss()

    fun showError()

    fun showLoading()

    fun showSuccess()

    fun updateItemState(type: CybeRexBackupType, isEnabled: Boolean)

    fun showEmptyState()

    fun navigateBack()

    fun refreshItems()

    fun showItems(items: List<CybeRexBackupItem>)

    fun showSelectedType(type: CybeRexBackupType)

    fun showInitialType(type: CybeRexBackupType)

    fun showProgress()

    fun showNoBackup()

    fun showDialog()

    fun hideDialog()

    fun hideDetails()

    fun showDetails(details: StorageProvider)

    fun onRetry()

    fun onCancel()

    fun onDone()

    fun showNetworkError()

    fun onBackupStarted()

    fun onBackupFinished()

    fun showConfirm()

    fun showWarning()

    fun showRetry()

    fun showItemDetails(item: CybeRexBackupItem)
}
