package valrabex

import android.net.Uri
import app.view.BaseView
import com.selnobex.eagle_eye.app.domain.model.entities.DialogError
import com.selnobex.eagle_eye.app.domain.model.entities.UpgradeStatus
import rx.functions.Action0

/**
 * The proof sheet activity's view: which first screen it shows (template picker or editor).
 */
interface CybeRexView : BaseView {

    // The activity implements these three, the view state the three below; each hands on to its twin.
    fun clearFragment(): Unit = openChooseTemplate()

    fun onVirtualFilesSelected(virtualFileIds: ArrayList<String>): Unit = openEditorWithFiles(virtualFileIds)

    fun onPhotosSelected(photoUris: List<Uri>): Unit = openEditorWithUris(photoUris)

    fun openChooseTemplate(): Unit = clearFragment()

    fun openEditorWithFiles(items: ArrayList<String>): Unit = onVirtualFilesSelected(items)

    fun openEditorWithUris(uris: List<Uri>): Unit = onPhotosSelected(uris)

    fun showUpgradeStatusDialog(upgradeState: UpgradeStatus.UpgradeState): Unit = showUpgradeStateDialog(upgradeState)

    // The view state's callbacks are callback.Action0; handed on to the base forms.
    fun showErrorDialog(error: DialogError, onDismiss: callback.Action0): Unit =
        showErrorDialog(error, Action0 { onDismiss.call() })

    fun showNoDataAccessDialog(error: DialogError, onPositiveAction: callback.Action0): Unit =
        showNoDataAccessDialog(error, Action0 { onPositiveAction.call() })

    fun showAppUpdateReadyDialog(version: String, size: Long, onInstall: callback.Action0, onPostpone: callback.Action0): Unit =
        showAppUpdateReadyDialog(version, size, Action0 { onInstall.call() }, Action0 { onPostpone.call() })
}
