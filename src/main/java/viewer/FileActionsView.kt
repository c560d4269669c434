/*
 * Declares what a file-actions presenter needs from its screen: progress and dismissal, item lists
 * and details, opened or shared Uris, video playback and connection and not-found notices.
 */
package viewer

import android.net.Uri
import app.view.BaseView
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexExplorerItem
import bo.a_2 as Action0

interface FileActionsView : BaseView {

    fun showProgress(progress: Int)

    fun dismiss()

    fun showSelectedItems(selectedFile: ExplorerItem, files: List<ExplorerItem>, isSorted: Boolean)

    fun showFileDetails(fileDetail: ExplorerItem)

    /**
     * Receives the resultCode passed to deleteFile.
     */
    fun showOperationResult(deleteSuccess: Int)

    fun showOpenedFile(uri: Uri)

    fun shareUri(uri: Uri)

    fun showNotFoundDialog(hideProgress: Action0)

    fun showProperties(item: ExplorerItem)

    fun showConnectionReady()

    fun openCybeRex(item: CybeRexExplorerItem)

    fun setLoading(loading: Boolean)

    /**
     * FileActionsPresenter passes false and a block that cancels caching.
     */
    fun setCancelAction(cancellable: Boolean, hbLink: () -> Unit)


    fun hideProgress()

    fun playVideo(videoPath: Uri)
}
