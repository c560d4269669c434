/*
 * Drives a toolbar for a restore picker in one of two modes. onStart sets a mode-specific title
 * and a cross toggle, then subscribes to breadcrumb updates from BreadcrumbsManager. Each emitted
 * list sets the left toggle to a cross or a back arrow depending on how many items are non-empty.
 * Restore mode also sends breadcrumb names and empty positions to the view and refreshes the
 * toolbar. Toolbar clicks return through onToolbarAction: the cross dismisses the view and the
 * back arrow navigates to the second breadcrumb.
 */
package app.toolbar

import app.di2.Injector
import app.presenter.BasePresenter
import app.fenbelor.BreadcrumbsManager
import app.fenbelor.CybeRexRestoreInteractor
import rx.functions.Action1
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.entities.BreadcrumbsItem
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.odonata.app.R
import javax.inject.Inject

class CybeRexRestorePresenter(private val mode: CybeRexPickerMode) : BasePresenter<CybeRexRestoreView>() {

    @Inject lateinit var cybeRexInteractor: CybeRexRestoreInteractor

    @Inject lateinit var breadcrumbsInteractor: BreadcrumbsManager

    @Inject lateinit var resourceManager: SystemResources

    override fun setUpView() {
        Injector.getCybeRexRestoreComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()

        val title = when (mode) {
            CybeRexPickerMode.DELETE -> resourceManager.getString(R.string.proof_sheet_backup_bin)
            CybeRexPickerMode.RESTORE -> resourceManager.getString(R.string.dialog_proof_sheet_restore_no_storage_title)
        }
        viewNotNull.setTitle(title)

        if (mode == CybeRexPickerMode.DELETE) {
            viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
            viewNotNull.showDeleteHint()
            observeBreadcrumbsForDelete()
        } else {
            viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
            observeBreadcrumbsForRestore()
        }
    }

    private fun observeBreadcrumbsForRestore() {
        lifecycleHelper.subscribeNextOnMain(breadcrumbsInteractor.observeBreadcrumbs<Any?>(), Action1{ breadcrumbs ->
            viewNotNull.showBreadcrumbNames(breadcrumbs.map { it.name })
            val emptyIndices = getEmptyIndices(breadcrumbs)
            viewNotNull.showEmptyIndices(emptyIndices)
            // The non-empty count is size minus empties. With none, the cross stays and the
            // toolbar is not refreshed. With exactly one, the cross stays and the toolbar
            // refreshes. With two or more, the toggle switches to back. For example, three items
            // with one empty give 3 > 2, so back is shown.
            when {
                breadcrumbs.size <= emptyIndices.size -> viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
                breadcrumbs.size <= emptyIndices.size + 1 -> {
                    viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
                    viewNotNull.refreshToolbar()
                }
                else -> {
                    viewNotNull.setLeftToggleState(ToolbarIcon.BACK)
                    viewNotNull.refreshToolbar()
                }
            }
        })
    }

    /**
     * Uses the same toggle rule as restore mode but sends no names or empty positions and never
     * refreshes the toolbar.
     */
    private fun observeBreadcrumbsForDelete() {
        lifecycleHelper.subscribeNextOnMain(breadcrumbsInteractor.observeBreadcrumbs<Any?>(), Action1 { breadcrumbs ->
            val emptyIndices = getEmptyIndices(breadcrumbs)
            when {
                breadcrumbs.size <= emptyIndices.size -> viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
                breadcrumbs.size <= emptyIndices.size + 1 -> {
                    viewNotNull.setLeftToggleState(ToolbarIcon.CROSS)
                }
                else -> {
                    viewNotNull.setLeftToggleState(ToolbarIcon.BACK)
                }
            }
        })
    }

    fun onToolbarAction(state: ToolbarIcon) {
        when (state) {
            ToolbarIcon.CROSS -> viewNotNull.dismiss()
            ToolbarIcon.BACK -> goBack()
            else -> {
                /* NOP */
            }
        }
    }

    fun openRestoreItem(index: Int) {
        // Throws if index is outside the current breadcrumbs. Only items carrying a
        // CybeRexRestoreItem navigate; other clicks are ignored.
        val clickedItem = breadcrumbsInteractor.getBreadcrumbs()[index]

        if (clickedItem.data is CybeRexRestoreItem) {
            breadcrumbsInteractor.navigateTo(clickedItem)
        }
    }

    /**
     * Throws if fewer than two breadcrumbs exist. The observers only set the back icon when at
     * least two items are non-empty.
     */
    private fun goBack() {
        val previousItem = breadcrumbsInteractor.getBreadcrumbs()[1]
        breadcrumbsInteractor.navigateTo(previousItem)
    }

    // Positions of empty items, counted from the end of the list
    private fun getEmptyIndices(breadcrumbs: List<BreadcrumbsItem<*>>): List<Int> {
        val indices = ArrayList<Int>()
        // For example, four items with items 0 and 3 empty yield [3, 0], in ascending list-index
        // order.
        breadcrumbs.forEachIndexed { index, breadcrumbsItem ->
            if (breadcrumbsItem.isEmpty()) indices.add(breadcrumbs.size - 1 - index)
        }

        return indices
    }
}
