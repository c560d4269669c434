package app.injection

import app.valrabex.CybeRexRestorePresenter
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment
import app.cyberex.picker.CybeRexRestorePagePresenter
import app.toolbar.CybeRexRestorePartPresenter

interface CybeRexRestoreComponent {

    fun injectCybeRexPickerFragment(fragment: CybeRexPickerFragment)

    fun injectRestorePagePresenter(presenter: CybeRexRestorePagePresenter)

    /**
     * CybeRexRestorePresenter comes from app.valrabex. CybeRexComponent imports its
     * presenter from valrabex, without the app prefix.
     */
    fun injectRestorePresenter(presenter: CybeRexRestorePresenter)

    fun injectRestoreActivity(presenter: CybeRexRestoreActivity)

    fun injectRestorePartPresenter(presenter: CybeRexRestorePartPresenter)
}
