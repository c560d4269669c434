package valrabex

import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.cyberex.template.TemplateFragment
import app.navigation.FragmentBackNavigator
import com.selnobex.eagle_eye.app.domain.model.appearance.AnimationDescriptor
import com.selnobex.eagle_eye.app.presentation.cyberex.page.editor.CybeRexEditorFragment
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType

/**
 * Shows the proof sheet screens in the activity's container: the template picker, then the editor.
 */
class CybeRexNavigator(fragmentManager: FragmentManager, containerId: Int) :
    FragmentBackNavigator(fragmentManager, containerId) {

    /** Shows the template picker as the only screen. */
    fun clearFragment() {
        navigateToPopping(TemplateFragment.newInstance(), AnimationDescriptor.FADE, true)
    }

    fun onVirtualFilesSelected(virtualFileIds: ArrayList<String>) {
        val fragment = if (virtualFileIds.isEmpty()) CybeRexEditorFragment()
        else CybeRexEditorFragment.createFromCybeRexIds(virtualFileIds)
        navigateToPopping(fragment, AnimationDescriptor.FADE, true)
    }

    fun onPhotosSelected(photoUris: List<Uri>) {
        navigateToPopping(CybeRexEditorFragment.createFromImageUris(photoUris), AnimationDescriptor.FADE, true)
    }

    /** The template picker stays below the editor, so back returns to it. */
    fun navigateToCybeRex(templateType: CybeRexTemplateType) {
        navigateTo(CybeRexEditorFragment.createFromTemplate(templateType), AnimationDescriptor.FROM_RIGHT)
    }
}
