/*
 * Presenter behind the file operation service: it watches the operation list, submits each
 * operation to the first handler that accepts it, and logs progress of executing ones.
 * Cancellation requests go to every handler that accepts the operation, not just the first. While
 * any non-cancelled remote operation is listed and the device is connected, the device is marked
 * not safe to disconnect. When the list becomes empty, a 10 s timer stops the service unless
 * operations have reappeared by then.
 */
package app.fileoperation2

import app.di2.Injector
import app.fileops.BaseFileOperationHandler
import app.operations.OperationStatisticsTracker
import app.presenter.BasePresenter

import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject
import rx.functions.Action1

class FileOperationPresenter(private val uploadMode: Boolean) : BasePresenter<FileOperationServiceControl>() {
    @Inject
    lateinit var fileOperationsModel: FileOperationsModel

    @Inject
    lateinit var hummingBirdDeviceStateModel: HummingBirdDeviceStateModel

    @Inject
    lateinit var operationHandlers: Set<@JvmSuppressWildcards BaseFileOperationHandler>

    private val operationDispatcher: OperationStatisticsTracker

    /**
     * At most one idle timer is pending; startIdleTimer and cancelIdleTimer are both synchronized
     * on the presenter and are also called from the timer's own thread.
     */
    private var idleTimer: Timer? = null

    init {
        // Must run before the next line, because reading the lateinit fileOperationsModel before
        // injection throws UninitializedPropertyAccessException.
        initialize()

        operationDispatcher = OperationStatisticsTracker(fileOperationsModel)

        observeOperationList()
        observeCanceledOperations()
    }

    private fun findHandler(operation: FileOperation): BaseFileOperationHandler? {
        return operationHandlers.firstOrNull {
            it.canHandle(operation)
        }
    }

    @Synchronized
    private fun cancelIdleTimer() {
        idleTimer?.cancel()
        logger.debug("Clearing idle timer")
        idleTimer = null
    }

    /**
     * True if the destination or the first source item is not local
     */
    private fun isRemoteOperation(operation: FileOperation): Boolean {
        // A destination whose source is null makes the !! throw here, before the source list is
        // checked.
        if (operation.destination != null && operation.destination!!.source!!.type != OpenableSource.Type.LOCAL) {
            return true
        }

        if (operation.source.isEmpty()) {
            return false
        }

        // The first source item must be an ExplorerItem; reading it as one throws otherwise.
        val explorerItem = operation.source[0]

        return explorerItem.source!!.type != OpenableSource.Type.LOCAL
    }

    private fun onFileOperationListUpdated(newOperations: List<FileOperation>) {
        logger.debug("Got update of file operations list: $newOperations")

        // Only ever raised here; this method never marks the device safe to disconnect again.
        var isRemoteOperationActive = false

        newOperations.forEach { operation ->
            val operationHandler = findHandler(operation)

            if (operationHandler != null) {
                // Operations that no handler accepts are skipped without a log line.
                operationHandler.submit(operation)
            }

            if (isRemoteOperation(operation)) {
                if (!operation.isCancelled) {
                    isRemoteOperationActive = true
                }
            }

            if (operation.state == FileOperation.State.EXECUTING) {
                // Each subscription is keyed by the operation id, giving one progress log stream
                // per executing operation.
                lifecycleHelper.subscribe(
                        "file_operation" + operation.id,
                        xn.Observable.wrap(operation.progressObservable),
                        {
                            logger.debug("id: ${operation.id}, type: ${operation.operationType}, progress: ${it.progress},"
                                    + " speed: ${it.speed}, state: ${operation.state}")
                        },
                        {
                            logger.warn("Error getting progress", it)
                        })
            }
        }

        if (isRemoteOperationActive) {
            if (!hummingBirdDeviceStateModel.isDisconnected) {
                logger.debug("setSafeToDisconnect(false)")
                hummingBirdDeviceStateModel.setSafeToDisconnect(false)
            }
        }

        // Example: empty list at 0 s starts the timer, a non-empty list at 4 s cancels it, and an
        // empty list at 6 s starts a new one that fires at 16 s.
        if (newOperations.isEmpty())
            startIdleTimer()
        else
            cancelIdleTimer()

        logger.debug("File operations queue is updated")
    }

    @Synchronized
    private fun startIdleTimer() {
        // Cancelling first keeps an older timer from firing while the new one is pending.
        cancelIdleTimer()
        logger.debug("Service will be shut down in ${IDLE_TIMEOUT_DELAY}ms if no new tasks are received")

        val idleTimer = Timer("FileOperationPresenter IdleTimer")

        idleTimer.schedule(object : TimerTask() {
            override fun run() {
                logger.debug("Service is about to be stopped because idle timeout of ${IDLE_TIMEOUT_DELAY}ms has been reached")

                // Rechecked because operations may have been added during the delay without an
                // update reaching this presenter yet.
                if (fileOperationsModel.allOperations.isEmpty()) {
                    cancelIdleTimer()

                    view.stopService()

                    logger.debug("Service stopped")
                } else {
                    // Both branches cancel so the timer's thread ends after its single run.
                    cancelIdleTimer()
                }
            }
        }, IDLE_TIMEOUT_DELAY)

        this.idleTimer = idleTimer
    }

    /**
     * Observes all operations list and dispatches them to proper handler
     */
    private fun observeOperationList() {
        lifecycleHelper.subscribeWithError(
                fileOperationsModel.fileOperationsObservable,
                FunctionActionAdapter(::onFileOperationListUpdated),
                { logger.warn("Error while preparing file operation", it) })
    }

    private fun observeCanceledOperations() {
        lifecycleHelper.subscribeWithError(
                fileOperationsModel.observeRequestedCancelOperations(),
                Action1 {
                    logger.debug("Remove operation: $it")
                    // Unlike submission, cancel reaches every handler that accepts the operation.
                    operationHandlers.filter { handler -> handler.canHandle(it) }.forEach { handler ->
                        handler.cancel(it)
                    }
                },
                Action1 {
                    logger.warn("Error while obtaining canceled operation", it)
                })
    }

    override fun onDestroy() {
        super.onDestroy()

        operationHandlers.forEach { it.release() }

        // Stops a pending timer so view.stopService is not called after the presenter is
        // destroyed.
        cancelIdleTimer()

        operationDispatcher.dispose()
    }

    override fun onStop() {
        super.onStop()

        operationHandlers.forEach { it.reset() }
    }

    override fun setUpView() {
        if(uploadMode) {
            // When uploadMode is false and no upload component exists, nothing is injected and the
            // init block then fails on the lateinit fields.
            Injector.getMainComponent().inject(this)
        } else {
            Injector.getUploadComponentOrNull()?.inject(this)
        }

    }

    override fun shouldSkipInit(): Boolean {
        return true
    }

    companion object {
        /**
         * Ten seconds, in milliseconds, as Timer.schedule expects.
         */
        const val IDLE_TIMEOUT_DELAY = 10_000L
    }
}
