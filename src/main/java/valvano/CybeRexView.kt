/*
 * Declares the calls a presenter can make on the CybeRex editor screen, on top of MvpView. They
 * cover loading and progress indicators, sheet and image display, dialogs, navigation and list
 * updates. Implementations decide how each call is shown.
 */
package valvano

import android.net.Uri
import app.fenvovio.CybeRexLoader
import app.registry.MvpView
import com.selnobex.eagle_eye.app.presentation.upload.UploadParams
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexGesture
import settings2.Tagged

interface CybeRexView : MvpView {
    fun showToast(toastMessage: String)
    fun showImageUpload(cellId: Int, fileUri: Uri, fileSize: Int, source: UploadParams.DefaultDirectory.Source)
    fun hideProgress()
    fun showProofSheets(cybeRexList: List<CybeRex>)
    fun showEditableName(name: String, isEditable: Boolean)
    fun showImages(items: List<Tagged>)
    fun showEmptyState()
    fun showLoading()
    fun hideLoading()
    fun showBorders()
    fun showPermissionDenied()
    fun showPageIndex(index: Int)
    fun navigateBack()
    fun showSaved()
    fun showCancelled()
    fun setImageLoader(imageLoader: CybeRexLoader)
    fun showSettings()
    fun showFileName(fileName: String)
    fun showTemplates()
    fun showSheetAt(sheet: CybeRex, cellId: Int)
    fun scrollToPosition(position: Int)
    /**
     * Takes a list position and gesture list, the same arguments as
     * CybeRexAdapter.setAllowedGestures.
     */
    fun setAllowedGestures(position: Int, selectedGestures: List<CybeRexGesture>)
    fun showPhotoNames()
    fun showSaveDialog()
    fun hideKeyboard()
    fun refreshList()
    fun showLongTapMenu()
    /**
     * Takes a list position and a cell id, the same arguments as CybeRexAdapter.setScaleMode.
     */
    fun updateScaleMode(position: Int, scaleMode: Int)
    fun showProgress()
    fun showPageNumber(pageNumber: Int)
    fun finishActivity()
    fun showOfflineState()
    fun showDiscardDialog()
    fun notifyItemChanged(position: Int)
}
