/*
 * Drives folder navigation in the file explorer. Opening a folder, category or source builds a
 * FileListRequestDto, and requestFiles turns it into an Rx chain. That chain fetches the list
 * through filesInteractor, sorts it, adds headers, applies select, lock and upload modes, stores
 * it in explorerModel and sends an UpdateExplorerResult through updateSubject. File loads are
 * registered in rxHelper under REQUEST_FILES_KEY, which cancelFileRequest, refreshSilently and
 * isFileRequestInProgress look up; sorting uses its own key. Two streams built in init re-send the
 * current list on retryLoading and turn forward folder transitions into the
 * explorerModel.previousFolders history.
 */
package app.explorer

import android.text.TextUtils
import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import app.device.RequestManager

import app.diff.CalculateDiffTransformer

import app.fenbelor.ErrorInteractor
import app.fenbelor.FilesInteractor

import app.util.LoggerUtils.createLogsExplorerItem
import app.util.SourceChecks

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto
import com.selnobex.eagle_eye.app.domain.model.dto.FileListDto
import com.selnobex.eagle_eye.app.domain.model.dto.FileListRequestDto
import com.selnobex.eagle_eye.app.domain.model.dto.LocalErrorDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.FoldersTransition
import com.selnobex.eagle_eye.app.domain.model.entities.OpenableSource
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.FileOperationsModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.UploadModeDetails
import com.selnobex.eagle_eye.app.presentation.main.page.home.ExplorerListHelper

import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.Executors

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.functions.Action1
import rx.functions.Func1

/**
 * explorerModel, fileStateInteractor and explorerAppearanceInteractor each get a reference back to
 * this instance in init, so these objects refer to each other and all of them must exist before
 * this one is built.
 */
