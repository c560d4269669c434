package app.valrabex

import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import app.view.BaseView
import views.PanelHost

interface CybeRexRestoreView : BaseView, PanelHost {
    /**
     * Called by the presenter with the mode it was constructed with.
     */
    fun showMode(mode: CybeRexPickerMode): Unit = openPickerScreen(mode)

    // The view state (CybeRexRestoreViewProxy) and PanelHost name these differently from the
    // activity; each hands on to its twin.
    fun openPickerScreen(mode: CybeRexPickerMode): Unit = showMode(mode)

    fun showLoading(): Unit = showLoadingProgress()

    fun hideLoading(): Unit = hideLoadingProgress()

    override fun showLoadingProgress(): Unit = showLoading()

    override fun hideLoadingProgress(): Unit = hideLoading()

    fun showUpgradeMessage(message: String, progress: Int): Unit = showUpgradeInfoDialog(message, progress)
}
