/*
 * Drives a screen where the user chooses where a watermark sits and how large it is. attachView
 * sets up the toolbar, the template list, the placement buttons and the seek bar. onStart scrolls
 * the templates, starts listening for toolbar clicks and loads the stored watermark. position and
 * size hold the pending edits. Each placement or seek change re-renders the preview from a copy of
 * the loaded watermark, then reposts the toolbar with the done item enabled only when hasChanges
 * is true.
 */
package com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement

import settings2.Tagged
import com.selnobex.eagle_eye.app.data.android.system.AndroidOrientationManager
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import com.selnobex.odonata.app.R
import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.fenbelor.CybeRexInteractor
import app.fenbelor.WatermarksInteractor
import javax.inject.Inject
import app.cyberex.enummaps.CybeRexWatermarkMapper
import app.presenter.BasePresenter
import app.toolbar.state.ToolbarStateHolder
import app.watermark2.WatermarkPlacementView

class WatermarkPlacementPresenter(val watermarkId: Long) : BasePresenter<WatermarkPlacementView>() {

    //region Injection

    @Inject lateinit var resourceManager: SystemResources
    @Inject lateinit var interactor: WatermarksInteractor
    @Inject lateinit var androidOrientationManager: AndroidOrientationManager
    @Inject lateinit var toolbarStateInteractor: ToolbarStateHolder
    @Inject lateinit var cybeRexInteractor: CybeRexInteractor

    //endregion

    //region Fields
    private val converter = CybeRexWatermarkMapper()

    /**
     * Set only by loadWatermark, so renderPreview and hasChanges check isInitialized before
     * touching it.
     */
    private lateinit var watermark: WatermarkDto

    /**
     * Pending edits; these start values are replaced once the stored watermark loads.
     */
    private var position: WatermarkDto.Position = WatermarkDto.Position.default()

    private var size: Int = 250

    /**
     * Example: the loaded watermark is 250 at CENTER; sliding to 300 makes this true, sliding back
     * to 250 makes it false again, and a size of 0 also counts as unchanged.
     */
    private val hasChanges: Boolean
        get() = if (!::watermark.isInitialized) {
            false
        } else if (position == watermark.position && size.let { it == 0 || it == watermark.size }) {
            false
        } else {
            true
        }
    //endregion

    //region Fields setup methods

    private fun getTemplateFrames(): List<CybeRex.Template.Frame> {
        // Orientation is read at call time, so the frames match the orientation at the moment
        // attachView ran.
        val isLandscape = androidOrientationManager.getOrientation() == AndroidOrientationManager.Orientation.ORIENTATION_LANDSCAPE
        // Gives one frame per template type in enum order, so each list index equals the type's
        // ordinal, which defaultTemplate relies on.
        return CybeRexTemplateType.values().map { cybeRexInteractor.getTemplateFrame(it, isLandscape) }
    }

