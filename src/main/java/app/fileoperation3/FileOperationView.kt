/*
 * The contract the presenter drives: one show method per start request, and showStatusText on
 * every progress update.
 */
package app.fileoperation3

import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import moxy.MvpView
/**
 * View for file operation
 */
interface FileOperationView : MvpView {

    fun showOperation(operation: FileOperation)

    fun showDownloadDialog(operation: FileOperation)

    fun showFirmwareUpgradeDialog(operation: FileOperation)

    fun showStatusText(operation: FileOperation, statusText: String, progress: Int)

}
