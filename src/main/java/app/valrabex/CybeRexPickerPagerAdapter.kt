/*
 * Reduces a mode switch to one call on the back navigator.
 */
package app.valrabex

import androidx.fragment.app.FragmentManager
import app.navigation.FragmentBackNavigator
import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexPickerFragment

/**
 * Navigates to a [CybeRexPickerFragment] for the given mode with a fade animation.
 */
class CybeRexPickerPagerAdapter(fragmentManager: FragmentManager, containerId: Int) :
    FragmentBackNavigator(fragmentManager, containerId) {

    /**
     * Each call builds a fresh fragment through createInstance; nothing here checks whether the
     * same mode is already showing.
     */
    fun showMode(mode: CybeRexPickerMode) {
        navigateTo(CybeRexPickerFragment.createInstance(mode), AnimationDescriptor.FADE)
    }
}
