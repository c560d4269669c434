/*
 * Turns a viewer's file actions into work for other components. Copy, move, save and delete become
 * FileOperation objects handed to fileOperationsModel, and rename goes to fileOperations. Open and
 * share go through cacheFile, which gets a cached Uri and sends progress, cancel and analytics
 * events to the view. checkConnection starts the screen: it subscribes to connection state and
 * operation events, shows the file list and, for a virtual source, checks that the initial file
 * still exists. The lateinit dependencies must be assigned before any of this runs, or Kotlin
 * throws on first access.
 */
package viewer

import android.database.sqlite.SQLiteException
import android.net.Uri
import app.dao.VirtualFileDao
import app.manager.CacheManager
import app.presenter.AppPresenter
import app.fenbelor.OperationEventPublisher
import app.util.SourceChecks
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.EventStatus
import com.selnobex.eagle_eye.app.domain.common.helper.analytics.FileActionType
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel

/**
 * Base presenter for the file actions of a viewer: open, share, copy, move, rename, save and delete.
 */
abstract class FileActionsPresenter<T : FileActionsView>(protected val initialFile: ExplorerItem) : AppPresenter<T>() {

    lateinit var cacheManager: CacheManager

    /**
     * Receives the copy, move, save and delete operations, and deleteFile observes its finished
     * operations.
     */
    lateinit var fileOperationsModel: FileOperationsModel

    /**
     * Rows are deleted by full path when a local file turns out to be missing.
     */
    lateinit var virtualFilesRepository: VirtualFileDao

    lateinit var localDeviceStateModel: LocalDeviceStateModel

    /**
     * Its ItemsEvent events reopen a file through openFile.
     */
    lateinit var operationDelegateInteractor: OperationEventPublisher

    /**
     * Returns silently when the item has no parent; a null fileEntity throws at the !! assertion.
     * The existence result first goes to removeVirtualFileIfNeeded. The media list is then cleared
     * for either result, and the not-found dialog appears only when the file is missing. Errors
     * are only logged.
     */
    fun checkFileExists(explorerItem: ExplorerItem) {
        val f = explorerItem.fileEntity
        val parent = explorerItem.parent ?: return

        val checkFile = fileStorage.checkFileExists(parent, f!!)
            .z { exists -> removeVirtualFileIfNeeded(exists, explorerItem.source, f.absolutePath) }

        viewLifecycleHelper().subscribeWithError(checkFile, { isAvailable: Boolean ->
            clearItemList()
            if (!isAvailable) {
                view().showNotFoundDialog({ hideProgress() })
            }

        }, { err: Throwable -> logger.debug("Error while checking file: ", err) })
    }

    /**
     * The connection and operation subscriptions are registered before loadFileList shows the
     * items.
     */
    override fun checkConnection() {
        super.checkConnection()
        observeConnectionState()
        observeOperationEvents()
        loadFileList()
    }

    /**
     * Only hands over a single-item COPY waiting in SELECT_DESTINATION state; nothing is copied
     * here.
     */
    fun copyFile(selectedFile: ExplorerItem) {
        fileOperationsModel.propagateOperation(FileOperation.Builder()
            .addSources(listOf(selectedFile))
            .operationType(FileOperation.Type.COPY)
            .state(FileOperation.State.SELECT_DESTINATION)
            .build())
        view().hideProgress()
    }

    /**
     * Same as copyFile but with a MOVE operation.
     */
    fun moveFile(selectedFile: ExplorerItem) {
        fileOperationsModel.propagateOperation(FileOperation.Builder()
            .addSources(listOf(selectedFile))
            .operationType(FileOperation.Type.MOVE)
            .state(FileOperation.State.SELECT_DESTINATION)
            .build())
        view().hideProgress()
    }

    /**
     * Videos skip caching and play straight from fullPath. Other types are cached first. On
     * success the view shows the Uri and closes. On cancel or a non-storage error the view only
     * closes.
     */
    fun openFile(explorerItem: ExplorerItem) {
        if (explorerItem.fileType == ExplorerItem.FileType.VIDEO) {
            val fileEntity = explorerItem.fileEntity!!
            val fullPath = fileEntity.fullPath
            view().playVideo(fullPath)

        } else {
            cacheFile(explorerItem, FileActionType.OPEN_IN, { uri ->
                view().showOpenedFile(uri)
                view().dismiss()
            }, { view().dismiss() })
        }
    }

    fun renameFile(explorerItem: ExplorerItem, newName: String) {
        // The split falls at the last dot. "photo.final.jpg" gives index 11, base "photo.final"
        // and extension ".jpg". "notes" has no dot, so index 5 and an empty extension.
        val index = if(newName.lastIndexOf(".") == -1) newName.length else newName.lastIndexOf(".")
        val name = newName.substring(0, index).replace('\u00a0', ' ').trim { it <= ' ' }
        val operation = FileOperation.Builder()
            .operationType(FileOperation.Type.RENAME)
            .addSource(explorerItem)
            .newName(name + newName.substring(index))
            .build()
        fileOperations.propagateOperation(operation)
    }

    fun saveFile(selectedFile: ExplorerItem) {
        // A locked item is not saved; only a warning with its path is logged.
        if (!selectedFile.isLocked) {
            val sources = listOf(selectedFile)
            val operation = FileOperation.createMakeForOfflineOperation(sources, localDeviceStateModel, resourceManager)
            fileOperationsModel.propagateOperation(operation)
        } else {
            logger.warn("Item '{}' is locked, there is way to execute save operation", selectedFile.fileEntity!!.absolutePath)
        }
    }

