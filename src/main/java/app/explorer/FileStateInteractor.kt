package app.explorer

import android.os.Bundle
import android.util.Pair
import androidx.recyclerview.widget.DiffUtil
import app.lifecycle2.NoOpListUpdateCallback
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.LockItemState
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FileStateInteractor(
    private val explorerModel: FileExplorerModel,
    private val operationsModel: FileOperationsModel,
) {
    /**
     * Must be assigned before handleLockItemStates reloads or refreshHighlighting runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fileBrowsingInteractor: FileBrowsingInteractor

    init {
        // Registers this instance with the operations model during construction, while
        // fileBrowsingInteractor is still unassigned.
        operationsModel.setFileStateInteractor(this)
    }

    fun isItemLockedInSelection(
        explorerItem: ExplorerItem,
        itemSelectionMode: Boolean,
        selectDestinationSources: Collection<ExplorerItem>,
    ): Boolean {
        // With no stored entry, the item counts as unlocked with no reason, so the result then
        // depends only on selection mode and the selection sources.
        val reasonLock =
            explorerModel.lockItemStatesMap[explorerItem.fileEntity?.absolutePath ?: ""] ?: LockItemState(false, null)
        return isLockedItem(explorerItem, reasonLock, itemSelectionMode, selectDestinationSources)
    }

    fun handleExplorerUpdate(resultPair: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        // The model gets the whole pair first; per-item notifications follow only when a diff
        // result is present.
        explorerModel.notifyFileChanged(resultPair)
        resultPair.first?.let { listUpdateCallback ->
            dispatchListUpdates(listUpdateCallback, resultPair.second.explorerItemList)
        }
    }

    fun notifyFileChanged(
        sourceFile: ExplorerItem,
        changedFile: ExplorerItem,
        type: FileChangeDto.Type,
    ) {
        explorerModel.notifyFileChanged(sourceFile, changedFile, type)
    }

    fun handleLockItemStates(lockFilesStates: Map<String, LockItemState>, updateListFromModel: Boolean = true) {
        explorerModel.updateLockReasons(lockFilesStates)

        val fileList = explorerModel.currentFileList
        var listChanged = false
        for (f in fileList) {
            if (f.fileEntity != null) {
                val prevUsedReason = f.usedReason
                val prevLocked = f.isLocked
                val path: String = f.fileEntity?.absolutePath ?: ""
                var applied = applyFileLock(lockFilesStates, path, f)
                if (applied) {
                    // Counts as a change only if the reason or the lock flag really differs from
                    // before.
                    listChanged = listChanged or (prevUsedReason != f.usedReason) or (prevLocked != f.isLocked)
                } else {
                    // apply lock state or used reason from the parent folder(s) if the similar had no effect on the item itself
                    applied = applied or applyParentFolderLock(lockFilesStates, path, f)
                    if (applied) {
                        listChanged = listChanged or (prevUsedReason != f.usedReason) or (prevLocked != f.isLocked)
                    } else {
                        if (f.usedReason != null) {
                            f.usedReason = null
                            f.isLocked = false
                            listChanged = true
                            applied = true
                        }
                    }
                }
                // A FILE in destination-selection mode with no applying entry is left as it is, so
                // the unlock below is skipped.
                if (!applied && f.isInSelectDestinationMode && f.type == ExplorerItem.Type.FILE) {
                    applied = true
                }
                if (!applied && f.isLocked) {
                    f.isLocked = false
                    listChanged = true
                }
            }
        }
        if (listChanged) {
            // The list written back is the same instance whose items were changed in place above.
            explorerModel.updateCurrentFileList(fileList)
            if (updateListFromModel) {
                logger.debug("update list from handleLockItemStates")
                // Callers can pass false to store the new state without reloading; every call in
                // this class uses the default true.
                fileBrowsingInteractor.retryLoading(false)
            }
        }
        // Path list items get the same precedence but are changed in place, with no change flag
        // and no reload.
        for (f in explorerModel.pathList) {
            if (f.fileEntity == null) {
                continue
            }
            val path: String = f.fileEntity?.absolutePath ?: ""
            val isLock = applyFileLock(lockFilesStates, path, f)
            if (isLock || applyParentFolderLock(lockFilesStates, path, f)) {
                continue
            }
            if (f.usedReason != null) {
                f.usedReason = null
                f.isLocked = false
            }
        }
    }

    /**
     * change lock/used reason for each of the provided files and notify observer
     */
    fun changeFilesLock(files: List<ExplorerItem>?, lock: Boolean, reason: FileOperation.Type?) {
        // Sets only each file's own entry, never its ancestors' entries.
        changeFilesLockAndUsedState2(files, lock, reason, false)
    }

    private fun dispatchListUpdates(result: DiffUtil.DiffResult, items: List<ExplorerItem>) {
        // Only onChanged is overridden; every other list callback is left to
        // NoOpListUpdateCallback.
        result.dispatchUpdatesTo(object : NoOpListUpdateCallback() {
            override fun onChanged(
                position: Int,
                count: Int,
                payload: Any?,
            ) {
                for (offset in 0 until count) {
                    // The first position beyond the new list ends the loop for the whole changed
                    // range.
                    if (position + offset < items.size) {
                        val item = items[position + offset]
                        if (item.type == ExplorerItem.Type.FILE || item.type == ExplorerItem.Type.FOLDER) {
                            // A Bundle payload with a "locked" or "used_reason" key is reported as
                            // LOCK_STATE; any other payload, including null, is reported as OTHER.
                            if (payload is Bundle && (payload.containsKey("locked") || payload.containsKey("used_reason"))) {
                                notifyFileChanged(item, item, FileChangeDto.Type.LOCK_STATE)
                            } else {
                                notifyFileChanged(item, item, FileChangeDto.Type.OTHER)
                            }
                        }
                    } else {
                        return
                    }
                }
            }
        })
    }

    /**
     * change lock/used reason for each of the provided files and notify observer
     * if lockAncestors is set, also change used reason for each ancestor directory of each of the provided files
     */
    fun changeFilesLockAndUsedState2(
        files: List<ExplorerItem>?,
        lock: Boolean,
        reason: FileOperation.Type?,
        lockAncestors: Boolean,
    ) {
        // A null list does nothing.
        if (files == null) {
            return
        }
        // The copy is shallow: existing LockItemState objects are shared with the model's map, so
        // edits to them are visible there before handleLockItemStates runs. Only added or removed
        // keys stay local until then.
        val lockStates: MutableMap<String, LockItemState> =
            explorerModel.lockItemStatesMap.toMutableMap()

        var listChanged = false

        for (f in files) {
            // The helpers below change only the map, keyed by the copy's path, never the item
            // itself.
            val folderCopy = f.createCopy()
            // The non-short-circuit "or" makes sure the lock update runs even when the used-reason
            // update already reported a change.
            listChanged = listChanged or (
                (
                    if (lockAncestors) {
                        applyUsedReasonToHierarchy(lockStates, folderCopy, lock, reason)
                    } else {
                        applyUsedReason(lockStates, folderCopy, lock, reason)
                    }
                ) or applyLockState(lockStates, folderCopy, lock, reason)
            )
        }
        if (listChanged) {
            logger.debug("changeFilesLockAndUsedState()")
            handleLockItemStates(lockStates)
        }
    }

    private fun applyParentFolderLock(
        lockFilesStates: Map<String, LockItemState>,
        path: String,
        f: ExplorerItem,
    ): Boolean {
        var applied = false
        // check folder permanent lock
        var searchable: String? = File(path).parent
        while (searchable != null) {
            val newLock = "$searchable/*"
            if (lockFilesStates.containsKey(newLock)) {
                val lockItemState = lockFilesStates[newLock]
                f.isLocked = lockItemState != null && lockItemState.isLocked
                f.usedReason = lockItemState?.reason
                applied = true
            }
            searchable = File(searchable).parent
        }
        return applied
    }

    private fun applyFileLock(
        lockFilesStates: Map<String, LockItemState>,
        path: String,
        f: ExplorerItem,
    ): Boolean {
        val lockItemState: LockItemState? = lockFilesStates[path]
        if (lockItemState != null) {
            // Selection mode or membership in the selection sources can make the item locked even
            // when its entry is unlocked.
            f.isLocked = isEffectivelyLocked(f, lockItemState)
            f.usedReason = lockItemState.reason
            return true
        }
        return false
    }

    /**
     * Locking with no entry creates a locked entry with the reason. Locking or unlocking an
     * existing entry works only if its reason matches or is null, so an entry held under a
     * different reason is refused and false is returned. Returns true whenever an entry was
     * touched, even if its flag was already set.
     */
    private fun applyLockState(
        lockItemStatesMap: MutableMap<String, LockItemState>,
        item: ExplorerItem?,
        isLocked: Boolean,
        reason: FileOperation.Type?,
    ): Boolean {
        if (item?.fileEntity == null) {
            return false
        }
        // The key is the item's own absolute path.
        val parentFolder = item.fileEntity?.absolutePath ?: ""
        var lockItemState = lockItemStatesMap[parentFolder]
        var handled = false
        if (isLocked && lockItemState == null) {
            lockItemState = LockItemState(true, reason)
            lockItemStatesMap[parentFolder] = lockItemState
            handled = true
        } else {
            // At this point, if isLocked is true, the entry must exist; when its reason is null,
            // it stays null.
            if (isLocked && (lockItemState?.reason == reason || lockItemState?.reason == null)) {
                lockItemState?.isLocked = true
                handled = true
            } else {
                if (!isLocked && lockItemState != null && (lockItemState.reason == reason || lockItemState.reason == null)) {
                    lockItemState.isLocked = false
                    handled = true
                    // is lock released and no used reason ?
                    if (lockItemState.isReleased()) {
                        // remove unused item from map
                        lockItemStatesMap.remove(parentFolder)
                    }
                }
            }
        }
        return handled
    }

    private fun isEffectivelyLocked(
        it: ExplorerItem,
        lockItemState: LockItemState,
    ): Boolean {
        val in_selection = it.isInSelectDestinationMode
        val selection = operationsModel.selectDestinationSources
        return isLockedItem(it, lockItemState, in_selection, selection)
    }

    /**
     * Locked if a FILE is shown in selection mode, if the item is one of the selection sources, or
     * if the entry says so.
     */
    private fun isLockedItem(
        it: ExplorerItem,
        lockItemState: LockItemState,
        in_selection: Boolean,
        selection: Collection<ExplorerItem>,
    ) = (in_selection && it.type == ExplorerItem.Type.FILE) || selection.contains(it) || lockItemState.isLocked

    /**
     * Follows parent links from the item to the top and applies the reason at every level, using
     * non-short-circuit "or". Levels without a file entity return false but do not stop the walk.
     * Returns true if any level was handled.
     */
    private fun applyUsedReasonToHierarchy(
        lockItemStatesMap: MutableMap<String, LockItemState>,
        startItem: ExplorerItem?,
        apply: Boolean,
        reason: FileOperation.Type?,
    ): Boolean {
        if (startItem?.fileEntity == null) {
            return false
        }
        var current = startItem
        var ret = false
        while (current != null) {
            ret = ret or applyUsedReason(lockItemStatesMap, current, apply, reason)
            current = current.parent
        }
        return ret
    }

    /**
     * Sets a reason only on a missing entry (creating an unlocked one) or on an entry with no
     * reason, so an existing different reason is kept and false is returned. Clearing works only
     * when the stored reason equals the given one.
     */
    private fun applyUsedReason(
        lockItemStatesMap: MutableMap<String, LockItemState>,
        item: ExplorerItem?,
        apply: Boolean,
        reason: FileOperation.Type?,
    ): Boolean {
        if (item?.fileEntity == null) {
            return false
        }
        val parentFolder = item.fileEntity?.absolutePath ?: ""
        var lockItemState = lockItemStatesMap[parentFolder]
        var handled = false
        // Applying with a null reason never creates or changes an entry.
        if (apply && reason != null && lockItemState == null) {
            lockItemState = LockItemState(false, reason)
            lockItemStatesMap[parentFolder] = lockItemState
            handled = true
        } else {
            if (apply && reason != null && lockItemState?.reason == null) {
                lockItemState?.reason = reason
                handled = true
            } else {
                if (!apply && lockItemState != null && lockItemState.reason == reason) {
                    lockItemState.reason = null
                    handled = true
                    // is lock released and no used reason ?
                    if (lockItemState.isReleased()) {
                        // remove unused item from map
                        lockItemStatesMap.remove(parentFolder)
                    }
                }
            }
        }
        return handled
    }

    /**
     * change used reason for the children of the provided folder
     */
    fun changeChildrenUsedReason2(
        currentFolder: ExplorerItem?,
        used: Boolean,
        reason: FileOperation.Type?,
    ) {
        if (currentFolder?.fileEntity == null) {
            return
        }
        val lockStates = explorerModel.lockItemStatesMap.toMutableMap()

        val parentFolder = "${currentFolder.fileEntity?.absolutePath ?: ""}/*"
        var lockItemState = lockStates[parentFolder]
        var listChanged = false
        if (used && reason != null && lockItemState == null) {
            lockItemState = LockItemState(false, reason)
            lockStates[parentFolder] = lockItemState
            listChanged = true
        } else {
            // Unlike applyUsedReason, this overwrites any existing reason on the children entry
            // and reports a change even if the reason is the same.
            if (used && reason != null) {
                lockItemState?.reason = reason
                listChanged = true
            } else {
                if (!used && lockItemState != null && lockItemState.reason == reason) {
                    lockItemState.reason = null
                    listChanged = true
                    // is lock released and no used reason ?
                    if (lockItemState.isReleased()) {
                        // remove unused item from map
                        lockStates.remove(parentFolder)
                    }
                }
            }
        }
        if (listChanged) {
            logger.debug("changeChildrenUsedReason()")
            handleLockItemStates(lockStates)
        }
    }

    /**
     * change used reason for the provided item and each of its parent folders and notify observer
     */
    fun changeParentDirectoriesUsedReason2(
        currentFolder: ExplorerItem?,
        used: Boolean,
        reason: FileOperation.Type?,
    ) {
        val lockStates = explorerModel.lockItemStatesMap.toMutableMap()
        // A null folder, or one without a file entity, handles nothing, so no update follows.
        val listChanged = applyUsedReasonToHierarchy(lockStates, currentFolder, used, reason)
        if (listChanged) {
            logger.debug("changeParentDirectoriesUsedReason()")
            handleLockItemStates(lockStates)
        }
    }

    fun changeFileLock(file: ExplorerItem, lock: Boolean, reason: FileOperation.Type?) {
        // Single-file form of changeFilesLock, with the same rules.
        this.changeFilesLockAndUsedState2(listOf(file), lock, reason, false)
    }

    fun changeFileUsedReason2(item: ExplorerItem, used: Boolean, reason: FileOperation.Type?) {
        val lockStates = explorerModel.lockItemStatesMap.toMutableMap()
        // Only the item's own entry is touched; its ancestors are not.
        val listChanged = applyUsedReason(lockStates, item, used, reason)
        if (listChanged) {
            logger.debug("changeFileUsedReason()")
            handleLockItemStates(lockStates)
        }
    }

    /**
     * clear highlighting for all files
     */
    fun clearFilesHighlighting2() {
        logger.debug("clearFilesHighlighting()")
        // A null item means every highlighted row is cleared.
        refreshHighlighting(null)
    }

    /**
     * highlight the provided file in the current file list and notify observers
     */
    fun setFileHighlighted(changedItem: ExplorerItem) {
        logger.debug("setFileHighlighted: {}", changedItem)
        refreshHighlighting(changedItem)
    }

    /**
     * With an item, rows equal to it are replaced by highlighted copies, and rows highlighted
     * before stay highlighted. With null, each highlighted row is replaced by an unhighlighted
     * copy. The list is written back and reloaded even when no row changed.
     */
    private fun refreshHighlighting(changedItem: ExplorerItem?) {
        logger.debug("highlighted file: {}", changedItem)
        val fileList = explorerModel.currentFileList
        val updatedList =
            if (changedItem != null) {
                // Changed rows become new copies, so existing item objects keep their old flag.
                fileList.map { if (it == changedItem) it.createCopy().also { item -> item.isHighlighted = true } else it }
            } else {
                fileList.map { if (it.isHighlighted) it.createCopy().also { item -> item.isHighlighted = false } else it }
            }
        explorerModel.updateCurrentFileList(updatedList)
        logger.debug("update list from setFileHighlighted")
        fileBrowsingInteractor.retryLoading(false)
    }

    companion object {
        /**
         * Shared by all instances, under a fixed name.
         */
        private val logger: Logger = LoggerFactory.getLogger("FileStateInteractor")
    }
}
