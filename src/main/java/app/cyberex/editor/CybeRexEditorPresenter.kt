/*
 * Keeps the template picker in step with the shared state held by the injected interactor. It
 * builds one frame for each template type that can hold the current image count, shows them, and
 * marks the selected type. initialize subscribes to undo/redo, orientation changes and sheet list
 * changes, and each of these calls loadTemplates again. rotate and selectTemplate never touch the
 * view; they publish to the interactor. The cached orientation field lets orientation events that
 * change nothing be ignored.
 */
package app.cyberex.editor

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.presenter.BasePresenter
import app.fenbelor.CybeRexInteractor
import app.fenbelor.CybeRexStateInteractor
import rx.functions.Action1
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexStateProperty
import com.selnobex.eagle_eye.app.domain.model.state.proofsheetstate.CybeRexTemplateState
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import javax.inject.Inject

class CybeRexEditorPresenter(
        private val initialSize: Int
) : BasePresenter<CybeRexEditorView>() {

    @Inject
    lateinit var interactor: CybeRexStateInteractor

    @Inject
    lateinit var systemInfo: SystemResources

    @Inject
    lateinit var cybeRexInteractor: CybeRexInteractor

    private var orientation = CybeRexTemplateState.Orientation.LANDSCAPE

    /**
     * Counts only entries holding a non-null image, so a map with one image and one null entry
     * gives 1.
     */
    private fun countImages(): Int = interactor.getCurrentState().imagesState.images
            .filterValues { it != null }
            .count()

    private fun loadTemplates(count: Int) {
        // The state-change subscription compares incoming orientations against this cached value,
        // so it is refreshed on every rebuild.
        orientation = interactor.getCurrentState().templateState.orientation
        val isLandscape = orientation == CybeRexTemplateState.Orientation.LANDSCAPE

        // template type must be able to hold smth
        val types = CybeRexTemplateType.values()
                .filter { it.size >= count }

        // creating template
        val templates = types
                .map {
                    // Every type that reaches this point gets a frame for the current orientation;
                    // with a count of 3, only types whose size is at least 3 are kept.
                    val frame = cybeRexInteractor.getTemplateFrame(it, isLandscape)
                    it to frame
                }

        view.showTemplates(templates)
        // The list has just been rebuilt, so the selection is reapplied from the template stored
        // in the state.
        updateSelectedTemplate()
    }

    /**
     * Create frame for given template type.
     */
    private fun createFrame(type: CybeRexTemplateType): CybeRex.Template.Frame {
        return cybeRexInteractor.getTemplateFrame(type)
    }

    private fun updateSelectedTemplate() {
        // get current template
        val selected = cybeRexInteractor.getTemplateType(interactor.getCurrentState().templateState.cybeRexTemplate)

        // getTemplateType may return null for the stored template; in that case the view's
        // selection is left as it was.
        selected?.run {
            view.setSelectedTemplate(this)
        }
    }

    /**
     * Subscriptions are registered before the first load. That load uses initialSize when it is
     * positive; an initialSize of 0 or less falls back to counting images in the state.
     */
    override fun initialize() {
        super.initialize()

        // watch state changes
        with(lifecycleHelper) {
            subscribeWithError(
                    interactor.observeUndoRedo(),
                    Action1 { loadTemplates(countImages()) },
                    Action1 { logger.warn("Error while watching templates undo/redo", it) })
            subscribeWithErrorOnMain(
                    interactor.observeCybeRexStateChanges(),
                    Action1 {
                        // The cast runs only after the property check passes, because &&
                        // short-circuits. An event carrying the orientation already cached causes
                        // no reload.
                        if (it.property == CybeRexStateProperty.TEMPLATE_ORIENTATION &&
                                it.value as CybeRexTemplateState.Orientation != orientation) {
                            loadTemplates(countImages())
                        }
                    },
                    Action1 { logger.warn("Error while watching proof sheet state changes", it) })
            // Only emissions with exactly one sheet get through, mapped to that sheet's image
            // count. distinctUntilChanged drops repeats, so counts 4, 4, 5 reload twice.
            subscribeWithErrorOnMain(
                    interactor.observeProofSheets()
                            .filter(SingleSheetFilter)
                            .map(ImageCountMapper)
                            .distinctUntilChanged(),
                    Action1 { count ->
                        logger.debug("Number of images in proof sheet is changed: $count")
                        loadTemplates(count)
                    },
                    Action1 { logger.warn("Error while watching proof sheets", it) })
        }

        // display templates
        loadTemplates(if (initialSize > 0) initialSize else countImages())
    }

    /**
     * Flips the stored orientation and publishes it. Because the new value differs from the cached
     * one, the TEMPLATE_ORIENTATION subscription then reloads the templates.
     */
    fun rotate() {
        analyticsTracker.track(AnalyticsEvent.PROOF_SHEET_EDITOR_ROTATE)
        // change current orientation
        val currentOrientation = interactor.getCurrentState().templateState.orientation
        // The when covers both orientations, so it needs no else branch.
        val newOrientation = when (currentOrientation) {
            CybeRexTemplateState.Orientation.PORTRAIT -> CybeRexTemplateState.Orientation.LANDSCAPE
            CybeRexTemplateState.Orientation.LANDSCAPE -> CybeRexTemplateState.Orientation.PORTRAIT
        }
        // notify all listeners (including this presenter, that orientation has been changed)
        interactor.publishTemplateOrientationToAll(newOrientation)
    }

    /**
     * Injection fills the three lateinit fields; reading any of them before this has run throws
     * UninitializedPropertyAccessException.
     */
    override fun setUpView() {
        Injector.getActivityComponent<CybeRexComponent>(InjectorKey.CybeRexKey).injectCybeRexEditorModule(this)
    }

    /**
     * Leaves the view untouched. The frame for the chosen type is built without an orientation
     * argument and handed to the interactor.
     */
    fun selectTemplate(template: CybeRexTemplateType) {
        // get a frame
        val frame = createFrame(template)
        // notify all listeners (including this presenter, that template has been changed)
        interactor.publishTemplateFrameToAll(frame)
    }
}
