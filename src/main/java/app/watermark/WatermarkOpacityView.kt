/*
 * Calls the opacity presenter makes: go back to settings, set the seek-bar range, show the
 * watermark, apply alpha.
 */
package app.watermark

import app.registry.MvpView
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

interface WatermarkOpacityView : MvpView {
    fun openSettings()
    fun setOpacityRange(minValue: Int, maxValue: Int, currentValue: Int)
    fun showWatermark(watermark: WatermarkDto)
    fun setOpacity(opacity: Float)
}
