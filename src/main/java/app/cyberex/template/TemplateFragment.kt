/*
 * Hosts the template grid. It injects its presenter in initialize, and the presenter then pushes
 * the template list and any stored selection back through TemplateView. Clicks in the adapter
 * reach onTemplateSelected, which only records the choice in the presenter. A later toolbar
 * confirmation from the presenter navigates to the proof sheet screen with that type.
 */
package app.cyberex.template

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.Injector
import app.feature.LayoutId
import ids.ViewIds
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.navigation.NavigatorRegistry
import valrabex.CybeRexNavigator
import app.ui.base.BaseFragment
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.odonata.app.R
import javax.inject.Inject

@LayoutId(R.layout.fragment_proof_sheet_template)
class TemplateFragment : BaseFragment(), TemplateView, TemplateAdapter.TemplateSelectListener {

    /**
     * Held by the fragment rather than the view, so its items and selection outlive a view
     * recreation; onViewCreated reattaches it to the new RecyclerView.
     */
    private val adapter = TemplateAdapter()

    @Inject lateinit var presenter: TemplatePresenter

    companion object Factory {
        fun newInstance() = TemplateFragment()
    }

    override fun onTemplateSelected(templateType: CybeRexTemplateType) {
        // Only stores the choice for later confirmation and restore; the adapter has already
        // updated its own highlight.
        presenter.setSelectedTemplate(templateType)
    }

    override fun initialize() {
        Injector.getActivityComponent<CybeRexComponent>(InjectorKey.CybeRexKey).injectTemplateFragment(this)
    }

    override fun showSelectedTemplate(templateType: CybeRexTemplateType) {
        adapter.selectTemplate(templateType)
    }
    override fun showTemplates(templates: List<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>) {
        adapter.replaceItems(templates)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count is read from resources, so it can differ per configuration, for example
        // by orientation.
        val templatesColumns = resources.getInteger(R.integer.proof_sheet_templates_columns)
        // Must be set before any click, or the adapter's null-safe call drops the selection
        // silently.
        adapter.listener = this@TemplateFragment
        view.findViewById<RecyclerView>(ViewIds.templateRecycler).adapter = adapter
        view.findViewById<RecyclerView>(ViewIds.templateRecycler).layoutManager = GridLayoutManager(context, templatesColumns)
    }

    /**
     * Called when user clicked select button in the toolbar.
     */
    override fun onTemplateConfirmed(templateType: CybeRexTemplateType) {
        (navigatorRegistry.getNavigator(NavigatorRegistry.Screen.PROOF_SHEET) as CybeRexNavigator).navigateToCybeRex(templateType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
