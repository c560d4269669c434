/*
 * Chooses the proof sheet activity's first screen from what it was started with. Each secondary
 * constructor fills one source and leaves the others null. setUpView injects the presenter through
 * the CybeRex component, and onStart tells the view to open the editor with saved sheet ids or
 * photo URIs, or else the template picker.
 */
package valrabex

import android.net.Uri
import app.di2.Injector
import app.presenter.AppPresenter
import com.selnobex.eagle_eye.app.presentation.cyberex.CybeRexActivity

/**
 * Opens the proof sheet activity's first screen: the editor for saved sheets or photos, else the
 * screen the intent names.
 */
class CybeRexPresenter private constructor(
    private val startScreen: CybeRexActivity.StartScreen,
    private val virtualFileIds: ArrayList<String>?,
    private val photoUris: List<Uri>?
) : AppPresenter<CybeRexView>() {

    constructor(startScreen: CybeRexActivity.StartScreen, virtualFileIds: ArrayList<String>) :
        this(startScreen, virtualFileIds, null)

    constructor(photoUris: List<Uri>) : this(CybeRexActivity.StartScreen.EDITOR, null, photoUris)

    constructor(startScreen: CybeRexActivity.StartScreen) : this(startScreen, null, null)

    override fun setUpView() {
        Injector.getCybeRexComponent().injectCybeRexPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        // The order of the branches sets priority: ids win over URIs, and with neither an EDITOR
        // start opens an editor with no sheets. For example, StartScreen.EDITOR alone gives
        // openEditorWithFiles(ArrayList()), while any other start screen alone gives
        // openChooseTemplate().
        when {
            virtualFileIds != null -> view.openEditorWithFiles(virtualFileIds)
            photoUris != null -> view.openEditorWithUris(photoUris)
            startScreen == CybeRexActivity.StartScreen.EDITOR -> view.openEditorWithFiles(ArrayList())
            else -> view.openChooseTemplate()
        }
    }
}
