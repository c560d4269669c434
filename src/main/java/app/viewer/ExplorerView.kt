/*
 * Declares what the explorer presenters can ask of a file-list screen: loading and progress
 * display, selection, opening and renaming items, per-position updates, dialogs and empty state.
 * It extends FileActionsView. The members from closeViewerScreen on have empty default bodies, so
 * a screen that doesn't override one of them ignores the call.
 */
package app.viewer

import android.net.Uri
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.presentation.viewer.supported.SupportedViewerPresenter
import viewer.FileActionsView

interface ExplorerView : FileActionsView {

    fun showLoading()

    fun hideLoading()

    fun refreshList()

    fun selectItem(explorerItem: ExplorerItem)

    fun showItemDetails(explorerItem: ExplorerItem)

    fun openItem(explorerItem: ExplorerItem)

    fun openFile(file: FileEntity)

    fun dismissMenu()

    fun selectAll()

    fun clearSelection()

    /**
     * The position is the item's index in the list the screen currently shows.
     */
    fun updateItem(position: Int, explorerItem: ExplorerItem)

    /**
     * Gives the old item together with the new one, so the screen can swap the entry at that
     * position.
     */
    fun replaceItem(position: Int, oldItem: ExplorerItem, newItem: ExplorerItem)

    fun openViewer(path: String, selectedItem: SupportedViewerPresenter.SelectedItem)

    fun showProgress()

    /**
     * Declared again here without a body, so every implementer has to provide it.
     */
    override fun hideProgress()

    fun onSortChanged()

    fun scrollToTop()

    fun showDeleteConfirm()

    fun showEmptyState()

    fun hideEmptyState()

    fun showMessage(message: String)

    fun showError()

    fun shareItem(item: ExplorerItem)

    fun refreshAll()

    fun renameItem(explorerItem: ExplorerItem)

    // Replayed by ExplorerViewDispatcher; the viewer screen answers none of them.

    fun closeScreen()

    fun closeViewerScreen() {}

    fun hideProgressBar() {}

    fun showContent(current: ExplorerItem, items: List<ExplorerItem>, flag: Boolean) {}

    fun showCybeRexInfo(item: CybeRexExplorerItem) {}

    fun showFileNotExistsDialog(fileDeletedAfterError: bo.a_2) {}

    fun showOpenInDialog(path: Uri) {}

    fun showProgressBar(visible: Boolean) {}

    fun showProgressBarWithCancel(visible: Boolean, cancelAction: () -> Unit) {}

    fun showShareDialog(path: Uri) {}

    fun showUpgradeMessage(message: String, requiredUpgradeVersion: Int) {}

    fun showVideoPlayersDialog(path: Uri) {}

    fun startFileInfoScreen(item: ExplorerItem) {}

    fun startSharingScreen(item: ExplorerItem) {}

    fun updateProgress(progress: Int) {}

    fun updateRemoveAvailability() {}

    fun updateRotateAvailability() {}

    fun updateStateAfterRemove(position: Int) {}
}
