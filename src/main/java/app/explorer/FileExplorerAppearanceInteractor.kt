/*
 * Keeps the file explorer list's display state: selection, select mode, locking, upload mode,
 * choose-destination mode, sorting and view mode. Most public methods read
 * FileExplorerModel.currentFileList, change items either in place or through createCopy copies,
 * write the list back with updateCurrentFileList, and then often call
 * fileBrowsingInteractor.retryLoading so the change is shown. During construction the class
 * registers itself with the explorer and operations models and subscribes to language changes. On
 * each language change it renames local volume entries in pending operations and in the current
 * path. fileBrowsingInteractor is lateinit, so it must be assigned before any method that uses it
 * runs.
 */
package app.explorer

import android.text.TextUtils
import app.image.helper.FileTypes
import app.fenbelor.LanguageInteractor
import app.util.FileUtils
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto
import com.selnobex.eagle_eye.app.domain.model.dto.PreviousExplorerStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.prefs.AppPreferences
import xn.e_2
import java.util.Locale

class FileExplorerAppearanceInteractor(
    private val explorerModel: FileExplorerModel,
    private val operationsModel: FileOperationsModel,
    private val deviceStateModel: HummingBirdDeviceStateModel,
    private val fileStateInteractor: FileStateInteractor,
    private val preferencesManager: AppPreferences,
    private val languageInteractor: LanguageInteractor
) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and that
     * includes the language-change path that reopens the current folder.
     */
    lateinit var fileBrowsingInteractor: FileBrowsingInteractor

    /**
     * Both models get a reference to this object before the constructor returns.
     */
    init {
        explorerModel.setFileExplorerAppearanceInteractor(this)
        operationsModel.setExplorerAppearanceInteractor(this)
        observeLanguageChanges()
    }

    // Updates the source names of local volumes in pending operations and in the current path
    private fun updateVolumeNames(list: List<FileSource>) {
        // When no path is open there are no path entries to rename, so the whole update is
        // skipped.
        if (explorerModel.pathList.isNotEmpty()) {
            // This holds the same list reference as explorerModel.pathList, not a copy. Its
            // entries are edited in place and then passed to updatePathList.
            val copyPathList = explorerModel.pathList
            e_2
                .P(list)
                .F { source -> source.type === OpenableSource.Type.LOCAL }
                .I { source -> e_2.P(source.volumes) }
                .z { volume ->
                    operationsModel.allOperations.forEach {
                        // A destination on this volume gets the fresh volume object as its source.
                        // Only a destination that is the volume root itself is renamed. For
                        // example, with volume /storage/X, a destination /storage/X/Docs keeps its
                        // name, but /storage/X takes sourceName.
                        if (TextUtils.equals(it.destination?.source?.absolutePath, volume.absolutePath)) {
                            if (TextUtils.equals(it.destination?.fileEntity?.absolutePath, volume.absolutePath)) {
                                it.destination?.fileEntity?.name = volume.sourceName
                            }
                            it.destination?.source = volume
                        }
                    }
                }
                .I { localVolume ->
                    e_2.P(copyPathList)
                        .F { sourceExplorerItem ->
                            TextUtils.equals(sourceExplorerItem.source?.absolutePath, localVolume.absolutePath)
                        }
                        .z { sourceExplorerItem ->
                            sourceExplorerItem.source = localVolume
                            // Only the path entry that is the volume root is renamed, and only
                            // when its name differs from the volume's sourceName.
                            if (TextUtils.equals(sourceExplorerItem.fileEntity?.absolutePath, localVolume.absolutePath) && !TextUtils.equals(sourceExplorerItem.fileEntity?.name, localVolume.sourceName)) {
                                sourceExplorerItem.fileEntity?.name = localVolume.sourceName
                            }

                        }
                }.c1()
                .F(List<Any?>::isNotEmpty)
                .K0({
                    // The success callback stores the edited path list and reopens the current
                    // folder so the new names appear. The error callback only logs.
                    logger.debug("Items updated from language check")
                    explorerModel.updatePathList(copyPathList)
                    fileBrowsingInteractor.openFolder(explorerModel.currentFolder)
                }, { e ->
                    logger.warn("Error while check language: ", e)
                })
        }
    }

    /**
     * Combines isSelected with AND across unlocked FILE and FOLDER items that are in select mode.
     * Headers and locked items are ignored, so a list with no such items counts as all selected.
     */
    private fun updateSelectAllState() {
        var isAllSelected = true

        explorerModel.currentFileList.forEach { item ->
            if (!item.isLocked && item.isInSelectMode && (item.type === ExplorerItem.Type.FILE || item.type === ExplorerItem.Type.FOLDER)) {
                isAllSelected = (isAllSelected && item.isSelected)
            }
        }
        setAllFilesSelected(isAllSelected)
    }

    /**
     * Only changed values are pushed to the model, so observers are not notified again with the
     * same value.
     */
    private fun updateLockedState(isAllFoldersLocked: Boolean, isAllFilesLocked: Boolean) {
        if (explorerModel.isAllFoldersLocked != isAllFoldersLocked) {
            explorerModel.updateAllFoldersLocked(isAllFoldersLocked)
        }
        if (explorerModel.isAllFilesLocked != isAllFilesLocked) {
            explorerModel.updateAllFilesLocked(isAllFilesLocked)
        }
    }

    /**
     * Each emitted language change reapplies volume names from the device's current file sources.
     * The subscription is not stored, so it is never disposed here.
     */
    private fun observeLanguageChanges() {
        languageInteractor.observeLanguage()
            .subscribe({
                updateVolumeNames(deviceStateModel.fileSources)
            }, { e ->
                logger.warn("Error while observing changing language: ", e)
            })
    }

    /**
     * Both flags start true only for a non-empty list, so an empty list reports nothing locked. An
     * unlocked FOLDER clears the folder flag and an unlocked FILE clears the file flag. The loop
     * stops once both flags are false. Example: [locked FILE, unlocked FOLDER] gives files locked
     * = true and folders locked = false.
     */
    fun refreshLockedState() {
        var isAllFilesLocked = explorerModel.currentFileList.isNotEmpty()
        var isAllFoldersLocked = explorerModel.currentFileList.isNotEmpty()
        for (file in explorerModel.currentFileList) {
            if (file.isLocked) {
                continue
            }
            if (file.type == ExplorerItem.Type.FOLDER) {
                isAllFoldersLocked = false
            }
            if (file.type == ExplorerItem.Type.FILE) {
                isAllFilesLocked = false
            }
            if (!isAllFilesLocked && !isAllFoldersLocked) {
                break
            }
        }
        updateLockedState(isAllFoldersLocked, isAllFilesLocked)
    }

    /**
     * The new ArrayList holds the same item objects, so every change below edits the live items.
     * The new list is then handed to the model.
     */
    fun applyUploadMode(uploadMode: UploadModeDetails) {
        val list = ArrayList(explorerModel.currentFileList)

        var isAllFilesLocked = true
        var filesHeader: ExplorerItem? = null
        for (explorerItem in list) {
            explorerItem.isInUploadMode = uploadMode.isEnabled
            if (explorerItem.type !== ExplorerItem.Type.FOLDER) {
                // While upload mode is on, every item except folders is forced into select mode.
                // This method never turns select mode back off.
                explorerItem.isInSelectMode = (explorerItem.isInSelectMode || uploadMode.isEnabled)
            }

            if (explorerItem.type === ExplorerItem.Type.FILES_HEADER) {
                filesHeader = explorerItem
            }

            // When upload mode is off and the explorer is not in select mode, any leftover
            // selection is cleared.
            if (explorerItem.isSelected && !uploadMode.isEnabled && !explorerModel.isSelectMode) {
                explorerItem.isSelected = false
            }

            val fileExtension = explorerItem.fileEntity?.extension?.toLowerCase(Locale.getDefault())
            // An extension is excluded only when the file's MIME type matches the upload MIME type
            // and its lowercased extension is in the excluded image list.
            val isExcludedExtension =  FileUtils.getMimeType(explorerItem.fileType) == uploadMode.mimeType && FileTypes.getExcludedImageExtensions()
                .contains(fileExtension)

            // && binds tighter than ||, so a FILE is locked when (its MIME type differs and the
            // upload MIME type is not the OTHER type) or its extension is excluded. If the upload
            // MIME type equals the OTHER type, only excluded extensions are locked.
            val isNotApplicable =

                explorerItem.type === ExplorerItem.Type.FILE &&
                    (FileUtils.getMimeType(explorerItem.fileType) != uploadMode.mimeType &&
                        !uploadMode.mimeType.equals(FileUtils.getMimeType(ExplorerItem.FileType.OTHER)) || isExcludedExtension)

            explorerItem.isLocked = isNotApplicable

            // The flag starts true, so a list with no FILE items reports all files locked.
            if (explorerItem.type === ExplorerItem.Type.FILE) {
                isAllFilesLocked = isAllFilesLocked && explorerItem.isLocked
            }
        }
        explorerModel.updateAllFilesLocked(isAllFilesLocked)
        // The files header leaves select mode when every file is locked. It is never put back into
        // select mode here.
        filesHeader?.let { header -> header.isInSelectMode = (header.isInSelectMode && !isAllFilesLocked) }
        explorerModel.updateCurrentFileList(list)
    }

    /**
     * Select mode is turned off only on the change from a connected HUMMINGBIRD source to none.
     * The current state is then stored for the next call.
     */
    fun handleConnectedDevices(connectedDevices: List<FileSource>) {
        val isHbConnected = connectedDevices.any { it.type == OpenableSource.Type.HUMMINGBIRD }
        if (explorerModel.isHbPreviousConnected && !isHbConnected) {
            setSelectMode(false)
        }
        explorerModel.isHbPreviousConnected = isHbConnected
    }

    /**
     * Returns FILE and FOLDER items in list order. Headers are never included, even when selected.
     */
    fun getSelectedItems(): List<ExplorerItem>  {
        val selectedItems: MutableList<ExplorerItem> = ArrayList()
        explorerModel.currentFileList.forEach { item ->
            if (item.isSelected && (item.type === ExplorerItem.Type.FILE || item.type === ExplorerItem.Type.FOLDER)) {
                selectedItems.add(item)
            }
        }
        return selectedItems
    }

    /**
     * Entering choose-destination mode first saves copies of the current items, the path, the
     * category (or a default category built from the device's default source) and the select-mode
     * flag. restoreListFilesBeforeOperation later reads this saved state.
     */
    fun updateDestinationMode(isSelectDestinationMode: Boolean) {
        explorerModel.updateSelectDestinationMode(isSelectDestinationMode)
        var copyFileList: MutableList<ExplorerItem>
        if (isSelectDestinationMode) {
            copyFileList = ArrayList<ExplorerItem>()
            explorerModel.currentFileList.forEach { item ->
                val itemCopy = item.createCopy()
                itemCopy.isInSelectDestinationMode = false
                itemCopy.isSelected = item.isSelected
                itemCopy.isInSelectMode = item.isInSelectMode
                copyFileList.add(itemCopy)
            }
            explorerModel.let {
                it.previousExplorerState = PreviousExplorerStateDto(
                    path = it.pathList,
                    files = copyFileList,
                    categoryDto = it.currentCategory ?: CategoryDto(1, deviceStateModel.defaultSourceForOpening),
                    isSelectMode = it.isSelectMode
                )
            }
        }

        // A HashSet makes the contains checks below depend on ExplorerItem's equals and hashCode.
        val operationDestinationSources: Set<ExplorerItem> = HashSet<ExplorerItem>(operationsModel.selectDestinationSources)
        // Each item is replaced by a copy, so the saved snapshot and the old list's objects are
        // left unchanged.
        copyFileList = explorerModel.currentFileList.toMutableList()

        for (fileIndex in copyFileList.indices) {
            val explorerItem = copyFileList[fileIndex]
            // An item is locked if it is a FILE while choosing a destination, one of the
            // operation's source items, or reported locked by the model. For example, in
            // destination mode an unlocked FOLDER that is not a source stays selectable.
            val isLocked = (isSelectDestinationMode && explorerItem.type === ExplorerItem.Type.FILE) ||
                operationDestinationSources.contains(explorerItem) ||
                explorerModel.isLockedFile(explorerItem)
            val itemCopy = explorerItem.createCopy()
            itemCopy.isInSelectDestinationMode = isSelectDestinationMode
            itemCopy.isInSelectMode = (explorerModel.isSelectMode)
            itemCopy.isLocked = isLocked
            itemCopy.usedReason = explorerModel.getLockReason(explorerItem)
            copyFileList[fileIndex] = itemCopy
        }

        explorerModel.updateCurrentFileList(copyFileList)
        logger.debug("update list from handleDestinationMode")
        fileBrowsingInteractor.retryLoading(false)
    }

    /**
     * Only an operation that is still choosing a destination is handled. Cancellations in any
     * other state do nothing.
     */
    fun handleCancelledOperation(requestedToCancelOperation: FileOperation) {
        if (requestedToCancelOperation.state == FileOperation.State.SELECT_DESTINATION) {
            logger.debug("destinationMode disabled")
            if (!requestedToCancelOperation.isNeedReturn) {
                // When the operation does not need to return, the explorer stays where it is.
                // Select mode is turned back on only if some item is still in select mode.
                val hasSelectedItems = explorerModel.currentFileList.any { it.isInSelectMode }
                if (hasSelectedItems) {
                    explorerModel.updateSelectMode(true);
                }
                return
            }
            restoreListFilesBeforeOperation(requestedToCancelOperation)
        }
    }

    /**
     * Returns true for an empty list. Locked items are ignored. Unlike updateSelectAllState,
     * isInSelectMode is not checked.
     */
    fun areAllItemsUnselected(): Boolean {
        var isUnselected = true
        for (item in explorerModel.currentFileList) {
            if (!item.isLocked && (item.type === ExplorerItem.Type.FILE || item.type === ExplorerItem.Type.FOLDER)) {
                isUnselected = (isUnselected && !item.isSelected)
            }
        }
        return isUnselected
    }

    fun setAllFilesSelected(allFilesSelected: Boolean) {
        if (explorerModel.isAllFilesSelected != allFilesSelected) {
            explorerModel.updateAllFilesSelected(allFilesSelected)
        }
    }

    /**
     * The mode is saved, applied to the model, and then the list is re-sorted. resetSortMode only
     * updates the model and does not save to preferences.
     */
    fun changeSortMode(newSortingMode: SortMode) {
        preferencesManager.setSortMode(newSortingMode)
        explorerModel.updateSortingMode(newSortingMode)
        fileBrowsingInteractor.requestSorting()
    }

    fun resetSortMode() {
        val newSortingMode = SortMode(SortMode.Type.BY_DATE, SortMode.Order.DESCENDING)
        explorerModel.updateSortingMode(newSortingMode)
    }

    fun setListViewMode() {
        explorerModel.updateViewMode(ViewMode.LIST)
    }

    /**
     * Does nothing when no snapshot was saved by updateDestinationMode.
     */
    fun restoreListFilesBeforeOperation(fileOperation: FileOperation) {
        val previousState = explorerModel.previousExplorerState
        if (previousState != null) {
            // The pending file request is cancelled first, so its results cannot overwrite the
            // restored list.
            fileBrowsingInteractor.cancelFileRequest()
            val isCancelled = fileOperation.isCancelled
            explorerModel.updatePathList(previousState.path)
            fileBrowsingInteractor.openCategory(previousState.categoryDto, false)

            val copyFileList = ArrayList<ExplorerItem>()
            for (file in previousState.files) {
                val copy = file.createCopy()
                copyFileList.add(copy)
                // After a finished (not cancelled) operation, selection and select mode are
                // cleared. After a cancel, the items keep their earlier selection.
                if (!isCancelled) {
                    copy.isInSelectMode = false
                    copy.isSelected = false
                }
                copy.isHighlighted = false
                copy.isInSelectDestinationMode = false
            }
            explorerModel.updateCurrentFileList(copyFileList)
            // Select mode comes back only when the operation was cancelled and select mode was on
            // when the snapshot was taken.
            setSelectMode(isCancelled && previousState.isSelectMode)
            fileStateInteractor.handleLockItemStates(explorerModel.lockItemStatesMap, false)
            logger.debug("update list from restoreListFilesBeforeOperation")
            fileBrowsingInteractor.retryLoading(true)

        }
    }

    /**
     * Only unlocked FILE and FOLDER items in select mode change. Because the list copy shares the
     * item objects, those items are edited in place.
     */
    fun setAllItemsSelected(isSelected: Boolean) {
        val copyItems = ArrayList<ExplorerItem>(explorerModel.currentFileList)
        for (item in copyItems) {
            if (!item.isLocked && item.isInSelectMode && (item.type === ExplorerItem.Type.FILE || item.type === ExplorerItem.Type.FOLDER)) {
                item.isSelected = isSelected
            }
        }
        explorerModel.updateCurrentFileList(copyItems)
        logger.debug("update list from setSelectModeAndSelectFile")
        fileBrowsingInteractor.retryLoading(false)
        setAllFilesSelected(isSelected)
    }

    fun setSelectMode(isSelectMode: Boolean) {
        applySelectMode(isSelectMode, null)
    }

    /**
     * Returns early when the mode is unchanged, so a repeated setSelectMode(false) has no effect.
     */
    fun applySelectMode(isSelectMode: Boolean, selectedItems: List<ExplorerItem>?) {
        explorerModel.apply {
            if (this.isSelectMode == isSelectMode) {
                logger.warn("Select mode has not changed")
                return
            }
        }

        // The model's own list is edited in place and then passed back to updateCurrentFileList.
        val fileList =explorerModel.currentFileList
            val selectDestinationSources: Set<ExplorerItem> = HashSet<ExplorerItem>(operationsModel.selectDestinationSources)
            var isAllFilesSelected = true
            var isAllFoldersSelected = true

            explorerModel.isSelectDestinationMode.let { isSelectDestinationMode ->
                fileList.forEach { item ->
                    val copyItemIsLocked = fileStateInteractor.isItemLockedInSelection(
                        explorerItem = item,
                        itemSelectionMode = isSelectDestinationMode,
                        selectDestinationSources = selectDestinationSources
                    )

                    item.isInSelectMode = isSelectMode
                    // Leaving select mode clears every selection. Entering it selects the items
                    // that appear (by equals) in selectedItems.
                    if (item.isSelected && !isSelectMode) {
                        item.isSelected = false
                    }

                    if (isSelectMode && selectedItems?.contains(item) == true) {
                        item.isSelected = (true)
                    }

                    item.isLocked = copyItemIsLocked

                    // Unlike updateSelectAllState, locked items count here too. After leaving
                    // select mode the flag is false unless the list has no FILE or FOLDER items.
                    if (item.type === ExplorerItem.Type.FOLDER) {
                        isAllFoldersSelected = (isAllFoldersSelected && item.isSelected)
                    }
                    if (item.type === ExplorerItem.Type.FILE) {
                            isAllFilesSelected = (isAllFilesSelected && item.isSelected)
                        }
                }

                explorerModel.updateCurrentFileList(fileList)
                logger.debug("update list from setSelectMode: {}", isSelectMode)
                fileBrowsingInteractor.retryLoading(false)
                // The list update and retryLoading run before the select-mode flag changes in the
                // model.
                explorerModel.updateSelectMode(isSelectMode)
                setAllFilesSelected(isAllFoldersSelected && isAllFilesSelected)
            }
    }

    fun setUploadMode(uploadMode: UploadModeDetails) {
        // An equal UploadModeDetails is ignored, so the model is not updated again with the same
        // value.
        if (explorerModel.uploadModeDetails == uploadMode) {
            return
        }
        logger.debug("update list from setUploadMode")
        explorerModel.updateUploadMode(uploadMode)
    }

    fun toggleFileSelection(itemToToggle: ExplorerItem) {
        val copyFiles = explorerModel.currentFileList.toMutableList()
        // indexOf compares with equals. An item that is not in the list is ignored.
        val itemIndex = copyFiles.indexOf(itemToToggle)
        if (itemIndex == -1) {

            return
        }

        // A copy replaces the entry, so the caller's item object keeps its old isSelected value.
        // The select-all flag is then recomputed from the new list.
        val explorerItem = copyFiles[itemIndex].createCopy()
        explorerItem.isSelected = (!explorerItem.isSelected)
        copyFiles[itemIndex] = explorerItem

        explorerModel.updateCurrentFileList(copyFiles)
        logger.debug("update list from toggleFileSelection")
        fileBrowsingInteractor.retryLoading(false)
        updateSelectAllState()
    }

    fun toggleViewMode() {
        // GRID and LIST swap. Any other mode falls back to LIST. The model is updated before the
        // mode is saved to preferences.
        val newViewMode = when (explorerModel.viewMode) {
            ViewMode.LIST -> ViewMode.GRID
            ViewMode.GRID -> ViewMode.LIST
            else -> ViewMode.LIST
        }
        explorerModel.updateViewMode(newViewMode)
        preferencesManager.setViewMode(newViewMode)
    }

    companion object {

        /**
         * The logger is named after the class's simple name rather than its fully qualified name.
         */
        private val logger = LoggerFactory.getLogger(FileExplorerAppearanceInteractor::class.java.simpleName)

        fun getLogger(): Logger {
            return logger
        }
    }
}
