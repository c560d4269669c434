package app.fileoperation3

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import app.registry.i_2

/**
 * View for file operation
 */
interface FileOperationView : i_2 {

    fun showOperation(operation: FileOperation)

    fun showDownloadDialog(operation: FileOperation)

    fun showFirmwareUpgradeDialog(operation: FileOperation)

    /**
     * statusText is already formatted; progress is passed through as received, including negative
     * values.
     */
    fun showStatusText(operation: FileOperation, statusText: String, progress: Int)

}
