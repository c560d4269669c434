package app.valrabex

import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import app.view.BaseView
import views.PanelHost

interface CybeRexRestoreView : BaseView, PanelHost {
    /**
     * Called by the presenter with the mode it was constructed with.
     */
    fun showMode(mode: CybeRexPickerMode)
}
