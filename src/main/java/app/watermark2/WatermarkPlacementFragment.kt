/*
 * Runs the watermark placement screen: a horizontal carousel of template frames that snaps to
 * items, placement buttons and a size seek bar, all driven by presenter calls through
 * WatermarkPlacementView. The watermark id travels in the arguments bundle from newInstance to
 * createPresenter. onViewCreated must run before showWatermark or showTemplates, because both use
 * the adapter it creates. User input goes back to the presenter through onPlacementSelected for
 * buttons and through the listener given to setSeekRange for size.
 */
package app.watermark2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.di2.Injector.getComponent
import app.feature.LayoutId
import app.injection.InjectorKey
import app.injection.SettingsComponent
import app.lifecycle2.forceSnap
import app.navigation.NavigatorRegistry
import app.brasalor.ChangePayload
import app.ui.base.BaseFragment
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import com.selnobex.eagle_eye.app.presentation.common.android.layoutmanager.LockableCarouselLayoutManager
import com.selnobex.eagle_eye.app.presentation.settings.SettingsRouter
import com.selnobex.eagle_eye.app.presentation.settings.page.watermarks.placement.WatermarkPlacementPresenter
import com.selnobex.eagle_eye.cyberex.model.CybeRex.Template.Frame
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import com.selnobex.odonata.app.R
import kotlinx.android.synthetic.main.fragment_watermark_placement_and_size.*
import settings2.Tagged
import ui.decoration.SpacingItemDecoration

@LayoutId(R.layout.fragment_watermark_placement_and_size)
class WatermarkPlacementFragment : BaseFragment(), WatermarkPlacementView {
    /**
     * Not assigned in this class. It must be set before a placement button is tapped, because the
     * button callback calls it.
     */
    lateinit var presenter: WatermarkPlacementPresenter

    fun createPresenter(): WatermarkPlacementPresenter {
        // If there are no arguments or the key is absent, the id is 0. A fragment not built
        // through newInstance therefore opens with id 0.
        return WatermarkPlacementPresenter(arguments?.getLong(KEY_WATERMARK_ID, 0) ?: 0)
    }

    /**
     * Created in onViewCreated. Calling showWatermark or showTemplates before that throws.
     */
    private lateinit var adapter: WatermarkPlacementAdapter
    private val snapHelper = n_2()

    override fun showWatermark(watermark: CybeRexWatermark) {
        adapter.watermark = watermark
        // The ChangePayload makes each bound row re-apply only the watermark and keep its
        // template. The range covers all items, for example positions 0 to 4 for five templates.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), ChangePayload())
        // Realigns the carousel right away, with no animation, after the watermark changes.
        snapHelper.forceSnap(watermark_placement_recycler_view, smoothScroll = false)
    }

    override fun showPlacementButtons(buttons: List<Tagged>) {
        watermark_placement_buttons
            .setButtons(buttons) {
                // The tapped button's Tagged goes to the presenter. The highlight is set
                // separately through showSelectedPlacement.
                presenter.onPlacementSelected(it)
            }
    }

    override fun showSelectedPlacement(placementButton: Tagged) {
        watermark_placement_buttons
            .selectTag(placementButton.tag, true)
    }

    override fun scrollToPosition(position: Int) {
        // If no layout manager is set, the call is skipped.
        watermark_placement_recycler_view.layoutManager?.scrollToPosition(position)
    }

    override fun setSeekRange(
        minValue: Int,
        maxValue: Int,
        listener: (Int) -> Unit
    ) {
        val seekBar = watermark_placement_size_seek_bar
        seekBar.minValue = minValue
        seekBar.maxValue = maxValue
        // The listener's second argument is ignored, so only the new value reaches the presenter.
        seekBar.setValueListener(false) { value, _ ->
            listener.invoke(value)
        }
    }

    override fun setSeekValue(value: Int) {
        watermark_placement_size_seek_bar.currentValue = value
    }

    override fun showTemplates(templates: List<Frame>) {
        // toMutableList makes a new list, so the adapter does not share the caller's list.
        adapter.replaceItems(templates.toMutableList())
    }

    /**
     * The settings navigator is cast to SettingsRouter, and back navigation goes through it with
     * the host activity. If the navigator is any other type, the cast throws.
     */
    override fun openSettings() {
        (navigatorRegistry.getNavigator(NavigatorRegistry.Screen.SETTINGS) as SettingsRouter)
            .onBackPressed(hostActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // A new adapter is made each time the view is created, so no watermark is drawn until
        // showWatermark runs again.
        adapter = WatermarkPlacementAdapter(context)

        watermark_placement_recycler_view.apply {
            layoutManager = LockableCarouselLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false,
            )
            adapter = this@WatermarkPlacementFragment.adapter
            // Items are spaced using the indent_xxlarge dimension, converted to pixels.
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.indent_xxlarge)))

            // Attached after the layout manager and adapter are set on this RecyclerView.
            snapHelper.attachToRecyclerView(this)

            // Snap again when the list width changes
            addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                val wasWidthChanged = oldRight - oldLeft != right - left
                // Only the width is compared. Going from 0..720 to 0..1280 snaps again, but a
                // change in height alone does not.
                if (wasWidthChanged) {
                    snapHelper.forceSnap(this)
                    // Has the item offsets from SpacingItemDecoration recomputed for the new
                    // width.
                    invalidateItemDecorations()
                }
            }
        }
    }

    override fun initialize() {
        getComponent(InjectorKey.SettingsKey).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_WATERMARK_ID = "key_watermark_id"

        fun newInstance(watermark: WatermarkDto): WatermarkPlacementFragment {
            return WatermarkPlacementFragment().apply {
                arguments = Bundle().apply {
                    // Only the watermark's database id goes into the arguments, and
                    // createPresenter reads it back under the same key.
                    putLong(KEY_WATERMARK_ID, watermark.watermarkDbId)
                }
            }
        }
    }
}
