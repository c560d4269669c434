package valrabex

import android.net.Uri
import app.view.BaseView
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus

/**
 * The proof sheet activity's view: which first screen it shows (template picker or editor).
 */
interface CybeRexView : BaseView {

    fun clearFragment()

    fun onVirtualFilesSelected(virtualFileIds: ArrayList<String>)

    fun onPhotosSelected(photoUris: List<Uri>)

    // The names the view state uses for the calls above.
    fun openChooseTemplate() = clearFragment()

    fun openEditorWithFiles(items: ArrayList<String>) = onVirtualFilesSelected(items)

    fun openEditorWithUris(uris: List<Uri>) = onPhotosSelected(uris)

    fun showUpgradeStatusDialog(upgradeState: UpgradeStatus.UpgradeState) = showUpgradeStateDialog(upgradeState)

    // The view state's callbacks are callback.Action0; handed on to the base forms.
    fun showErrorDialog(error: DialogError, onDismiss: callback.Action0) =
        showErrorDialog(error, action.Action0 { onDismiss.call() })

    fun showNoDataAccessDialog(error: DialogError, onPositiveAction: callback.Action0) =
        showNoDataAccessDialog(error, action.Action0 { onPositiveAction.call() })

    fun showAppUpdateReadyDialog(version: String, size: Long, onInstall: callback.Action0, onPostpone: callback.Action0) =
        showAppUpdateReadyDialog(version, size, action.Action0 { onInstall.call() }, action.Action0 { onPostpone.call() })
}
