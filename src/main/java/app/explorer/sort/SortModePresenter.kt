/*
 * Presenter for a sort-mode picker. It injects its dependencies from one of two components, chosen
 * by `embedded`. On load it first shows every sort type. It then narrows the available set to name
 * and date when the listing holds only folders or the current folder's source matches
 * PROOF_SHEETS. A user's choice is wrapped in a SortMode and passed to the constructor-supplied
 * action, then the type and the order are each reported as their own analytics event.
 */
package app.explorer.sort

import app.di2.Injector
import app.explorer.FileBrowsingInteractor
import app.injection.InjectorKey
import app.injection.MainComponent
import app.presenter.BasePresenter
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import rx.functions.Action1

class SortModePresenter(
    private val onSortModeSelectAction: Action1<SortMode>,
    private val embedded: Boolean
) : BasePresenter<SortModeView>() {

    /**
     * Filled only by the inject calls in setUpView; reading either field before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileExplorerModel: FileExplorerModel
    lateinit var browsingInteractor: FileBrowsingInteractor

    init {
        initialize()
    }

    override fun shouldSkipInit(): Boolean {
        return true
    }

    /**
     * A null current folder or a null source both give false, so only a folder whose source id
     * equals the PROOF_SHEETS source id counts.
     */
    private fun isInProofSheets(): Boolean {
        val source = fileExplorerModel.currentFolder?.source
        return source != null && VirtualDirectory.PROOF_SHEETS.sourceId == source.id
    }

    /**
     * The callback runs before tracking, so each call yields one SortMode and exactly two
     * analytics events, type first.
     */
    fun applySort(sortType: SortMode.Type, sortOrder: SortMode.Order) {
        onSortModeSelectAction.call(SortMode(sortType, sortOrder))

        trackSortType(sortType)
        trackSortOrder(sortOrder)
    }

    private fun trackSortOrder(order: SortMode.Order) {
        // Used as an expression with no else branch, so the compiler requires every Order constant
        // to be mapped here.
        val event = when (order) {
            SortMode.Order.ASCENDING -> AnalyticsEvent.TOP_BAR_ASC_ASC
            SortMode.Order.DESCENDING -> AnalyticsEvent.TOP_BAR_ASC_DESC
        }
        analyticsTracker.trackEvent(event)
    }

    private fun trackSortType(type: SortMode.Type) {
        val event = when (type) {
            SortMode.Type.BY_NAME -> AnalyticsEvent.TOP_BAR_SORT_BY_NAME
            SortMode.Type.BY_DATE -> AnalyticsEvent.TOP_BAR_SORT_BY_DATE
            SortMode.Type.BY_SIZE -> AnalyticsEvent.TOP_BAR_SORT_BY_SIZE
            SortMode.Type.BY_TYPE -> AnalyticsEvent.TOP_BAR_SORT_BY_TYPE
        }
        analyticsTracker.trackEvent(event)
    }

    override fun onLoad() {
        super.onLoad()

        // The full list always goes out first. For a folders-only listing, the second call then
        // offers BY_NAME and BY_DATE, leaving BY_SIZE and BY_TYPE out of the available set.
        view.showAllSortTypes(SortMode.Type.values().toList())

        if (browsingInteractor.containsOnlyFolders() ||
            isInProofSheets()
        ) {
            // Only name and date stay available in these two cases.
            view.showAvailableSortTypes(listOf(SortMode.Type.BY_NAME, SortMode.Type.BY_DATE))
        }
    }

    override fun setUpView() {
        // The safe call means that when no upload component exists, nothing is injected on the
        // embedded path.
        if (embedded) {
            Injector.getUploadComponentOrNull()?.inject(this)
        } else {
            val component =
                Injector.getComponent(InjectorKey.MainKey)
            component.injectHomeModule(this)
        }
    }
}
