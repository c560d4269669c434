package app.injection

import app.cyberex.CybeRexOptionsPresenter
import app.cyberex.CybeRexOptionsRecyclerFragment
import app.presentation.toolbar.CybeRexToolbarPresenter
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter
import valrabex.CybeRexPresenter
import app.cyberex.template.TemplateFragment
import app.cyberex.template.TemplatePresenter
import fenbelor.BorderOptionsFragment
import fenbelor.BorderOptionsPresenter
import app.zennetia.EventNameOptionsFragment
import app.zennetia.CybeRexEventNameOptions
import app.telrafen.PhotoNameOptionsFragment
import app.telrafen.CybeRexPhotoNameOptionsPresenter
import app.cyberex.editor.OptionsPageFragment
import app.cyberex.editor.OptionsPagePresenter

/**
 * Unlike MainComponent or SettingsComponent, this does not extend TelreRoListener.
 * CybeRexPresenter comes from package valrabex, which is distinct from app.valrabex used
 * by CybeRexRestoreComponent.
 */
interface CybeRexComponent {
    fun injectTemplateFragment(fragment: TemplateFragment)

    fun injectTemplatePresenter(presenter: TemplatePresenter)

    fun injectBorderOptionsFragment(fragment: BorderOptionsFragment)

    fun injectPhotoNameOptionsFragment(fragment: PhotoNameOptionsFragment)

    /**
     * Its parameter type is CybeRexEventNameOptions, not a class ending in Presenter like its
     * siblings.
     */
    fun injectEventNameOptions(presenter: CybeRexEventNameOptions)

    fun injectEventNameOptionsFragment(fragment: EventNameOptionsFragment)

    fun injectBorderOptionsPresenter(presenter: BorderOptionsPresenter)

    fun injectPhotoNameOptionsPresenter(presenter: CybeRexPhotoNameOptionsPresenter)

    fun injectOptionsRecyclerFragment(fragment: CybeRexOptionsRecyclerFragment)

    fun injectOptionsPresenter(presenter: CybeRexOptionsPresenter)

    fun injectOptionsPageFragment(fragment: OptionsPageFragment)

    fun injectOptionsPagePresenter(presenter: OptionsPagePresenter)

    fun injectCybeRexPresenter(presenter: CybeRexPresenter)

    fun injectCybeRexEditorModule(presenter: CybeRexEditorPresenter)

    fun injectCybeRexActivity(presenter: CybeRexActivity)

    /**
     * CybeRexToolbarPresenter comes from app.presentation.toolbar, not from the proof sheet
     * packages.
     */
    fun injectCybeRexToolbar(sheet: CybeRexToolbarPresenter)

    fun injectCybeRexEditorFragment(fragment: CybeRexEditorFragment)
}
