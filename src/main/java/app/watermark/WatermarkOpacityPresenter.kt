/*
 * Presenter for the watermark opacity screen. It loads the watermark by id and keeps a working
 * opacity percent separate from the stored watermark.opacity. The toolbar's SELECT item is enabled
 * only while those two differ. Seek-bar values arrive through setOpacityFromView. A SELECT press
 * hands a copy of the watermark with the working opacity to interactor.removeWatermark and then
 * asks the view to go back. bindWatermark runs both after loading and in attachView, so whichever
 * of those happens last fills the view.
 */
package app.watermark

import app.di2.Injector
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.fenbelor.WatermarksInteractor
import app.presenter.BasePresenter
import app.toolbar.state.ToolbarStateHolder
import bo.a_2
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.ScreenName
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.domain.model.state.ToolbarAppearance
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarConfig
import com.selnobex.eagle_eye.app.presentation.common.android.toolbar.ToolbarIcon
import com.selnobex.eagle_eye.app.presentation.main.part.toolbar.ToolbarMenuItem
import com.selnobex.odonata.app.R
import rx.functions.Action1

class WatermarkOpacityPresenter(private val watermarkId: Long) : BasePresenter<WatermarkOpacityView>() {

    lateinit var interactor: WatermarksInteractor
    lateinit var resourceManager: SystemResources
    lateinit var toolbarStateInteractor: ToolbarStateHolder

    lateinit var watermark: WatermarkDto

    /**
     * Working opacity in percent; it stays 100 until the loaded watermark replaces it.
     */
    private var opacity = 100
    /**
     * Last enabled state posted by setUnsaved, used so the toolbar is reposted only when that
     * state flips.
     */
    private var dirty = false

    override fun setUpView() {
        val component = Injector.getComponent(InjectorKey.SettingsKey)
        component.inject(this)
    }

    override fun getAnalyticsScreen(): ScreenName {
        return ScreenName.WATERMARKS_OPACITY
    }

    override fun onLoad() {
        super.onLoad()

        observeToolbarActions()

        loadWatermark()
    }

    override fun attachView(view: WatermarkOpacityView) {
        super.attachView(view)

        // The isInitialized check avoids UninitializedPropertyAccessException; before the
        // watermark loads, SELECT is built disabled.
        val enabled = ::watermark.isInitialized && opacity != watermark.opacity
        applyToolbar(
            buildToolbarAppearance(enabled)
        )

        bindWatermark()
    }

    fun setOpacityFromView(opacity: Int) {
        this.opacity = opacity
        // Percent to fraction for the previews: 55 becomes 0.55.
        view.setOpacity(opacity.toFloat() / 100f)
        // Before the watermark loads, there is no stored value to compare with, so the unsaved
        // state is left untouched.
        if (::watermark.isInitialized) {
            setUnsaved(opacity != watermark.opacity)
        }
    }

    fun setInitialOpacity(value: Int) {
        this.opacity = value
    }

    fun setUnsaved(isUnsaved: Boolean) {
        // Example: stored 80, slider to 60 posts enabled; 60 to 70 posts nothing; back to 80 posts
        // disabled.
        if (dirty != isUnsaved) {
            dirty = isUnsaved
            applyToolbar(buildToolbarAppearance(isUnsaved))
        }
    }

    private fun loadWatermark() {
        // With id 0 the watermark field stays uninitialized, so bindWatermark keeps returning
        // early.
        if (watermarkId == 0L) {
            logger.warn("No watermark id, skip loading watermark")
            return
        }

        lifecycleHelper.subscribeSingle(
            interactor.getWatermarkById(watermarkId), Action1 {
                watermark = it
                // The working opacity is reset to the stored value before binding, so the seek bar
                // opens at the saved percent.
                setInitialOpacity(it.opacity)
                bindWatermark()
            },
            Action1 {
                logger.warn("Error while getting watermark", it)
            })
    }

    private fun observeToolbarActions() {
        lifecycleHelper.subscribeWithErrorOnMain(
            toolbarStateInteractor.getItems()
                .F { !attachedViews.isEmpty() },
            Action1 { handleToolbarAction(it) },
            Action1 { logger.warn("Error while observing menu item clicked: ", it) })
    }

    private fun handleToolbarAction(item: ToolbarMenuItem) {
        when (item) {
            ToolbarMenuItem.SELECT -> {
                logger.debug("Save clicked")

                // The copy carries the working opacity. openSettings runs right after subscribing,
                // without waiting for completion or error.
                lifecycleHelper.subscribeCompletableWithError(
                    interactor.removeWatermark(watermark.copy(opacity = opacity)),
                    a_2 {
                        logger.debug("Watermark saved: $watermark")
                    },
                    Action1 {
                        logger.warn("Error saving watermark", it)
                    }
                )

                view.openSettings()
            }
            else -> {
                /* Ignore */
            }
        }
    }

    private fun bindWatermark() {
        // Lets attachView call this safely before loading finishes.
        if (!::watermark.isInitialized) return
        view.showWatermark(watermark)
        // The seek bar always spans 10 to 100, positioned at the working opacity.
        view.setOpacityRange(10, 100, opacity)
    }

    private fun applyToolbar(toolbarAppearance: ToolbarAppearance) {
        toolbarStateInteractor.postAppearance(toolbarAppearance)
    }

    /**
     * `enabled` sets only the SELECT item's flag; the CROSS toggle and the title are the same on
     * every call.
     */
    private fun buildToolbarAppearance(enabled: Boolean): ToolbarAppearance {
        return ToolbarAppearance.builder()
            .toggleState(ToolbarIcon.CROSS)
            .title(resourceManager.getString(R.string.watermarks_opacity_title))
            .rightItems(listOf(ToolbarConfig(ToolbarConfig.ToolbarMenuType.SELECT, enabled)))
            .build()
    }
}
