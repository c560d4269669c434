/*
 * Declares the injection entry points for the CybeRex screens: the activity, the editor, the
 * template page, a toolbar and several options pages, each with its presenter. Each abstract
 * method receives one target object for an implementation to inject. The default methods at the
 * end only forward a target to one of those abstract methods and add no behavior. Several
 * unrelated classes share a simple name, and the import aliases keep their packages apart.
 */
package app.injection

import app.brasalor.CybeRexOptionsPresenter
import app.cyberex.CybeRexOptionsRecyclerFragment
import app.presentation.toolbar.ToolbarPresenter as CybeRexToolbarPresenter
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorPresenter
import valrabex.CybeRexPresenter
import app.cyberex.template.TemplateFragment
import app.cyberex.template.TemplatePresenter
import fenbelor.CybeRexOptionsFragment as BorderOptionsFragment
import fenbelor.BorderOptionsPresenter
import app.zennetia.CybeRexOptionsFragment as EventNameOptionsFragment
import app.zennetia.CybeRexEventNameOptions
import app.telrafen.CybeRexOptionsFragment as PhotoNameOptionsFragment
import app.telrafen.CybeRexPhotoNameOptionsPresenter
import app.cyberex.editor.CybeRexOptionsFragment as OptionsPageFragment
import app.cyberex.editor.CybeRexEditorPresenter as OptionsPagePresenter

/**
 * Unlike MainComponent or SettingsComponent, this does not extend TelreRoListener.
 * CybeRexPresenter comes from package valrabex, which is distinct from app.valrabex used
 * by CybeRexRestoreComponent.
 */
interface CybeRexComponent {
    /**
     * TemplateFragment, TemplatePresenter, CybeRexOptionsPresenter, CybeRexPresenter and
     * CybeRexEditorFragment get no forwarding method below, so callers reach them only by these
     * names.
     */
    fun injectTemplateFragment(fragment: TemplateFragment)

    fun injectTemplatePresenter(presenter: TemplatePresenter)

    /**
     * BorderOptionsFragment, EventNameOptionsFragment, PhotoNameOptionsFragment and
     * OptionsPageFragment alias four classes that all have the simple name CybeRexOptionsFragment.
     * The imported alias, not the simple name, decides which method a fragment reaches.
     */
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

    /**
     * Takes the editor presenter from the presentation package. A second method with this name,
     * further down, takes the app.cyberex.editor presenter and forwards it to
     * injectOptionsPagePresenter.
     */
    fun injectCybeRexEditorModule(presenter: CybeRexEditorPresenter)

    fun injectCybeRexActivity(presenter: CybeRexActivity)

    /**
     * CybeRexToolbarPresenter comes from app.presentation.toolbar, not from the proof sheet
     * packages.
     */
    fun injectCybeRexToolbar(sheet: CybeRexToolbarPresenter)

    fun injectCybeRexEditorFragment(fragment: CybeRexEditorFragment)

    // The names the callers use for the methods above.
    fun inject(target: OptionsPageFragment) = injectOptionsPageFragment(target)
    fun inject(target: CybeRexToolbarPresenter) = injectCybeRexToolbar(target)
    fun inject(target: PhotoNameOptionsFragment) = injectPhotoNameOptionsFragment(target)
    fun inject(target: CybeRexPhotoNameOptionsPresenter) = injectPhotoNameOptionsPresenter(target)
    fun inject(target: CybeRexEventNameOptions) = injectEventNameOptions(target)
    fun inject(target: EventNameOptionsFragment) = injectEventNameOptionsFragment(target)
    fun inject(target: CybeRexActivity) = injectCybeRexActivity(target)
    fun inject(target: CybeRexEditorPresenter) = injectCybeRexEditorModule(target)
    fun inject(target: BorderOptionsPresenter) = injectBorderOptionsPresenter(target)
    fun inject(target: BorderOptionsFragment) = injectBorderOptionsFragment(target)
    /**
     * Overloads the abstract injectCybeRexEditorModule by parameter type. The argument's declared
     * type picks the method at compile time, so one call name reaches two different abstract
     * methods.
     */
    fun injectCybeRexEditorModule(target: OptionsPagePresenter) = injectOptionsPagePresenter(target)
    fun injectOptionsFragment(target: CybeRexOptionsRecyclerFragment) = injectOptionsRecyclerFragment(target)
    /**
     * Has no body, so unlike its neighbours it is abstract and every implementation must supply
     * it. Its parameter type is fully qualified because no import names it.
     */
    fun injectWatermarkOptionsPresenter(target: app.cyberex.WatermarkOptionsPresenter)
}
