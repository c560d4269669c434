/*
 * Defines the calls a presenter uses to drive the placement screen: templates, scrolling, the size
 * seek bar, the current watermark, placement buttons and selection, and going back to settings.
 */
package app.watermark2

import com.selnobex.eagle_eye.cyberex.model.CybeRex.Template.Frame
import com.selnobex.eagle_eye.cyberex.model.CybeRexWatermark
import app.registry.MvpView
import settings2.Tagged

interface WatermarkPlacementView : MvpView {
    fun showTemplates(templates: List<Frame>)

    fun scrollToPosition(position: Int)

    /**
     * The listener receives each new size value the user picks within minValue to maxValue.
     */
    fun setSeekRange(
        minValue: Int,
        maxValue: Int,
        listener: (Int) -> Unit,
    )

    fun setSeekValue(value: Int)

    fun showWatermark(watermark: CybeRexWatermark)

    fun showPlacementButtons(buttons: List<Tagged>)

    fun showSelectedPlacement(placementButton: Tagged)

    fun openSettings()
}
