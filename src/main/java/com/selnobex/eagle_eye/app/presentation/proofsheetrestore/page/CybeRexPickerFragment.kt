/*
 * Shows a grid of cloud restore or backup items that the user picks from. Its screen state is
 * driven entirely by a presenter through the CybeRexRestoreView callbacks. onViewCreated wires
 * pull-to-refresh, the recycler and the empty-state link. After that, the presenter switches
 * between loading, list and several empty or error screens, updates the selection and finally
 * either closes the host activity or returns a Parceler-wrapped result. Child views are found
 * lazily through a per-view cache that onDestroyView clears.
 */
package com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feature.LayoutId
import app.ui.base.BaseFragment
import butterknife.BindView
import cloud.CloudClientRegistry
import cloud.SignInClient
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.presentation.common.android.widget.EllipsizeMultilineTextView
import com.selnobex.eagle_eye.app.presentation.main.page.home.explorer_recycler.GridDividerDecoration
import com.selnobex.eagle_eye.app.presentation.main.part.HPGridLayoutManager
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.odonata.app.R
import app.di2.Injector
import kotlin.math.roundToInt
import app.cyberex.picker.CybeRexPickerAdapter
import app.cyberex.picker.CybeRexRestorePresenter
import app.cyberex.picker.CybeRexRestoreView
import app.storage.StorageProvider
import org.parceler.Parcels

@LayoutId(R.layout.fragment_proof_sheet_picker)
class CybeRexPickerFragment : BaseFragment(), CybeRexRestoreView {

    @BindView(R.id.restore_panel_container)
    lateinit var restorePanelContainer: ViewGroup

    /**
     * Filled by the injector in initialize; every listener set up below calls into it, so it must
     * be injected before any of them can fire.
     */
    lateinit var presenter: CybeRexRestorePresenter

    // Views looked up once per view lifecycle, cleared in onDestroyView
    private var viewCache: HashMap<Int, View?>? = null

    override fun initialize() {
        Injector.getCybeRexRestoreComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSwipeRefresh()

        setupRecycler()

        // The link makes the whole current text of emptyLink clickable, so that text must already
        // be in place here; later code only toggles the link's visibility.
        emptyLink.setClickableLink {
            presenter.showBackupProvider()
        }
    }

    private fun setupRecycler() {
        // The same adapter instance goes to createLayoutManager, so the span lookup reads view
        // types from the adapter the recycler actually shows.
        createAdapter().also { mRecyclerAdapter ->
            GridDividerDecoration(requireContext(), false).also { decoration ->
                recycler.itemAnimator = DefaultItemAnimator()
                recycler.adapter = mRecyclerAdapter
                recycler.layoutManager = createLayoutManager(mRecyclerAdapter, decoration)
                recycler.addItemDecoration(decoration)
            }
        }

    }

    private fun setupSwipeRefresh() {

        // This layout is never pull-enabled and only serves as the spinner for showLoading and
        // hideLoading; the empty layout is enabled only by the no-network screens, where a pull
        // reloads the current directory.
        fileSwipeRefreshLayout.isEnabled = false
        fileSwipeRefreshLayout.setColorSchemeResources(R.color.blue)

        emptySwipeRefreshLayout.isEnabled = false
        emptySwipeRefreshLayout.setColorSchemeResources(R.color.blue)
        emptySwipeRefreshLayout.setOnRefreshListener {
            presenter.reloadCurrentDirectory()
        }

    }