class FileBrowsingInteractor(val explorerModel: FileExplorerModel,
                             private val operationsModel: FileOperationsModel,
                             private val deviceStateModel: HummingBirdDeviceStateModel,
                             val fileStateInteractor: FileStateInteractor,
                             val explorerAppearanceInteractor: FileExplorerAppearanceInteractor,
                             val filesInteractor: FilesInteractor,
                             val errorInteractor: ErrorInteractor,
                             private val rxHelper: RequestManager) {
    /**
     * Every list change in this class is passed through updateSubject with .i(...), and the
     * handlers after it receive a DiffUtil.DiffResult paired with the UpdateExplorerResult. The
     * Action1 given here passes its argument to fileStateInteractor.handleExplorerUpdate.
     */
    private val updateSubject = CalculateDiffTransformer(
        Action1 { o ->
            fileStateInteractor.handleExplorerUpdate(
                o
            )
        })
    /**
     * Carries the newFiles flags that retryLoading sends into the retry pipeline built in init.
     */
    private val loadingSubject = no.b_2.m1<Boolean>()
    /**
     * Carries the FoldersTransition values emitted in requestFiles to the lambda in init that
     * calls recordFolderTransition.
     */
    private val foldersTransitionSubject = no.a_2.m1<FoldersTransition>()

    init {
        // Each collaborator gets this instance before either stream below is subscribed.
        explorerAppearanceInteractor.fileBrowsingInteractor = this
        fileStateInteractor.fileBrowsingInteractor = this
        explorerModel.setFileBrowsingInteractor(this)
        // The retry pipeline below is bound on both sides to one scheduler built from a single
        // dedicated thread, which every instance shares.
        // Each retryLoading value is checked against explorerModel.isFilesLoading, and the
        // predicate is false while files are loading. An accepted value does not fetch anything;
        // it re-emits the current list with the caller's newFiles flag.
        loadingSubject.b()
            .n0()
            .P0(scheduler)
            .i0(scheduler)
            .F { newFiles: Boolean? -> !explorerModel.isFilesLoading }
            .l { newFiles: Boolean ->
                xn.e_2.p<UpdateExplorerResult> {
                    // currentFileList is read inside the lambda, so the list sent is the one in
                    // the model when the lambda runs, not when retryLoading was called; only the
                    // newFiles flag comes from the caller.
                    val currentFileList = explorerModel.currentFileList
                    xn.e_2.W<UpdateExplorerResult>(UpdateExplorerResult(currentFileList, newFiles))
                }.i(updateSubject)
            }
            .K0(UpdateSuccessHandler, UpdateErrorHandler)
        // The lambda given to F returns false once, for the first transition seen while
        // explorerModel.isNewLaunch is true, and it clears that flag; after that it returns true.
        // The lambda given to J0 passes each value it gets to recordFolderTransition.
        foldersTransitionSubject.b()
            .F { foldersTransition: FoldersTransition? ->
                if (explorerModel.isNewLaunch) {
                    explorerModel.isNewLaunch = false
                    false
                } else true
            }
            .J0 { foldersTransition: FoldersTransition ->
                recordFolderTransition(foldersTransition)
            }
    }

    /**
     * Loads a category's own source. The source's absolutePath becomes the request id and
     * FileEntity(source) the requested entity, and categorySelected makes resolveCategoryRequest
     * involve clearCache for that source. dto.source must be non-null.
     */
    private fun requestCategoryFiles(dto: CategoryDto) {
        val source = dto.source!!
        val request = FileListRequestDto.Builder()
            .source(source)
            .id(source.absolutePath)
            .requestedFileEntity(FileEntity(source))
            .categorySelected(true)
            .build()
        requestFiles(request)
    }

    /**
     * openFolder, openParentFolder, requestCategoryFiles and requestFilesWithoutLoader all load
     * through here.
     */
    private fun requestFiles(request: FileListRequestDto) {
        logger.debug("requestFiles, source: {}", request.source)
        // previousExplorerState is kept only while select, upload or select-destination mode is
        // on; any other load clears it.
        if (!explorerModel.isSelectMode && !explorerModel.isUploadMode && !explorerModel.isSelectDestinationMode) {
            logger.debug("File list updated, but it is not select or selectDestination mode. So, clear saved state")
            explorerModel.previousExplorerState = null
        }
        if (explorerModel.isUploadMode && explorerModel.isAllFilesSelected) {
            explorerAppearanceInteractor.setAllFilesSelected(false)
        }
        // With the loader, a placeholder list from ExplorerItem.createLoadingItemList goes through
        // updateSubject first, and resolveCategoryRequest and fetchFileList are started by the
        // lambdas chained after it. Without the loader, the fetch chain is built directly. In both
        // cases the lambdas ignore their argument r and use the captured request.
        var obs = if (request.isUseLoader) {
            xn.e_2.W<UpdateExplorerResult>(
                UpdateExplorerResult(ExplorerItem.createLoadingItemList(), true)
            )
                .i(updateSubject)
                .i0(lo.a_2.e())
                .I { r: Pair<DiffUtil.DiffResult?, UpdateExplorerResult?> ->
                    resolveCategoryRequest(request)
                }
                .I { r: FileListRequestDto? ->
                    filesInteractor.fetchFileList(request)
                }
        } else {
            resolveCategoryRequest(request)
                .I { r: FileListRequestDto? ->
                    filesInteractor.fetchFileList(request)
                }
                .i0(lo.a_2.e())
        }
        // Loading-indicator hooks are attached only for loader requests. One hook sends true and
        // three send false, one of them taking the Throwable, so silent refreshes never change
        // explorerModel's loading flag from here.
        if (request.isUseLoader) {
            obs = obs.A(bo.a_2 { explorerModel.notifyFilesLoadingChanged(true) })
                .x(bo.a_2 { explorerModel.notifyFilesLoadingChanged(false) })
                .y(Action1<Throwable> { explorerModel.notifyFilesLoadingChanged(false) })
                .C(bo.a_2 { explorerModel.notifyFilesLoadingChanged(false) })
        }
        // Captured here rather than read in the error handler, so a failure is compared with the
        // folder that was on screen when the request was built.
        val currentFolder = explorerModel.currentFolder
        rxHelper.subscribeWithErrorCached(
            REQUEST_FILES_KEY, obs
                .A(bo.a_2 {
                    val tempSourceParents = request.getTempSourceParents()
                    // For forward navigation, element 0 of the temporary parents is taken as the
                    // destination and paired with the folder still shown, giving the from/to pair
                    // that recordFolderTransition reads. Such a request needs at least one element
                    // here. Returning-back requests emit nothing, so going up never extends the
                    // history.
                    if (!request.isReturningBack) {
                        val item = tempSourceParents[0]
                        foldersTransitionSubject.c(FoldersTransition(explorerModel.currentFolder, item))
                    }
                    // The temporary path is shown at once and is replaced by the real parents when
                    // the file list arrives.
                    explorerModel.updatePathList(tempSourceParents)
                })
                .C(ObsoleteRequestMarker(request))
                .b0(Func1 { fileListDto: FileListDto ->
                    val files = fileListDto.component1()
                    val parents = fileListDto.component2()
                    val volumeState = fileListDto.component3()
                    // isObsolete is set only by the ObsoleteRequestMarker attached above. Once it
                    // is set, the fetched files are dropped and the model's current list is sent
                    // again with newFiles false, without touching the model.
                    if (request.isObsolete) {
                        logger.debug("Got " + files.size + " files, but request is obsolete, ignore")
                        return@Func1 UpdateExplorerResult(explorerModel.currentFileList, false)
                    }
                    explorerModel.updatePathList(parents)
                    // A new ArrayList, so sorting and header insertion never change the list
                    // inside fileListDto.
                    val fileList: MutableList<ExplorerItem> = ArrayList(files)
                    ExplorerListHelper.sortItems(fileList, explorerModel.currentSortingMode)
                    ExplorerListHelper.insertDefaultHeaders(fileList)
                    // On a refresh in select mode, selections survive: each new item is put in
                    // select mode and marked selected when an equal item was selected before. For
                    // example, if A and C were selected and the folder now holds A, B and C, then
                    // A and C come back selected and B does not.
                    if (request.isRefresh && explorerModel.isSelectMode) {
                        logger.debug("Refresh folder while select mode enabled")
                        val previouslySelectedItems = explorerAppearanceInteractor.getSelectedItems()
                        for (item in fileList) {
                            item.isInSelectMode = true
                            item.isSelected = previouslySelectedItems.contains(item)
                        }
                        explorerAppearanceInteractor.setSelectMode(true)
                    }
                    // updateFileLocks, called below, reads explorerModel.currentFileList, so the
                    // new list has to be stored first.
                    explorerModel.updateCurrentFileList(fileList)
                    explorerAppearanceInteractor.refreshLockedState()
                    fileStateInteractor.handleLockItemStates(explorerModel.lockItemStatesMap, false)
                    if (explorerModel.isSelectDestinationMode) {
                        updateFileLocks()
                    }
                    if (explorerModel.isUploadMode) {
                        explorerAppearanceInteractor.applyUploadMode(explorerModel.uploadModeDetails)
                    }
                    logger.debug("update list from requestFiles")
                    // newFiles comes from the request; requestFilesWithoutLoader sets it to
                    // !silent.
                    UpdateExplorerResult(
                        explorerModel.currentFileList,
                        request.isNewFiles,
                        volumeState
                    )
                })
                .i(updateSubject),
            RequestSuccessHandler,
            Action1 { throwable: Throwable ->
                logger.error("file request failed: ", throwable)
                // A FileNotFoundException with a known earlier folder reopens that folder as a
                // back navigation, so no transition is recorded, and it reports FILE_NOT_FOUND;
                // the steps below still run.
                val previousFolder = explorerModel.getPreviousExistingFolder()
                if (throwable is FileNotFoundException && previousFolder != null) {
                    openParentFolder(previousFolder)
                    errorInteractor.handleLocalError(LocalErrorDto(LocalErrorDto.Type.FILE_NOT_FOUND))
                }
                val requestedFileEntity = request.requestedFileEntity
                val requestFolder = currentFolder?.fileEntity
                // If the failed request was for the folder already on screen, the current list is
                // stored again; otherwise the list is emptied. For example, a failed openFolder
                // from /a into /a/b leaves an empty list. Both branches end with
                // retryLoading(true), which re-sends the model's list through the retry pipeline.
                if (requestedFileEntity != null && requestFolder != null && TextUtils.equals(
                        requestedFileEntity.absolutePath, requestFolder.absolutePath)) {
                    explorerModel.updateCurrentFileList(explorerModel.currentFileList)
                    retryLoading(true)
                } else {
                    explorerModel.updateCurrentFileList(emptyList())
                    retryLoading(true)
                }
            })
    }

    /**
     * Keeps explorerModel.previousFolders as a history of folders left by forward moves, with no
     * two equal entries in a row. With history [A, B], a move from B to C changes nothing because
     * B is already last, while a move from C to D appends a copy of C. A null or unchanged from
     * folder is ignored, and the list is copied, changed and assigned back.
     */
    private fun recordFolderTransition(foldersTransition: FoldersTransition) {
        val currentFolder = foldersTransition.to
        val previousFolder = foldersTransition.from
        if (previousFolder != null && previousFolder != currentFolder) {
            val previousFolders: MutableList<ExplorerItem> = explorerModel.previousFolders.toMutableList()
            if (previousFolders.size > 0 && previousFolders[previousFolders.size - 1] == previousFolder) {
                return
            }
            val newSavedFolder = previousFolder.createCopy()
            previousFolders.add(newSavedFolder)
            explorerModel.previousFolders = previousFolders
            val fileEntity = newSavedFolder.fileEntity!!
            logger.debug("new folder saved to list: {}", fileEntity.absolutePath)
        }
    }

    /**
     * Recomputes the lock flag, lock reason and mode flags of every item in the current list, then
     * stores the same list again. The HashSet copy of operationsModel.selectDestinationSources is
     * what isItemLockedInSelection receives.
     */
    private fun updateFileLocks() {
        val files = explorerModel.currentFileList
        val sources: Set<ExplorerItem> = HashSet(operationsModel.selectDestinationSources)
        for (file in files) {
            val inSelectDestinationMode = explorerModel.isSelectDestinationMode
            file.isLocked = fileStateInteractor.isItemLockedInSelection(
                file, explorerModel.isSelectDestinationMode, sources)
            file.usedReason = explorerModel.getLockReason(file)
            file.isInSelectDestinationMode = inSelectDestinationMode
            file.isInSelectMode = explorerModel.isSelectMode
        }
        explorerModel.updateCurrentFileList(files)
    }

    /**
     * Only category requests involve filesInteractor.clearCache(request.source). Both branches
     * carry the request itself, and the lambdas in requestFiles ignore that value anyway.
     */
    private fun resolveCategoryRequest(request: FileListRequestDto): xn.e_2<FileListRequestDto> {
        var observable: xn.e_2<FileListRequestDto>
        if (request.isCategorySelected) {
            observable =
                filesInteractor.clearCache(request.source).b(xn.e_2.W(request))
        } else {
            observable = xn.e_2.W(request)
        }
        return observable
    }

    /**
     * Works on a sorted copy of the current list, so matches keep the current sorting order and
     * the model's list is not reordered.
     */
    private fun filterFiles(predicate: (ExplorerItem) -> Boolean): List<ExplorerItem> {
        val filteredFiles: MutableList<ExplorerItem> = ArrayList(explorerModel.currentFileList)
        ExplorerListHelper.sortItems(filteredFiles, explorerModel.currentSortingMode)
        val mediaFiles: MutableList<ExplorerItem> = ArrayList()
        for (file in filteredFiles) {
            if (predicate(file)) {
                mediaFiles.add(file)
            }
        }
        return mediaFiles
    }

    /**
     * Drops history entries whose source is a FileSource that is not in connectedDevices, compared
     * with equals; entries with any other kind of source stay. The iterator's remove lets entries
     * go while walking the copy.
     */
    fun removeDisconnectedFolders(connectedDevices: List<FileSource>) {
        val foldersList: MutableList<ExplorerItem> = explorerModel.previousFolders.toMutableList()
        val iFoldersList = foldersList.iterator()
        while (iFoldersList.hasNext()) {
            val explorerItem = iFoldersList.next()
            val source = explorerItem.source
            if (source is FileSource && !connectedDevices.contains(source)) {
                iFoldersList.remove()
            }
        }
        explorerModel.previousFolders = foldersList
    }

    /**
     * Null items and non-directories are ignored. As a forward request it emits a folder
     * transition, so the folder being left is added to the history.
     */
    fun openFolder(file: ExplorerItem?) {
        if (file != null) {
            val fileEntity = file.fileEntity!!
            if (fileEntity.isDirectory) {
                val request = FileListRequestDto.Builder()
                    .source(file.source!!)
                    .id(file.fileEntity!!.id)
                    .requestedFileEntity(file.fileEntity!!)
                    .build()
                requestFiles(request)
            }
        }
    }

    /**
     * Like openFolder but marked returningBack, so the history is not extended. The error handler
     * in requestFiles also uses it to fall back to an earlier folder.
     */
    fun openParentFolder(parent: ExplorerItem?) {
        if (parent != null) {
            val fileEntity = parent.fileEntity!!
            if (fileEntity.isDirectory) {
                val request = FileListRequestDto.Builder()
                    .source(parent.source!!)
                    .id(parent.fileEntity!!.id)
                    .requestedFileEntity(parent.fileEntity!!)
                    .returningBack(true)
                    .build()
                requestFiles(request)
            }
        }
    }

    /**
     * The category is always stored in the model; shouldLoad only decides whether anything more
     * happens, and any other type does nothing further.
     */
    fun openCategory(categoryDto: CategoryDto, shouldLoad: Boolean) {
        explorerModel.updateCategory(categoryDto)
        if (shouldLoad) {
            // Category types 1, 2, 3 and 7 load files from the category source; type 6 disables upload mode
            when (categoryDto.type) {
                1, 2, 3, 7 -> {
                    requestCategoryFiles(categoryDto)
                }
                6 -> if (explorerModel.isUploadMode) {
                    explorerAppearanceInteractor.setUploadMode(UploadModeDetails.disabled())
                }
            }
        }
    }

    /**
     * Does nothing when no category is open or the open category already has this source; a
     * different source is reopened as type 1.
     */
    fun openSourceIfChanged(source: OpenableSource, shouldLoad: Boolean) {
        val currentSource = explorerModel.currentCategory?.source
        if (currentSource != null && currentSource != source) {
            openCategory(CategoryDto(1, source), shouldLoad)
        }
    }

    /**
     * Always loads: the device state's default source is opened as a type 1 category.
     */
    fun openDefaultSource() {
        val defaultSource = deviceStateModel.defaultSourceForOpening
        openCategory(CategoryDto(1, defaultSource), true)
    }

    /**
     * Falls back to the default source only when the folder on screen belongs to a disconnected
     * device. It returns early when there is no folder, when createLogsExplorerItem gives null or
     * equals the folder, and for VIRTUAL sources.
     */
    fun closeFolderIfDisconnected(connectedDevices: List<FileSource>) {
        val currentFolder = explorerModel.currentFolder
        if (currentFolder == null) {
            logger.debug("closeCurrentFolderIfDisconnected(): current folder is null")
            return
        }
        val logrSource = createLogsExplorerItem() ?: return
        if (currentFolder == logrSource) {
            return
        }
        val currentSelected = currentFolder.source
        if (currentSelected?.type == OpenableSource.Type.VIRTUAL) {
            logger.debug("Opened source is available. Do nothing.")
            return
        }
        var info0: FileSource? = null
        var info: FileSource? = null
        for (sourceInfo in connectedDevices) {
            if (info == null && sourceInfo.type == OpenableSource.Type.HUMMINGBIRD) {
                info = sourceInfo
            }
            if (info0 == null && sourceInfo.type == OpenableSource.Type.LOCAL) {
                info0 = sourceInfo
            }
            val selectedSource = currentFolder.source
            // Only devices with the same source type as the folder are checked, and devices with
            // null volumes are skipped. A folder stays open when any checked volume has the folder
            // source's absolutePath: for example, a LOCAL folder on /storage/x stays while a LOCAL
            // device lists a volume at /storage/x.
            if (sourceInfo.type != selectedSource?.type) {
                continue
            }
            val volumes = sourceInfo.volumes ?: continue
            for (volume in volumes) {
                if (TextUtils.equals(volume.absolutePath, currentFolder.source?.absolutePath)) {
                    logger.debug("Opened source is available. Do nothing.")
                    return
                }
            }
        }
        // Reached when no device matched, which includes an empty connectedDevices.
        logger.warn("Opened source is disconnected. Open default one")
        openDefaultSource()
    }

    /**
     * pathList is treated as starting at the current folder, so for [current, parent, root] this
     * returns parent, and for a one-element list it returns null. isAtRootFolder below is the same
     * size test the other way round.
     */
    val parentFolder: ExplorerItem?
        get() {
            val pathList = explorerModel.pathList
            return if (pathList.size > 1) pathList[1] else null
        }
    /**
     * Recomputed through filterFiles with MediaFileFilter on every read.
     */
    val mediaFiles: List<ExplorerItem>
        get() = filterFiles(MediaFileFilter)

    /**
     * mediaFiles is filtered from the current list on every read, so no copy is kept that would
     * need clearing.
     */
    fun clearMediaFiles() {
    }

    fun cancelFileRequest() {
        rxHelper.removeSubscription(REQUEST_FILES_KEY)
    }

    fun isFileListEmpty(): Boolean {
        return explorerModel.currentFileList.isEmpty()
    }

    /**
     * Items without a fileEntity are not counted, and an empty list returns true.
     */
    fun containsOnlyFolders(): Boolean {
        val list = explorerModel.currentFileList
        for (item in list) {
            val file = item.fileEntity
            if (file != null && !file.directory) {
                return false
            }
        }
        return true
    }

    val isFileRequestInProgress: Boolean
        get() = rxHelper.isActiveKey(REQUEST_FILES_KEY)

    /**
     * VIRTUAL destinations are checked by the file's id, others by a path built from the
     * destination folder: /sdcard/DCIM plus a.jpg gives /sdcard/DCIM/a.jpg.
     * destinationFolder.source must be non-null, and so must its fileEntity for non-virtual
     * targets.
     */
    fun checkFileExists(destinationFolder: ExplorerItem, fileEntity: FileEntity): xn.e_2<Boolean> {
        val dstSource = destinationFolder.source!!
        val id =
            if ((dstSource.type == OpenableSource.Type.VIRTUAL)) fileEntity.id else destinationFolder.fileEntity!!.absolutePath + "/" + fileEntity.name
        return filesInteractor.fileExists(destinationFolder.source, id, fileEntity.isDirectory)
    }

    val isAtRootFolder: Boolean
        get() = explorerModel.pathList.size <= 1

    fun retryLoading(newFiles: Boolean) {
        loadingSubject.c(newFiles)
    }

    /**
     * Re-sorts the current list under REQUEST_SORTING_KEY, apart from file loads. Headers are
     * taken out, the items sorted and the same headers put back. An empty list skips that but is
     * still stored and sent with newFiles true. Unlike requestFiles, the loading-indicator hooks
     * are always attached here.
     */
    fun requestSorting() {
        val start = System.currentTimeMillis()
        rxHelper.subscribeWithErrorCached(REQUEST_SORTING_KEY, xn.e_2.R(
            Callable<UpdateExplorerResult> {
                val explorerList = explorerModel.currentFileList
                if (!explorerList.isEmpty()) {
                    val headersMap = ExplorerListHelper.extractHeaders(explorerList)
                    ExplorerListHelper.sortItems(explorerList, explorerModel.currentSortingMode)
                    ExplorerListHelper.insertHeaders(explorerList, headersMap)
                    logger.debug("update list from requestSortingChange")
                }
                explorerModel.updateCurrentFileList(explorerList)
                explorerAppearanceInteractor.refreshLockedState()
                UpdateExplorerResult(explorerList, true)
            })
            .i(updateSubject)
            .A(bo.a_2 { explorerModel.notifyFilesLoadingChanged(true) })
            .x(bo.a_2 { explorerModel.notifyFilesLoadingChanged(false) })
            .y(Action1<Throwable> { explorerModel.notifyFilesLoadingChanged(false) })
            .C(bo.a_2 { explorerModel.notifyFilesLoadingChanged(false) }),
            Action1<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> {
                // Measured from the call to requestSorting, so it also counts any wait before the
                // work began.
                val duration = System.currentTimeMillis() - start
                logger.debug("sorting passed successfully, took " + duration + " ms for " + explorerModel.currentFileList.size + " items")
            }, SortErrorHandler)
    }

    /**
     * A folder made inside the folder on screen reloads that folder silently, so that it shows up.
     */
    fun onFolderCreated(createdFolder: ExplorerItem) {
        // Matches on source and on the created folder's parent path equalling the current folder's
        // path; a null current folder ends the call.
        val currentFolder = explorerModel.currentFolder ?: return
        if (SourceChecks.isSameSource(createdFolder.source, currentFolder.source)
            && TextUtils.equals(createdFolder.parent?.fileEntity?.absolutePath, currentFolder.fileEntity?.absolutePath)) {
            requestFilesWithoutLoader(true)
        }
    }

    fun refreshSilently() {
        if (!rxHelper.isActiveKey(REQUEST_FILES_KEY)) {
            requestFilesWithoutLoader(true)
        } else {
            logger.warn("Refreshing in progress, silent refresh is ignored")
        }
    }

    /**
     * Reloads the folder on screen as a refresh. silent = true sets useLoader and newFiles to
     * false, so no placeholder list or loading flag appears; silent = false sets both to true. The
     * refresh flag keeps select-mode selections across the reload.
     */
    fun requestFilesWithoutLoader(silent: Boolean) {
        val currentFolder = explorerModel.currentFolder
        if (currentFolder != null) {
            val fileEntity = currentFolder.fileEntity!!
            if (fileEntity.isDirectory) {
                logger.debug("requestFilesWithoutLoader, silent: {}, source: {}", silent, currentFolder.source)
                val request = FileListRequestDto.Builder()
                    .source(currentFolder.source!!)
                    .id(currentFolder.fileEntity!!.id)
                    .requestedFileEntity(currentFolder.fileEntity!!)
                    .useLoader(!silent)
                    .newFiles(!silent)
                    .refresh(true)
                    .build()
                requestFiles(request)
            }
        }
    }

    internal companion object Bootstrap {
        /**
         * Keys under which rxHelper tracks the file-load and sorting subscriptions.
         */
        const val REQUEST_FILES_KEY = "REQUEST_FILES"
        const val REQUEST_SORTING_KEY = "REQUEST_SORTING"
        /**
         * Also used by the handler objects in this package.
         */
        val logger: Logger = LoggerFactory.getLogger("FileBrowsingInteractor")
        /**
         * One thread for every instance, so instances made and dropped add no threads.
         */
        private val scheduler = lo.a_2.b(Executors.newSingleThreadExecutor())
    }
}
