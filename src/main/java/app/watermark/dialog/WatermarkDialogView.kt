/*
 * Declares the dialog operations WatermarkDialogPresenter calls: switching the hints and the
 * positive button, loading the list and marking the chosen watermark.
 */
package app.watermark.dialog

import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto
import app.registry.MvpView

interface WatermarkDialogView : MvpView {

  fun hideSingleHint()

  fun disablePositiveButton()

  fun showMultipleHint(hint: String)

  fun notifyWatermarkChanged(watermark: WatermarkDto)

  fun hideMultipleHint()

  fun enablePositiveButton()

  fun showSingleHint(hint: String)

  fun setWatermarks(watermarks: List<WatermarkDto>)

}