    /**
     * Returns null when the fragment has no view. A lookup that finds nothing stores null, but
     * cache[id] reads that back as null, so the search is repeated on the next call rather than
     * remembered.
     */
    private fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            cache[id] = view
        }
        return view
    }

    /**
     * Each getter throws if the view is missing or of another type, through !! or a cast of null.
     * None may be read before onViewCreated or after the view is destroyed.
     */
    private val emptyItemsContainer: View get() = findCachedViewById(R.id.emptyItemsContainer)!!
    private val recycler: RecyclerView get() = findCachedViewById(R.id.cybeRexPickerRecycler) as RecyclerView
    private val emptySwipeRefreshLayout: SwipeRefreshLayout get() = findCachedViewById(R.id.cybeRexPickerEmptySwipeRefresh) as SwipeRefreshLayout
    private val fileSwipeRefreshLayout: SwipeRefreshLayout get() = findCachedViewById(R.id.cybeRexPickerSwipeRefresh) as SwipeRefreshLayout
    private val emptyText1: TextView get() = findCachedViewById(R.id.cybeRexRestoreEmptyTitle) as TextView
    private val emptyText2: TextView get() = findCachedViewById(R.id.cybeRexRestoreEmptyMessage) as TextView
    private val emptyImage: ImageView get() = findCachedViewById(R.id.cybeRexRestoreEmptyImage) as ImageView
    private val selectActionsText: Button get() = findCachedViewById(R.id.restorePanelConfirmButton) as Button
    private val cancelActionsText: Button get() = findCachedViewById(R.id.restorePanelCancelButton) as Button
    private val emptyLink: TextView get() = findCachedViewById(R.id.cybeRexRestoreEmptyLink) as TextView
    private val selectTitle: EllipsizeMultilineTextView get() = findCachedViewById(R.id.restorePanelTextView) as EllipsizeMultilineTextView



    private fun showEmptyState() {
        emptyItemsContainer.visibility = View.VISIBLE
        // INVISIBLE keeps the recycler's layout space, while showRecyclerState uses GONE for the
        // empty container. Both helpers disable pull-to-refresh; callers that want it re-enable it
        // afterwards.
        recycler.visibility = View.INVISIBLE
        emptySwipeRefreshLayout.isEnabled = false
        emptySwipeRefreshLayout.isRefreshing = false
    }

    private fun showRecyclerState() {
        emptyItemsContainer.visibility = View.GONE
        recycler.visibility = View.VISIBLE
        emptySwipeRefreshLayout.isEnabled = false
        emptySwipeRefreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        // The spinner lives on the file layout even though it cannot be pulled; hideLoading undoes
        // both steps.
        fileSwipeRefreshLayout.isRefreshing = true
        recycler.visibility = View.INVISIBLE
    }

    /**
     * Clicks and the select-all toggle are forwarded to the presenter; the position argument is
     * ignored.
     */
    private fun createAdapter(): CybeRexPickerAdapter {
        return CybeRexPickerAdapter().apply {
            // Handle on item click
            itemClickListener = CybeRexPickerAdapter.OnItemClickListener { pos, obj ->
                presenter.onItemClick(obj)
            }

            // Select all item
            selectAllListener = CybeRexPickerAdapter.OnSelectAllClickListener {
                presenter.toggleSelectAll()
            }
        }

    }

    private fun createLayoutManager(
        adapter: CybeRexPickerAdapter,
        decoration: GridDividerDecoration
    ): GridLayoutManager {

        // File and folder cells get the width from computeSpanSize, and every other view type,
        // such as headers, spans the full row.
        return HPGridLayoutManager(context, resources.getDimensionPixelSize(R.dimen.explorer_item_grid_size)).also { layoutManager ->
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    val gridSpan = layoutManager.spanCount
                    return when (adapter.getItemViewType(i)) {
                        R.layout.item_proof_sheet_picker_file -> computeSpanSize(gridSpan)
                        R.layout.item_proof_sheet_picker_folder -> computeSpanSize(gridSpan)
                        else -> layoutManager.spanCount
                    }
                }
            }

            // Keeps the divider decoration in step whenever the manager changes its span count.
            layoutManager.setSpanCountListener { spanCount ->
                decoration.gridSpan = computeSpanSize(spanCount)
                decoration.headerSpan = computeSpanSize(spanCount)
                decoration.itemCount = spanCount
            }
        }
    }

    /**
     * The column count comes from a resource. For example, with a column count of 3, a gridSpan of
     * 6 gives 6 % 3 = 0 and returns 2, so three cells fit per row. A gridSpan of 7 fails the check
     * and returns 7, so each item fills the row. A column count of 0 yields NaN, which is not 0f,
     * so gridSpan is returned.
     */
    private fun computeSpanSize(gridSpan: Int): Int {
        val column = resources.getInteger(R.integer.explorer_list_span_count).toFloat()
        return if (gridSpan % column == 0f) {
            (gridSpan / column).roundToInt()
        } else gridSpan
    }

    override fun displayItems(items: List<CybeRexRestoreItem>) {
        // Switching state first makes sure the list is visible even if an empty screen was showing
        // before.
        showRecyclerState()
        (recycler.adapter as CybeRexPickerAdapter).replaceItems(items)
    }

    override fun updateSelection(selectItems: Set<CybeRexRestoreItem>) {
        (recycler.adapter as CybeRexPickerAdapter).setSelectedItems(selectItems)
    }

    override fun hideLoading() {
        fileSwipeRefreshLayout.isRefreshing = false
        recycler.visibility = View.VISIBLE
    }


    /**
     * These two methods map to the adapter's expandFileHeader and collapseFileHeader respectively.
     */
    override fun unmarkAllSelected() {
        (recycler.adapter as CybeRexPickerAdapter).expandFileHeader()
    }


    override fun markAllSelected() {
        (recycler.adapter as CybeRexPickerAdapter).collapseFileHeader()
    }


    override fun showNoNetworkRestore() {
        showEmptyState()
        // Only the no-network screens allow pull-to-refresh; pulling calls reloadCurrentDirectory.
        emptySwipeRefreshLayout.isEnabled = true
        emptyImage.setImageResource(R.drawable.ic_no_internet_connection)
        emptyText1.text = getString(R.string.proof_sheet_restore_not_internet_title)
        emptyText2.text = getString(R.string.proof_sheet_restore_not_internet_message)
        emptyLink.visibility = View.GONE
    }

    override fun showNoNetworkBackup() {
        showEmptyState()
        emptySwipeRefreshLayout.isEnabled = true
        emptyImage.setImageResource(R.drawable.ic_no_internet_connection)
        emptyText1.text = getString(R.string.proof_sheet_restore_not_internet_title)
        emptyText2.text = getString(R.string.proof_sheet_backup_bin_not_internet_message)
        emptyLink.visibility = View.GONE
    }


    override fun showLoadErrorRestore() {
        showEmptyState()
        emptyImage.setImageResource(R.drawable.ic_empty_proof_sheets)
        emptyText1.text = getString(R.string.proof_sheet_restore_no_permission_title)
        emptyText2.text = getString(R.string.proof_sheet_restore_no_permission_message)
        // The link is shown only on load errors; tapping it calls presenter.showBackupProvider.
        emptyLink.visibility = View.VISIBLE
    }

    override fun showLoadErrorBackup() {
        showEmptyState()
        emptyImage.setImageResource(R.drawable.ic_empty_proof_sheets)
        emptyText1.text = getString(R.string.proof_sheet_restore_no_permission_title)
        emptyText2.text = getString(R.string.proof_sheet_backup_bin_no_permission_message)
        emptyLink.visibility = View.VISIBLE
    }

    override fun showCloudProvider(type: StorageProvider) {
        // If the registry has no client for this provider, the safe call skips sign-in and nothing
        // happens. A successful sign-in refreshes through the presenter, and a failure is logged
        // before the presenter is asked to show the load error. Any activity started by sign-in
        // reports back through onActivityResult.
        val authorizer = CloudClientRegistry.getClientByProvider(type)
        authorizer?.signIn(this, object : SignInClient.SignInCallback {

            override fun onSuccess() {
                presenter.onRefresh()
            }


            override fun onFailure(e: Exception) {
                logger.warn("Error while sign in: ", e)
                presenter.showLoadErrorAction()
            }
        })
    }

    override fun showEmptyRestoreState() {
        showEmptyState()
        emptyImage.setImageResource(R.drawable.pic_empty_collages_smartphone_portrait)
        emptyText1.text = getString(R.string.proof_sheet_restore_not_items_title)
        emptyText2.text = getString(R.string.proof_sheet_restore_not_items_message)
        emptyLink.visibility = View.GONE
    }

    override fun showEmptyBackupState() {
        showEmptyState()
        emptyImage.setImageResource(R.drawable.pic_empty_collages_smartphone_portrait)
        emptyText1.text = getString(R.string.proof_sheet_restore_not_items_title)
        // The backup empty screen keeps the title but shows no message.
        emptyText2.text = ""
        emptyLink.visibility = View.GONE
    }


    override fun close() {
        hostActivity.finish()
    }

    override fun returnResult(result: CybeRexRestoreResult) {
        val bundle = Bundle()
        // The caller must read the result back under this exact key and unwrap it with Parceler;
        // the host finishes right after setting RESULT_OK.
        bundle.putParcelable("PROOF_SHEET_RESULT_KEY", Parcels.wrap(result))
        hostActivity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        hostActivity.finish()
    }

    /**
     * Set the title of action selection
     */
    override fun setSelectionTitle(title: String) {
        selectTitle.text = title
    }

    /**
     * Enable the confirm button
     */
    override fun showSelectActions() {
        selectActionsText.isEnabled = true
    }

    /**
     * Disable the confirm button
     */
    override fun hideSelectActions() {
        selectActionsText.isEnabled = false
    }

    override fun setConfirmButtonText(confirmButtonText: String) {
        selectActionsText.text = confirmButtonText

        // The confirm and cancel listeners are attached only here, so both buttons do nothing
        // until the presenter calls this method.
        selectActionsText.setOnClickListener {
            presenter.confirmSelection()
        }

        cancelActionsText.setOnClickListener {
            presenter.close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The cloud registry gets the first chance at every result; only results it does not
        // handle reach the base fragment.
        if (CloudClientRegistry.handleActivityResult(requestCode, resultCode, data).not()) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the map drops views from the destroyed hierarchy, so a recreated view gets
        // fresh lookups instead of stale ones.
        viewCache?.clear()
    }


    override fun onBackPressed(): Boolean {
        // Always reports the press as consumed and leaves navigation to the presenter.
        presenter.navigateUp()
        return true
    }


    companion object {

        fun createInstance(mode: CybeRexPickerMode): CybeRexPickerFragment {
            return CybeRexPickerFragment().apply {
                arguments = Bundle().apply {
                    // The mode travels as a Serializable under PICKER_MODE, and createPresenter
                    // reads it back from the same key.
                    putSerializable("PICKER_MODE", mode)
                }
            }
        }
    }

    fun createPresenter(): CybeRexRestorePresenter {
        // A missing argument or one of another type falls back to RESTORE.
        val arg = arguments?.getSerializable("PICKER_MODE") as? CybeRexPickerMode
        val mMode = arg ?: CybeRexPickerMode.RESTORE
        return CybeRexRestorePresenter(mMode)
    }

    private class ClickableCallbackSpan(
        private val callback: () -> Unit
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            callback.invoke()
        }
    }

    /**
     * The span covers the whole current text, so empty text leaves nothing clickable.
     * LinkMovementMethod is what routes touches to the ClickableSpan; without it, taps would not
     * reach the callback.
     */
    private fun TextView.setClickableLink(callback: () -> Unit) {
        val clickableSpan = ClickableCallbackSpan(callback)
        val strSpannable = SpannableStringBuilder(text)
        strSpannable.setSpan(
                clickableSpan, 0, strSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = strSpannable
        movementMethod = LinkMovementMethod.getInstance()
    }
}
