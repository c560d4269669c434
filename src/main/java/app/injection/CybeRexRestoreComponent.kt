/*
 * Declares the injection entry points for CybeRex restore: the restore activity, the picker
 * fragment and three presenters from three packages that share the simple name
 * CybeRexRestorePresenter. An implementation supplies the abstract methods, and the inject
 * overloads forward to them. The alias each presenter is imported under decides at compile time
 * which overload, and so which abstract method, receives it.
 */
package app.injection

import app.valrabex.CybeRexRestorePresenter
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexRestoreActivity
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment
import app.cyberex.picker.CybeRexRestorePresenter as CybeRexRestorePagePresenter
import app.toolbar.CybeRexRestorePresenter as CybeRexRestorePartPresenter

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

    // The names the callers use for the methods above.
    fun inject(target: CybeRexRestorePagePresenter) = injectRestorePagePresenter(target)
    fun inject(target: CybeRexRestorePartPresenter) = injectRestorePartPresenter(target)
    fun inject(target: CybeRexRestorePresenter) = injectRestorePresenter(target)
    fun inject(target: CybeRexRestoreActivity) = injectRestoreActivity(target)
    fun inject(target: CybeRexPickerFragment) = injectCybeRexPickerFragment(target)
}
