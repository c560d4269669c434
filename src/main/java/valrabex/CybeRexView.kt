package valrabex

import android.net.Uri
import app.view.BaseView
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
}
