/*
 * Lists what the watermarks presenter can ask its screen to do: render the list and empty state,
 * show dialogs, pickers and progress, and report import errors and slot counts.
 */
package app.presentation.watermarks

import app.registry.MvpView
import com.selnobex.eagle_eye.app.domain.model.database.WatermarkDto

interface WatermarksView : MvpView {
    fun showRenameDialog(item: WatermarkDto)

    fun setWatermarkCounts(current: Int, max: Int)

    fun showPositionDialog(item: WatermarkDto)

    fun showImportLimitError()

    fun deleteWatermark(item: WatermarkDto)

    fun enableAddButton()

    fun openWatermarkPicker()

    fun showPreview(item: WatermarkDto)

    /**
     * availableSlots is at least 1 when the presenter calls this.
     */
    fun openImportPicker(availableSlots: Int)

    fun showImportError()

    fun showWatermarks(list: List<WatermarkDto>)

    fun setImportLimit(availableSlots: Int)

    fun hideProgress()

    fun disableAddButton()

    fun showRemoveDialog(item: WatermarkDto)

    fun setWatermarkLimit(maxWatermarks: Int)

    fun showImportProgress()

    fun showEmptyState()

    fun hideEmptyState()

    fun showDetails(item: WatermarkDto)
}
