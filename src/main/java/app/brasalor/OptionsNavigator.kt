/*
 * Commits option fragments into a container through a FragmentBackNavigator and opens or hides a
 * sliding panel around them. Each show method builds a fragment and hands it to showScreen, which
 * commits it and shows the panel; the layout screens clear the back stack first. optionsContainer
 * must be set before any show method, while closeContainer and handleBack check that it is
 * initialized.
 */
package app.brasalor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.FragmentBackNavigator
import app.cyberex.CybeRexOptionsRecyclerFragment
import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor
import com.selnobex.eagle_eye.app.presentation.common.android.widget.cyberex.OptionsSlidingContainer

class OptionsNavigator (private val fragmentManager: FragmentManager, private val containerId: Int) {

    private val router = FragmentBackNavigator(fragmentManager, containerId)

    lateinit var optionsContainer: OptionsSlidingContainer

    private fun closeContainer() {
        if (::optionsContainer.isInitialized) {
            optionsContainer.hide()
        }
    }

    private fun popAllFragments() {
        // popBackStack is asynchronous, so executePendingTransactions makes each pop land and
        // backStackEntryCount drop before the loop checks again.
        while (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            fragmentManager.executePendingTransactions()
        }
    }
    fun clear(){
        popAllFragments()
        closeContainer()
    }

    /**
     * A closed panel clears everything and returns false; otherwise true only when the router
     * popped a fragment, which also hides the panel.
     */
    fun handleBack(): Boolean {
        if (::optionsContainer.isInitialized) {
            if (!optionsContainer.isOpen) {
                clear()
                return false
            }
        }
        if (router.tryPopBackStack()) {
            closeContainer()
            return true
        }
        return false
    }

    /**
     * Works on the passed router and container, not the fields, so callers choose both.
     */
    fun showScreen(router: FragmentBackNavigator, container: OptionsSlidingContainer,
                   fragment: Fragment?, animationFlow: AnimationDescriptor?, isEditor: Boolean){
        router.commitFragment(fragment, animationFlow, false, isEditor)
        container.show()
    }

    fun showBorderScreen(){
        val borderFragment = fenbelor.CybeRexOptionsFragment.create()
        showScreen(router, optionsContainer, borderFragment, AnimationDescriptor.EMPTY, true)
    }

    fun showWatermarkScreen(){
        val watermarkFragment = app.zennetia.CybeRexOptionsFragment.create()
        showScreen(router, optionsContainer, watermarkFragment, AnimationDescriptor.EMPTY, true)
    }

    fun showPhotoNamesScreen(){
        val photoNamesFragment = app.telrafen.CybeRexOptionsFragment.newInstance()
        showScreen(router, optionsContainer, photoNamesFragment, AnimationDescriptor.EMPTY, true)
    }

    fun showLayoutScreen(verticalEditorLayout: Boolean){
        // Empties the back stack so the layout screen is not stacked on earlier options screens.
        popAllFragments()
        // true selects HORIZONTAL and false selects VERTICAL.
        val layout = if(verticalEditorLayout) app.cyberex.editor.CybeRexOptionsFragment.Companion.Orientation.HORIZONTAL else app.cyberex.editor.CybeRexOptionsFragment.Companion.Orientation.VERTICAL
        val layoutFragment = app.cyberex.editor.CybeRexOptionsFragment.newInstance(layout)
        showScreen(router, optionsContainer, layoutFragment, AnimationDescriptor.EMPTY, true)
    }

    fun showSpacedLayoutScreen(verticalEditorLayout: Boolean, imagesPerPage: Int){
        popAllFragments()
        val layout = if(verticalEditorLayout) app.cyberex.editor.CybeRexOptionsFragment.Companion.Orientation.HORIZONTAL else app.cyberex.editor.CybeRexOptionsFragment.Companion.Orientation.VERTICAL
        // Same orientation choice as showLayoutScreen, plus the images-per-page count for the
        // fragment.
        val spacedLayoutFragment = app.cyberex.editor.CybeRexOptionsFragment.newInstanceWithCount(layout, imagesPerPage)
        showScreen(router, optionsContainer, spacedLayoutFragment, AnimationDescriptor.EMPTY, true)
    }

    fun showOrderScreen(){
        val orderFragment = CybeRexOptionsRecyclerFragment.newInstance()
        showScreen(router, optionsContainer, orderFragment, AnimationDescriptor.EMPTY, true)
    }
 }
