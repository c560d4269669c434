/*
 * Prepares the template screen each time a view attaches. It builds one frame per template type
 * for the current orientation, shows them, and re-applies any stored selection. It also sets the
 * toolbar title, mode and icons. The fragment reports clicks through setSelectedTemplate. A SELECT
 * toolbar click confirms the stored type back to the view. The injected fields are lateinit, so
 * attachView depends on setUpView having run first.
 */
package app.cyberex.template

import app.delegates.ToolbarCallbackBinder
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.presenter.BasePresenter
import app.presenter.ToolbarCallbackListener
import app.fenbelor.CybeRexInteractor
import app.fenbelor.ScreenStateInteractor
import app.fenbelor.ToolbarCallbackInteractor
import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.PageMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.RightItemsMode
import com.selnobex.eagle_eye.app.domain.model.state.screenstate.ToggleIcon
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.odonata.app.R
import javax.inject.Inject

class TemplatePresenter : BasePresenter<TemplateView>(), ToolbarCallbackListener {

    @Inject lateinit var screenStateInteractor: ScreenStateInteractor
    @Inject lateinit var toolbarCallbackInteractor: ToolbarCallbackInteractor
    @Inject lateinit var resourceManager: SystemResources
    @Inject lateinit var androidOrientationManager: AndroidOrientationManager
    @Inject lateinit var cybeRexInteractor: CybeRexInteractor

    /** Used for view restore purposes. */
    private var selectedTemplate: CybeRexTemplateType? = null

    override fun setUpView() {
        Injector.getActivityComponent<CybeRexComponent>(InjectorKey.CybeRexKey).injectTemplatePresenter(this)
    }

    override fun attachView(view: TemplateView) {
        super.attachView(view)

        // Orientation is read at attach time, so the frames match the orientation current when the
        // view attaches.
        populateTemplates(androidOrientationManager.getOrientation())

        // Must follow populateTemplates: the adapter's selectTemplate ignores types not yet in its
        // items, so restoring earlier would leave nothing highlighted.
        selectedTemplate?.also { this.view.showSelectedTemplate(it) }

        setupScreenState()
    }

    private fun setupScreenState() {
        screenStateInteractor.setTitle(resourceManager.getString(R.string.proof_sheet_template_title))
        screenStateInteractor.setPageMode(PageMode.TOOLBAR)
        screenStateInteractor.setToggleIcon(ToggleIcon.CROSS)
        screenStateInteractor.setRightItemsMode(RightItemsMode.PROOF_SHEET_CHOOSE_TEMPLATE)
    }

    fun setSelectedTemplate(templateType: CybeRexTemplateType) {
        // Stores only; the view is not updated because the adapter already highlighted the clicked
        // row.
        selectedTemplate = templateType
    }

    override fun onRightItemClick(rightItem: ToolbarConfig.ToolbarMenuType) {
        when (rightItem) {
            // With no selection yet, SELECT is ignored and no navigation happens.
            ToolbarConfig.ToolbarMenuType.SELECT -> selectedTemplate?.also { view.onTemplateConfirmed(it) }
            else -> {}
        }
    }

    override fun bindToolbarCallbacks() {
        super.bindToolbarCallbacks()
        // The binder receives this presenter as its ToolbarCallbackListener, and the returned
        // subscription is kept in lifecycleHelper.
        lifecycleHelper.add(ToolbarCallbackBinder(this, toolbarCallbackInteractor).subscribe())
    }

    private fun populateTemplates(orientation: AndroidOrientationManager.Orientation) {
        val op = ArrayList<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>()
        // One entry per enum constant in declaration order, so the grid follows
        // CybeRexTemplateType's order.
        CybeRexTemplateType.values().forEach {
            // Only ORIENTATION_LANDSCAPE passes true; every other orientation requests the
            // non-landscape frame.
            op.add(Pair(it, cybeRexInteractor.getTemplateFrame(it, orientation == AndroidOrientationManager.Orientation.ORIENTATION_LANDSCAPE)))
        }
        view.showTemplates(op)
    }
}
