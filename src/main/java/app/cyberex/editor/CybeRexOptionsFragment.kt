/*
 * Shows the template choices for the CybeRex editor in a RecyclerView laid out horizontally or
 * vertically, and passes template taps and rotate-button clicks to CybeRexEditorPresenter. The
 * presenter answers through showTemplates, which loads the list, and setSelectedTemplate, which
 * scrolls to the chosen entry and highlights it. The orientation comes from the arguments bundle
 * written by newInstance, so handleArguments has to run before onViewCreated reads it. The
 * optional image count in the same bundle sizes the presenter.
 */
package app.cyberex.editor

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.Injector
import app.feature.LayoutId
import app.injection.InjectorKey
import app.injection.CybeRexComponent
import app.cyberex.template.TemplateAdapter
import app.ui.base.BaseFragment
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.odonata.app.R
import ids.ViewIds

@LayoutId(R.layout.fragment_proof_sheet_options_template)
class CybeRexOptionsFragment : BaseFragment(), CybeRexEditorView, TemplateAdapter.TemplateSelectListener {

    /**
     * Set only in handleArguments and read in onViewCreated to choose both the list direction and
     * the spacing decoration.
     */
    private lateinit var orientation: Orientation

    private val adapter = TemplateOptionsAdapter()

    lateinit var presenter: CybeRexEditorPresenter

    /**
     * Detaching the adapter and attaching it again makes the RecyclerView drop its current item
     * views and bind every item afresh.
     */
    private fun updateAdapter() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.templateRecyclerView)
        recyclerView.adapter = null
        recyclerView.adapter = adapter
    }

    override fun onTemplateSelected(templateType: CybeRexTemplateType) {
        presenter.selectTemplate(templateType)
    }

    override fun initialize() {
        val component = Injector.getActivityComponent2(InjectorKey.CybeRexKey)
        component.inject(this)
    }

    override fun handleArguments(args: Bundle?) {
        super.handleArguments(args)
        args?.let {
            // The stored ordinal indexes values(), so a stored 1 gives VERTICAL, and a bundle
            // without the key gives HORIZONTAL.
            orientation = Orientation.values()[it.getInt("key_orientation", Orientation.HORIZONTAL.ordinal)]
        }
    }

    fun createPresenter(): CybeRexEditorPresenter {
        // A fragment built with newInstance has no image amount, so its presenter gets 0.
        return CybeRexEditorPresenter(arguments?.getInt("key_image_amount") ?: 0)
    }

    override fun setSelectedTemplate(template: CybeRexTemplateType) {
        // The match is by identity (===), so only the same instance that is in the adapter's list
        // is found.
        val index = adapter.items.indexOfFirst { it.first === template }
        // Scrolls only when the template is in the list, but the adapter is told to select it
        // either way.
        if (index >= 0) {
            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.templateRecyclerView)
            recyclerView.scrollToPosition(index)
        }
        adapter.selectTemplate(template)
    }

    override fun showTemplates(templates: List<Pair<CybeRexTemplateType, CybeRex.Template.Frame>>) {
        // Resetting the adapter first means the new items are bound from scratch rather than into
        // the old views.
        updateAdapter()
        adapter.replaceItems(templates)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.templateRecyclerView)
        val indentSmall = recyclerView.resources.getDimensionPixelSize(R.dimen.indent_little)
        recyclerView.addItemDecoration(GridSpacingDecoration(indentSmall, orientation == Orientation.HORIZONTAL))
        recyclerView.layoutManager = LinearLayoutManager(requireContext(),
                if (orientation == Orientation.HORIZONTAL) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        // Routes item taps back to onTemplateSelected, which forwards them to the presenter.
        adapter.listener = this;
        requireView().findViewById<ImageView>(ViewIds.rotateButton).setOnClickListener { presenter.rotate() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(orientation: Orientation): CybeRexOptionsFragment {
            val fragment = CybeRexOptionsFragment()
            val arguments = Bundle()
            arguments.putInt("key_orientation", orientation.ordinal)
            fragment.arguments = arguments
            return fragment
        }

        fun newInstanceWithCount(orientation: Orientation, templateCount: Int): CybeRexOptionsFragment {
            // Adds the count to the bundle that newInstance already created and attached.
            val fragment = newInstance(orientation)
            fragment.arguments?.let { args ->
                args.putInt("key_image_amount", templateCount)
            }
            return fragment
        }

        /**
         * Stored by ordinal, so reordering these constants changes how saved arguments are read
         * back.
         */
        enum class Orientation {
            HORIZONTAL,
            VERTICAL
        }
    }
}
