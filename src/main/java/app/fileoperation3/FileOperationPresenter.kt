/*
 * Drives the view for one file operation. Progress events from the operation's observable,
 * subscribed at construction, are turned into a localized status string and passed to the view
 * with the raw progress. refreshProgress replays the current event through the same path. The
 * injected fields are lateinit and are set only by setUpView, so updateProgress must not run
 * before it. startOperation chooses which screen the view opens, and requestCancel hands
 * cancellation to the model.
 */
package app.fileoperation3

import android.content.res.Resources
import android.text.SpannableString

import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.event.file_operations.FileOperationProgressEvent
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.odonata.app.R
import app.injection.InjectorKey
import app.injection.OperationsComponent
import app.manager.FirmwareUpgradeManager
import app.util.DisplayFormats
import app.di2.Injector
import javax.inject.Inject
import app.presenter.BasePresenter
import rx.functions.Action1

/**
 * Presenter for file operation
 */
class FileOperationPresenter(private val operation: FileOperation)
    : BasePresenter<FileOperationView>() {

    @Inject
    lateinit var operationsModel: FileOperationsModel

    @Inject
    lateinit var resourceManager: SystemResources

    @Inject
    lateinit var firmwareUpgradeManager: FirmwareUpgradeManager

    init {
        lifecycleHelper.subscribe(operation.progressObservable,
                Action1<FileOperationProgressEvent> { updateProgress(it) })
    }

    private fun updateProgress(event: FileOperationProgressEvent) {
        val resources = resourceManager.resources

        val text = buildStatusText(resources, operation.state, event.progress, event.speed)
        view().showStatusText(operation, text, event.progress)
    }

    /**
     * Only EXECUTING with a progress of zero or more gets the completion text; a null or other
     * state, or a negative progress, gives the queued string. A positive speed appends its
     * formatted size in parentheses, and a speed of 0 adds nothing.
     */
    private fun buildStatusText(resources: Resources, state: FileOperation.State?, progress: Int, speed: Long): String {
        return if (state == FileOperation.State.EXECUTING && progress >= 0) {
            var text = String.format(resources.getString(R.string.operation_complete), progress)
            if (speed > 0) {
                val sizeStr = DisplayFormats.formatSize(resources, speed)
                val speedStr = String.format(" (%s)", resources.getString(R.string.speed_format, sizeStr))
                val s = SpannableString(text + speedStr)
                text = s.toString()
            }
            text
        } else {
            resources.getString(R.string.operation_queued)
        }
    }

    /**
     * The firmware check runs first, so a DOWNLOAD that the manager reports as active gets the
     * firmware dialog instead of the download dialog; every other type goes to showOperation.
     */
    fun startOperation() {
        if ((operation.operationType == FileOperation.Type.DOWNLOAD) &&
                firmwareUpgradeManager.isOperationActive(operation)) {
            view().showFirmwareUpgradeDialog(operation)
        } else if (operation.operationType == FileOperation.Type.DOWNLOAD) {
            view().showDownloadDialog(operation)
        } else {
            view().showOperation(operation)
        }
    }

    /**
     * Cancels the operation passed in, which need not be this presenter's own.
     */
    fun requestCancel(fileOperation: FileOperation) {
        operationsModel.requestCancelOperation(fileOperation)
    }

    fun refreshProgress() {
        updateProgress(operation.progressEvent)
    }

    override fun setUpView() {
        Injector
                .getActivityComponent<OperationsComponent>(InjectorKey.OperationsKey)
                .injectOperationsPart(this)
    }

}