    private fun buildToolbarAppearance(isDoneClickable: Boolean): ToolbarAppearance {
        return ToolbarAppearance.builder()
            .toggleState(ToolbarIcon.CROSS)
            .title(resourceManager.getString(R.string.watermarks_placement_title))
            .rightItems(listOf(ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT, isDoneClickable)))
            .build()
    }

    private fun createPlacementButton(position: WatermarkDto.Position): Tagged {
        // This when is exhaustive, so a new Position value needs a Placement entry here and a
        // matching branch in onPlacementSelected.
        val placement: Placement = when (position) {
            WatermarkDto.Position.TOP_LEFT -> Placement.TOP_LEFT
            WatermarkDto.Position.TOP_RIGHT -> Placement.TOP_RIGHT
            WatermarkDto.Position.CENTER -> Placement.CENTER
            WatermarkDto.Position.BOTTOM_LEFT -> Placement.BOTTOM_LEFT
            WatermarkDto.Position.BOTTOM_RIGHT -> Placement.BOTTOM_RIGHT
        }
        // The tag is the enum name so that onPlacementSelected can read it back with valueOf.
        return Tagged(placement.iconRes, placement.name)
    }
    //endregion

    //region Business logic

    private fun applySize(size: Int) {
        this.size = size
        renderPreview()
        applyToolbar(buildToolbarAppearance(hasChanges))
    }

    private fun saveWatermark(menuItem: ToolbarMenuItem) {
        // Any other menu item is ignored.
        if (menuItem == ToolbarMenuItem.SELECT) {
            log.debug("Save clicked")
            // Passes a copy that carries the pending size and position; the watermark field keeps
            // the loaded values, which is what the success log prints.
            lifecycleHelper.subscribeCompletableWithError(interactor.removeWatermark(watermark.copy(size = size, position = position)),
                { log.debug("Watermark saved: $watermark") },
                { error -> log.warn("Error saving watermark", error) })
            // Navigation happens at once, without waiting for the completable to finish.
            view.openSettings()
        }
    }

    private fun loadWatermark() {
        // An id of 0 skips loading and leaves watermark uninitialized, so no preview is rendered.
        if (watermarkId == 0L) {
            return
        }
        lifecycleHelper.subscribeSingle(interactor.getWatermarkById(watermarkId),
            { watermark ->
                this.watermark = watermark
                // The loaded values overwrite any placement or size chosen before the load
                // finished.
                position = watermark.position
                size = watermark.size
                renderPreview()
            },
            { error -> log.warn("Error while getting watermark with id: $watermarkId", error) })
    }
    //endregion

    //region Presentation

    private fun renderPreview() {
        if (::watermark.isInitialized) {
            // The preview uses a copy so the loaded watermark stays the baseline that hasChanges
            // compares against.
            val cybeRexWatermark: CybeRexWatermark = converter.toCybeRexWatermark(watermark.copy(size = size, position = position))!!
            view.showWatermark(cybeRexWatermark)
            view.showSelectedPlacement(createPlacementButton(position))
            view.setSeekValue(size)
        }
    }

    private fun observeToolbarItems() {
        // Clicks that arrive while no view is attached are dropped, because saveWatermark calls
        // view.
        lifecycleHelper.subscribeWithErrorOnMain(toolbarStateInteractor.getItems().filter { !attachedViews.isEmpty() },
            { saveWatermark(it) }, { error -> log.warn("Error while observing menu item clicked: ", error) })
    }

    private fun applyToolbar(appearance: ToolbarAppearance) {
        toolbarStateInteractor.postAppearance(appearance)
    }

    //endregion

    //region Presenter overrides

    override fun getAnalyticsScreen(): ScreenName =
        ScreenName.WATERMARKS_PLACEMENT

    override fun setUpView() {
        // Fills the @Inject fields; reading any of them before this runs throws
        // UninitializedPropertyAccessException.
        Injector.getActivityComponent<SettingsComponent>(InjectorKey.SettingsKey).injectWatermarkPlacementModule(this)
    }

    override fun attachView(view: WatermarkPlacementView) {
        super.attachView(view)
        // On a first attach the watermark has not loaded, so hasChanges is false and the done item
        // starts disabled.
        applyToolbar(buildToolbarAppearance(hasChanges))
        this.view.showTemplates(getTemplateFrames())
        this.view.showPlacementButtons(Placement.values().map { Tagged(it.iconRes, it.name) })
        // The seek bar runs from 50 to 500, and every move goes through applySize, so the preview
        // and toolbar refresh on each step.
        this.view.setSeekRange(50, 500) { size -> applySize(size) }
        // Draws the preview only if the watermark loaded before this attach, for example when the
        // view is attached again.
        renderPreview()
    }

    fun onPlacementSelected(placementButton: Tagged) {
        // valueOf throws IllegalArgumentException unless the tag is a Placement name, as built in
        // attachView and createPlacementButton.
        val placement: Placement = Placement.valueOf(placementButton.tag)
        position = when (placement) {
            Placement.TOP_LEFT -> WatermarkDto.Position.TOP_LEFT
            Placement.TOP_RIGHT -> WatermarkDto.Position.TOP_RIGHT
            Placement.CENTER -> WatermarkDto.Position.CENTER
            Placement.BOTTOM_LEFT -> WatermarkDto.Position.BOTTOM_LEFT
            Placement.BOTTOM_RIGHT -> WatermarkDto.Position.BOTTOM_RIGHT
        }
        renderPreview()
        applyToolbar(buildToolbarAppearance(hasChanges))
    }

    override fun onStart() {
        super.onStart()
        // Scrolls to the index of TEMPLATE_8, which is valid because getTemplateFrames lists the
        // types in ordinal order.
        view.scrollToPosition(defaultTemplate)
        observeToolbarItems()
        loadWatermark()
    }
    //endregion

    companion object {
        private val defaultTemplate = CybeRexTemplateType.TEMPLATE_8.ordinal

        /**
         * The declaration order here sets the order of the buttons shown in attachView.
         */
        enum class Placement(val iconRes: Int) {
            TOP_LEFT(R.drawable.ic_watermark_top_left),
            BOTTOM_LEFT(R.drawable.ic_watermark_bottom_left),
            CENTER(R.drawable.ic_watermark_center),
            TOP_RIGHT(R.drawable.ic_watermark_top_right),
            BOTTOM_RIGHT(R.drawable.ic_watermark_bottom_right)
        }
    }
}