    /**
     * Same caching flow as openFile, but the Uri goes to the view's share action.
     */
    fun shareFile(explorerItem: ExplorerItem) {
        cacheFile(explorerItem, FileActionType.SHARE, { uri ->
            view().shareUri(uri)
            view().dismiss()
        }, { view().dismiss() })
    }

    /**
     * resultCode is not examined here; it reaches showOperationResult unchanged.
     */
    protected fun deleteFile(resultCode: Int, explorerItem: ExplorerItem) {
        val operation = FileOperation.Builder()
            .operationType(FileOperation.Type.DELETE)
            .addSource(explorerItem)
            .build()
        fileOperationsModel.propagateOperation(operation)

        // Both predicates compare each finished operation with the one just published, and the
        // second also requires state DONE.
        val followUp = fileOperationsModel.observeAllFinishedOperations()
            .U0 { op -> op == operation }
            .F { op ->
                (op == operation && (op.state == FileOperation.State.DONE))
            }

        viewLifecycleHelper().subscribeNextOnMain(followUp) { view().showOperationResult(resultCode) }
    }

    /**
     * A null state object throws at the !! assertion; stream errors are only logged.
     */
    private fun observeConnectionState() {
        lifecycleHelper.subscribeWithError(deviceState.subscribeToConnectionState(),
            { dto -> applyConnectionState(dto!!) },
            { e -> logger.warn("Error while checking screen availability: ", e) })
    }

    /**
     * Shows progress 0 before subscribing and updates it from the progress callback. Each stage
     * sends one analytics status: STARTED, FAILED or COMPLETED. A cached Uri goes to onCached.
     * Errors call onCancelled, except storage errors.
     */
    private fun cacheFile(item: ExplorerItem,
                          action: FileActionType,
                          onCached: (Uri) -> Unit,
                          onCancelled: () -> Unit) {

        val e = item.fileEntity

        // The cancel block stops caching by fullPath, records CANCELLED and closes the view.
        view().setCancelAction(false, {
            cacheManager.cancelOperation(e!!.fullPath)
            analyticsTracker.trackFileAction(action, EventStatus.CANCELLED)
            view().dismiss()
        })
        view().showProgress(0)

        lifecycleHelper.subscribeWithError(
            cacheManager.getCachedUriWithProgress(item.source, e, { progress ->
                view().showProgress(progress)
            })
                .w {
                    view().dismiss()
                }
                .A {
                    analyticsTracker.trackFileAction(action, EventStatus.STARTED)
                }
                .y {
                    analyticsTracker.trackFileAction(action, EventStatus.FAILED)
                }
                .C {
                    analyticsTracker.trackFileAction(action, EventStatus.COMPLETED)
                }

            ,
            { uri -> onCached(uri) },
            { error ->
                logger.warn("Error occurred while cache files: ", error)
                // For a storage error onCancelled is skipped, so this path does not dismiss the
                // view.
                if (!isStorageError(error)) {
                    onCancelled()
                }
            }
        )
    }

    /**
     * Only a FileOperationException with errorCode 7 counts; any other throwable or code gives
     * false.
     */
    private fun isStorageError(e: Throwable): Boolean {
        return e is FileOperationException && e.errorCode == 7
    }

    /**
     * With no source the connection is always shown as ready. Otherwise it is shown only for a
     * remote source whose state is not INITIATED; local sources and INITIATED trigger no call.
     */
    private fun applyConnectionState(dto: HbConnectionStateDto) {
        val userPressedConnect = dto.state == HbConnectionStateDto.State.INITIATED
        if (initialFile.source == null) {
            view().showConnectionReady()
            return
        }

        if (!userPressedConnect && SourceChecks.isRemoteSource(initialFile.source!!)) {
            view().showConnectionReady()
        }
    }

    private fun removeVirtualFileIfNeeded(isAvailable: Boolean, source: OpenableSource?, itemFullPath: String) {
        // Short-circuiting means source!! is evaluated only for a missing file, so a null source
        // throws only then.
        if (!isAvailable && SourceChecks.isLocalSource(source!!)) {
            try {
                virtualFilesRepository.deleteByName(itemFullPath)
            } catch (e: SQLiteException) {
                logger.warn("Error while removing of virtual file: ", e)
            }
        }
    }

    private fun loadFileList() {
        val files = fileStorage.mediaFiles
        // The list is shown unsorted; only virtual sources are then checked for existence, and
        // a null source is skipped.
        view().showSelectedItems(initialFile, files, false)

        when {
            initialFile.source?.type == OpenableSource.Type.VIRTUAL -> checkFileExists(initialFile)
        }
    }

    private fun hideProgress() {
        view().hideProgress()
    }

    /**
     * Runs after every existence check, whatever its result.
     */
    private fun clearItemList() {
        fileStorage.clearMediaFiles()
    }

    /**
     * Events other than ItemsEvent are ignored, and errors are logged at debug level.
     */
    private fun observeOperationEvents() {
        lifecycleHelper.subscribeWithErrorOnMain(operationDelegateInteractor.observeOperationEvents(),
            { event ->
                if (event is OperationEventPublisher.OperationEvent.ItemsEvent) {
                    // Expects at least one item; an empty list throws at index 0.
                    openFile(event.items[0])
                }
            },
            { t -> logger.debug("Error while observing operation events: ", t) }
        )
    }
}
