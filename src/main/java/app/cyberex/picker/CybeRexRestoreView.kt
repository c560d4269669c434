/*
 * Declares the callbacks that CybeRexRestorePresenter issues on the picker screen: loading,
 * listing, selection state, confirm text, and the mode-specific empty, load-error and no-network
 * states.
 */
package app.cyberex.picker

import app.storage.StorageProvider
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult
import moxy.MvpView

interface CybeRexRestoreView : MvpView {

    fun showLoading()
    fun hideLoading()

    fun close()
    fun returnResult(result: CybeRexRestoreResult)

    /**
     * Receives the presenter's live set rather than a copy.
     */
    fun updateSelection(selectedItems: Set<CybeRexRestoreItem>)
    fun unmarkAllSelected()
    fun markAllSelected()
    fun hideSelectActions()
    fun showSelectActions()
    fun setConfirmButtonText(text: String)
    fun setSelectionTitle(title: String)

    fun displayItems(items: List<CybeRexRestoreItem>)

    fun showCloudProvider(provider: StorageProvider)

    fun showEmptyRestoreState()
    fun showEmptyBackupState()
    fun showLoadErrorRestore()
    fun showLoadErrorBackup()
    fun showNoNetworkRestore()
    fun showNoNetworkBackup()

}
