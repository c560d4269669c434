/*
 * Abstract presenter for an options panel: on start it asks the subclass for its option list,
 * shows the titles, selects the current page and then keeps the view in step with two streams. The
 * undo/redo stream, joined through g0 with proof sheets and the current item, either refreshes the
 * options or shows the empty state. The page stream from the shared CurrentPageHolder moves the
 * selection. Tapping a title writes its page to that holder and tracks an analytics event.
 */
package app.brasalor

import app.prefs.AppPreferences
import app.presenter.BasePresenter
import app.fenbelor.CurrentPageHolder
import app.fenbelor.CybeRexStateInteractor
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.AnalyticsEvent
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.Page
import com.selnobex.eagle_eye.app.domain.model.dto.cyberex_options.CybeRexOptionDto
import javax.inject.Inject

abstract class CybeRexOptionsPresenter: BasePresenter<CybeRexOptionsView>() {

    /**
     * Read by the history observer: true calls refreshOptions, false shows the empty state; this
     * class never sets it.
     */
    protected var optionsShown: Boolean = false
    /**
     * Assigned in onStart; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var optionsList: List<CybeRexOptionDto>

    @Inject lateinit var interactor: CybeRexStateInteractor
    @Inject lateinit var resourceManager: SystemResources
    @Inject lateinit var optionsInteractor: CurrentPageHolder
    @Inject lateinit var preferences: AppPreferences

    abstract fun refreshOptions()

    abstract fun createOptionsList(): List<CybeRexOptionDto>

    override fun onStart() {
        super.onStart()
        // Must run first, since setupOptionsView and selectPage index into this list.
        optionsList = createOptionsList()
        observeHistory()
        setupOptionsView()
        observeOptions()
    }

    private fun setupOptionsView() {
        val titles = optionsList.map { it.title }
        // The index maps back to optionsList, so titles and list share positions; storing the page
        // in the holder can also reach selectPage through observeOptions.
        view.showOptionList(titles, { index ->
            optionsInteractor.setCurrentPage(optionsList[index].page)
            onPageSelected(optionsList[index].page)
        })

        // Falls back to the first option's page when the holder has none; first() throws on an
        // empty list.
        selectPage(optionsInteractor.currentPage ?: optionsList.first().page)
    }

    open fun onHistoryChanged() {}

    private fun observeHistory() {
        lifecycleHelper.subscribeWithErrorOnMain(interactor.observeUndoRedo()
                .g0(interactor.observeProofSheets())
                .g0(interactor.observeCurrentCybeRex()),
                {
                    if (optionsShown) {
                        refreshOptions()
                    } else {
                        view.showNoOptions()
                    }
                    onHistoryChanged()
                }, {
            logger.warn("Error while watching undo/redo", it)
        })
    }

    private fun observeOptions() {
        lifecycleHelper.subscribeWithErrorOnMain(optionsInteractor.getPageObservable(), { page ->
            selectPage(page)
        }, {
            logger.warn("Error while watching options", it)
        })
    }

    protected fun selectPage(page: Page) {
        // indexOfFirst gives -1 for a page not in the list, so an unknown page selects index 0; an
        // empty list still throws below.
        val selectedIndex = optionsList.indexOfFirst { it.page == page }.coerceAtLeast(0)
        view.showOptionDetails(optionsList[selectedIndex])
        view.setSelectedIndex(selectedIndex)
    }

    private fun onPageSelected(page: Page) {
        // Used as an expression with no else, so the compiler needs a branch for every Page value;
        // a new page needs an event here.
        val event = when (page) {
            Page.BORDER_COLOR -> AnalyticsEvent.PROOF_SHEET_EDITOR_BORDER_COLOR
            Page.BORDER_THICKNESS -> AnalyticsEvent.PROOF_SHEET_EDITOR_BORDER_THICKNESS
            Page.WATERMARK_CHOOSE -> AnalyticsEvent.PROOF_SHEET_EDITOR_WATERMARK
            Page.WATERMARK_PLACEMENT -> AnalyticsEvent.PROOF_SHEET_EDITOR_WATERMARK_PLACEMENT
            Page.WATERMARK_SIZE -> AnalyticsEvent.PROOF_SHEET_EDITOR_WATERMARK_SIZE
            Page.WATERMARK_OPACITY -> AnalyticsEvent.PROOF_SHEET_EDITOR_WATERMARK_OPACITY
            Page.PHOTO_NAMES_SWITCH -> AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAMES
            Page.PHOTO_NAMES_COLOR -> AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAME_COLOR
            Page.PHOTO_NAMES_SIZE -> AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAME_SIZE
            Page.PHOTO_NAMES_OPACITY -> AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAME_OPACITY
            Page.PHOTO_NAMES_PLACEMENT -> AnalyticsEvent.PROOF_SHEET_EDITOR_PHOTO_NAME_PLACEMENT
            Page.EVENT_NAME_TEXT -> AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME_TEXT
            Page.EVENT_NAME_COLOR -> AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME_COLOR
            Page.EVENT_NAME_TEXT_STYLE -> AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME_FONT
            Page.EVENT_NAME_SIZE -> AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME_SIZE
            Page.EVENT_NAME_PLACEMENT -> AnalyticsEvent.PROOF_SHEET_EDITOR_EVENT_NAME_PLACEMENT
        }
        analyticsTracker.trackEvent(event)
    }
}
