package com.selnobex.eagle_eye.app.domain.model.state

import android.util.Pair

import androidx.recyclerview.widget.DiffUtil

import app.device.RequestManager

import app.explorer.FileBrowsingInteractor
import app.explorer.FileExplorerAppearanceInteractor

import app.prefs.AppPreferences

import app.util.CallUtils

import com.selnobex.eagle_eye.app.domain.model.dto.CategoryDto
import com.selnobex.eagle_eye.app.domain.model.dto.FileChangeDto
import com.selnobex.eagle_eye.app.domain.model.dto.PreviousExplorerStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.entities.FileSource
import com.selnobex.eagle_eye.app.domain.model.entities.LockItemState
import com.selnobex.eagle_eye.app.domain.model.entities.SortMode
import com.selnobex.eagle_eye.app.domain.model.entities.UpdateExplorerResult
import com.selnobex.eagle_eye.app.domain.model.entities.ViewMode

import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

import org.slf4j.LoggerFactory

import rx.Observable

import rx.android.schedulers.AndroidSchedulers

class FileExplorerModel(deviceStateModel: HummingBirdDeviceStateModel, preferencesManager: AppPreferences) {

    private lateinit var fileBrowsingInteractor: FileBrowsingInteractor
    private lateinit var explorerAppearanceInteractor: FileExplorerAppearanceInteractor
    var currentFileList: List<ExplorerItem> = mutableListOf()
    var previousFolders: List<ExplorerItem> = mutableListOf()
    var isNewLaunch =false

    private val filesLoadingSubject = BehaviorSubject.create(false)
    private val viewModeSubject = BehaviorSubject.create<ViewMode>()
    private val selectModeSubject = BehaviorSubject.create(false)
    private val uploadModeSubject = BehaviorSubject.create<UploadModeDetails>(
        UploadModeDetails.disabled()
    )
    private val sortingModeSubject = BehaviorSubject.create<SortMode>()
    private val pathListSubject = BehaviorSubject.create<List<ExplorerItem>>()
    private val bottomSheetRequestSubject = BehaviorSubject.create<Void>()
    private val removeConfirmationSubject = BehaviorSubject.create<List<ExplorerItem>>()
    /**
     * A PublishSubject replays nothing, so file change events sent before a subscription are not
     * seen by that subscriber.
     */
    private val fileChangedSubject = PublishSubject.create<FileChangeDto>()
    private val updateExplorerSubject =
        BehaviorSubject.create<Pair<DiffUtil.DiffResult, UpdateExplorerResult>>()
    /**
     * Has no initial value, so currentCategory is null until updateCategory is first called.
     */
    private val categorySubject = BehaviorSubject.create<CategoryDto>()
    private val allFilesSelectedSubject = BehaviorSubject.create(false)
    private val allFoldersLockedSubject = BehaviorSubject.create(false)
    private val allFilesLockedSubject = BehaviorSubject.create(false)
    /**
     * Starts with an empty map, so getLockReason and isLockedFile can read value without a null
     * check before the first updateLockReasons.
     */
    private val lockFilesStatesSubject: BehaviorSubject<Map<String, LockItemState>> =
        BehaviorSubject.create(HashMap())
    private val selectDestinationModeSubject = BehaviorSubject.create(false)

    private val 
            rxHelper = RequestManager()
     var isHbPreviousConnected = false
     var previousExplorerState: PreviousExplorerStateDto?=null
    /**
     * Initialize class object, prepare state to work.
     */
    init {
        currentFileList = mutableListOf()
        previousFolders = mutableListOf()
        // The sort and view mode subjects have no initial value. Seeding them here from
        // preferences gives currentSortingMode and viewMode a value from construction on.
        updateSortingMode(
            preferencesManager.sortMode
        )
        updateViewMode(preferencesManager.viewMode)
        rxHelper.subscribeNextUntracked(
            deviceStateModel.subscribeToDevicesUpdates()
        ) { devices: List<FileSource> ->
            handleDevices(
                devices
            )
        }
    }

    /**
     * Remove disconnected folders and close the folder if its device is disconnected.
     *
     * @param connectedDevices currently connected devices
     */
    private fun handleDevices(connectedDevices: List<FileSource>) {
        // Device updates start in init, so they can arrive before either interactor is set through
        // its setter. These checks skip that interactor until it is assigned, instead of throwing
        // on an uninitialized lateinit property.
        if (this::fileBrowsingInteractor.isInitialized) {
            fileBrowsingInteractor.removeDisconnectedFolders(connectedDevices)
            fileBrowsingInteractor.closeFolderIfDisconnected(connectedDevices)
        }
        if (this::explorerAppearanceInteractor.isInitialized) {
            explorerAppearanceInteractor.handleConnectedDevices(connectedDevices)
        }
    }

    /**
     * Dismiss pending remove confirmation (if any).
     */
    fun dismissRemoveConfirmation() {
        // Storing null clears the held confirmation, so a later subscriber does not get a stale
        // request replayed. observeRemoveConfirmation filters nulls, so existing subscribers see
        // nothing for a dismissal.
        removeConfirmationSubject.onNext(null)
    }

    val currentCategory: CategoryDto?
        /**
         * @return category, which kind of content is opened now; or `null`, if none.
         */
        get() = categorySubject.value

    val currentFolder: ExplorerItem?
        /**
         * @return folder, which is opened now; or `null`, if none.
         */
        get() {
            val pathList = pathList
            // Index 0 of the path list is taken as the open folder, so updatePathList must put the
            // current folder first. An empty path means no folder is open.
            return if (pathList.isEmpty()) null else pathList[0]
        }

    val currentSortingMode: SortMode
        /**
         * @return current sorting mode
         */
        get() = sortingModeSubject.value

    val lockItemStatesMap: Map<String, LockItemState>
        /***
         * @return copy of Locked items with their reason (Download, Move, etc...).
         */
        get() {
            val lockFilesStates = lockFilesStatesSubject.value
            // Returns a copy, so callers cannot mutate the map held by the subject.
            return HashMap<String, LockItemState>(lockFilesStates)
        }

    val pathList: List<ExplorerItem>
        /**
         * @return current folder path as a list of folder objects.
         */
        get() {
            // Returns a new list on every call, so callers may modify it without touching the
            // subject. Before the first updatePathList, the result is empty rather than null.
            val pathList =
                if (pathListSubject.value == null) ArrayList<ExplorerItem>() else ArrayList(
                    pathListSubject.value
                )
            return pathList
        }

    /**
     * @return last previously opened folder, removed from the history; or `null` if none.
     */
    fun  getPreviousExistingFolder(): ExplorerItem?{
        return if (previousFolders.isEmpty()) {
            null
        } else {
            // The history is treated as a stack. It is copied into a mutable list and stored back,
            // so the removal below changes the stored history. For example, [A, B, C] returns C
            // and leaves [A, B].
            val folders = previousFolders.toMutableList()
            previousFolders = folders
            folders.removeAt(folders.size-1)
        }
    }

    val uploadModeDetails: UploadModeDetails
        /**
         * @return details of the current upload mode
         */
        get() = uploadModeSubject.value

    val viewMode: ViewMode
        /**
         * @return current view mode
         */
        get() = viewModeSubject.value

    val isAllFilesLocked: Boolean
        /**
         * @return if all the files in the destination folder are locked, `true` is returned. `false` otherwise
         */
        get() {
            return allFilesLockedSubject.value
        }

    val isAllFilesSelected: Boolean
        /**
         * @return if all the visible files are selected, `true` is returned. `false` otherwise
         */
        get() = allFilesSelectedSubject.value

    val isAllFoldersLocked: Boolean
        /**
         * @return if all folders in destination folder are locked, `true` is returned. `false` otherwise.
         */
        get() {
            return allFoldersLockedSubject.value
        }

    val isAllItemsLocked: Boolean
        /**
         * @return true when files & folders at current tab are locked, `false` otherwise.
         */
        get() {
            // True only when both folders and files are all locked.
            var isAllItemsLocked = allFoldersLockedSubject.value
            isAllItemsLocked = isAllItemsLocked and allFilesLockedSubject.value
            return isAllItemsLocked
        }

    val isFilesLoading: Boolean
        /**
         * @return `true` if some files are loading and refreshing at the moment, `false` otherwise.
         */
        get() = filesLoadingSubject.value

    val isSelectDestinationMode: Boolean
        /**
         * @return `true` if select destination mode is enabled, `false` otherwise.
         */
        get() = selectDestinationModeSubject.value

    val isSelectMode: Boolean
        /**
         * @return `true` if files can be selected in tabs, `false` otherwise.
         */
        get() = selectModeSubject.value

    val isUploadMode: Boolean
        /**
         * @return `true` if user is in upload mode, `false` otherwise
         */
        get() = uploadModeSubject.value.isEnabled

    /**
     * Update Explorer state for a new launch.
     */
    fun newLaunch() {
        // Starts the back history empty, so getPreviousExistingFolder returns null until folders
        // are added.
        previousFolders = ArrayList()
        isNewLaunch=true
    }

    /**
     * Notify UI about adapter, that file list has been refreshed and entered diff result must be applied.
     *
     * @param resultPair   calculated adapter update result
     */
    fun notifyFileChanged(resultPair: Pair<DiffUtil.DiffResult, UpdateExplorerResult>) {
        // A subscriber attaching later receives the most recent diff result, not only results sent
        // after it subscribes.
        updateExplorerSubject.onNext(resultPair)
        log.debug("DiffResult passed: {}", resultPair.first)
    }

    /**
     * Notify UI about whether some files are loading or not.
     *
     * @param isLoading `true` if some files are loading now, `false` otherwise
     */
    fun notifyFilesLoadingChanged(isLoading: Boolean) {
        filesLoadingSubject.onNext(isLoading)
    }

    /**
     * Observe [.allFilesSelectedSubject] subject.
     *
     * @return [.allFilesSelectedSubject] subject
     */
    fun observeAllFilesSelected(): xn.e_2<Boolean> {
        return xn.Observable.wrap(allFilesSelectedSubject.asObservable())
    }

    /**
     * Observe changes in both [.allFoldersLockedSubject] & [.allFilesLockedSubject] subjects.
     *
     * @return observable changes
     */
    fun observeAllItemsLocked(): xn.e_2<Boolean> {
        // The map ignores which subject emitted and reads both current values, so a change on
        // either side recomputes the AND. For example, folders true and files false gives false;
        // files turning true gives true. distinctUntilChanged then drops repeats.
        return xn.Observable.wrap(Observable.merge(allFoldersLockedSubject, allFilesLockedSubject)
                .map { _ ->
                    var isAllItemsLocked = allFoldersLockedSubject.value
                    isAllItemsLocked = isAllItemsLocked and allFilesLockedSubject.value
                    isAllItemsLocked
                }
                .distinctUntilChanged())
    }

    /**
     * Observe bottom sheet updates request event.
     */
    fun observeBottomSheetRequests(): xn.e_2<Void> {
        return xn.Observable.wrap(bottomSheetRequestSubject.asObservable())
    }

    /**
     * @return updates of category, which is currently displayed by the explorer.
     */
    fun observeCategoryChanged(): xn.e_2<CategoryDto> {
        // onBackpressureLatest drops intermediate categories when the consumer is slow, keeping
        // only the newest one.
        return xn.Observable.wrap(categorySubject.asObservable().onBackpressureLatest())
    }

    /**
     * @return observable of file change events.
     */
    fun observeFileChanged(): xn.e_2<FileChangeDto> {
        // onBackpressureBuffer keeps every change event for a slow consumer, so none is dropped.
        return xn.Observable.wrap(fileChangedSubject.asObservable().onBackpressureBuffer())
    }

    /**
     * @return observable for file list diff result updates.
     */
    fun observeFilesDiffs(): xn.e_2<Pair<DiffUtil.DiffResult, UpdateExplorerResult>> {
        // A slow consumer gets only the newest diff; intermediate results are dropped.
        return xn.Observable.wrap(updateExplorerSubject.asObservable().onBackpressureLatest())
    }

    /**
     * Observer for notifications about whether some files are loading or not.
     *
     * @return `true` if some files are loading now, `false` otherwise
     */
    fun observeFilesLoading(): xn.e_2<Boolean> {
        return xn.Observable.wrap(filesLoadingSubject.asObservable().onBackpressureBuffer())
    }

    /**
     * @return observer for path updates event.
     */
    fun observePath(): xn.e_2<List<ExplorerItem>> {
        // Path updates are buffered and delivered on the Android main thread.
        return xn.Observable.wrap(pathListSubject.asObservable()
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread()))
    }

    /**
     * @return observer for remove confirmation event.
     */
    fun observeRemoveConfirmation(): xn.e_2<List<ExplorerItem>> {
        return xn.Observable.wrap(removeConfirmationSubject
                .filter { obj -> CallUtils.isNotNull(obj) }
                .asObservable())
    }

    /**
     * Observe select destination mode changes
     */
    fun observeSelectDestinationMode(): xn.e_2<Boolean> {
        return xn.Observable.wrap(selectDestinationModeSubject.asObservable())
    }

    /**
     * @return observer for select mode updates event.
     */
    fun observeSelectMode(): xn.e_2<Boolean> {
        return xn.Observable.wrap(selectModeSubject.asObservable())
    }

    /**
     * @return observer for upload mode updates event.
     */
    fun observeUploadMode(): xn.e_2<UploadModeDetails> {
        return xn.Observable.wrap(uploadModeSubject.asObservable())
    }

    /**
     * @return observer for view mode updates event.
     */
    fun observeViewMode(): xn.e_2<ViewMode> {
        return xn.Observable.wrap(viewModeSubject.asObservable())
    }

    /**
     * clear tracked request
     */
    fun release() {
        rxHelper.clearAll()
    }

    /**
     * Send bottom sheet updates request.
     */
    fun requestOpenBottomSheet() {
        // Void carries no data, so null is the only value that can be sent. A subscriber attaching
        // later still receives the last request, because this is a BehaviorSubject.
        bottomSheetRequestSubject.onNext(null)
    }

    /**
     * Request remove confirmation.
     *
     * @param filesToRemove files which user is trying to remove
     */
    fun requestRemoveConfirmation(filesToRemove: List<ExplorerItem>) {
        // The list stays held until dismissRemoveConfirmation, so a new subscriber receives the
        // pending request as well.
        removeConfirmationSubject.onNext(filesToRemove)
    }

    /**
     * Set interactor used for file browsing.
     */
    fun setFileBrowsingInteractor(fileBrowsingInteractor: FileBrowsingInteractor) {
        this.fileBrowsingInteractor = fileBrowsingInteractor
    }

    /**
     * Set interactor used for the explorer appearance.
     */
    fun setFileExplorerAppearanceInteractor(interactor: FileExplorerAppearanceInteractor) {
        explorerAppearanceInteractor = interactor
    }

    /**
     * Update [.allFilesLockedSubject] subject.
     *
     * @param isLocked `true` if all files are locked, `false` otherwise
     */
    fun updateAllFilesLocked(isLocked: Boolean) {
        allFilesLockedSubject.onNext(isLocked)
    }

    /**
     * Update [.allFilesSelectedSubject] subject.
     * @param isSelected `true` if all files are selected, `false` otherwise
     */
    fun updateAllFilesSelected(isSelected: Boolean) {
        allFilesSelectedSubject.onNext(isSelected)
    }

    /**
     * Update [.allFoldersLockedSubject] subject.
     *
     * @param isLocked `true` if all folders are locked, `false` otherwise
     */
    fun updateAllFoldersLocked(isLocked: Boolean) {
        allFoldersLockedSubject.onNext(isLocked)
    }

    /**
     * Set new category, as which Explorer will display folder content.
     *
     * @param categoryDto new category
     */
    fun updateCategory(categoryDto: CategoryDto) {
        categorySubject.onNext(categoryDto)
    }

    /**
     * Update current file list, which is shown by the Explorer.
     */
    fun updateCurrentFileList(itemList: List<ExplorerItem>) {
        // Requires setFileExplorerAppearanceInteractor to have been called first. Unlike
        // handleDevices, this call is not guarded by an isInitialized check.
        currentFileList = ArrayList(itemList)
        //refreshing locked state
        explorerAppearanceInteractor.refreshLockedState()
    }

    /**
     * Update locked items map to contain receiving one.
     */
    fun updateLockReasons(lockItemStateMap: Map<String, LockItemState>) {
        lockFilesStatesSubject.onNext(lockItemStateMap)
    }

    fun updatePathList(pathList: List<ExplorerItem>) {
        // Copied before emitting, so later changes to the caller's list do not alter what
        // subscribers already received.
        pathListSubject.onNext(ArrayList<ExplorerItem>(pathList))
    }

    /**
     * Update select destination mode state.
     *
     * @param isEnabled `true` for enable select destination mode, `false` otherwise
     */
    fun updateSelectDestinationMode(isEnabled: Boolean) {
        selectDestinationModeSubject.onNext(isEnabled)
    }

    fun updateSelectMode(isEnabled: Boolean) {
        selectModeSubject.onNext(isEnabled)
    }

    /**
     * Set new sorting mode.
     */
    fun updateSortingMode(sortMode: SortMode) {
        sortingModeSubject.onNext(sortMode)
    }

    fun updateUploadMode(uploadModeDetails: UploadModeDetails) {
        uploadModeSubject.onNext(uploadModeDetails)
    }

    fun updateViewMode(viewMode: ViewMode) {
        viewModeSubject.onNext(viewMode)
    }

    private fun getLockReason(path: String): FileOperation.Type? {
        // A key may map to a null state. In that case, and for an unknown path, the reason is
        // null.
        if (lockFilesStatesSubject.value.containsKey(path)) {
            val lockItemState = lockFilesStatesSubject.value[path]
            return lockItemState?.reason
        }
        return null
    }

    private fun isLockedFile(path: String): Boolean {
        // A path is locked only if it has a non-null state whose isLocked is true. Unknown paths
        // count as unlocked.
        return if (lockFilesStatesSubject.value.containsKey(path)) {
            val lockItemState = lockFilesStatesSubject.value[path]
            lockItemState != null && lockItemState.isLocked
        } else false
    }

    /**
     * Returns the reason of explorerItem Lock
     *
     * @param explorerItem Item to check
     */
    fun getLockReason(explorerItem: ExplorerItem): FileOperation.Type? {
        val fileEntity = explorerItem.fileEntity
        // Items without a file entity have no path to look up, so they never report a lock reason.
        return if (fileEntity != null) {
            val path = fileEntity.absolutePath
            getLockReason(path)
        } else {
            null
        }
    }

    fun isLockedFile(explorerItem: ExplorerItem): Boolean {
        val fileEntity = explorerItem.fileEntity
        // Items without a file entity are always reported as unlocked.
        return if (fileEntity != null) {
            val path = fileEntity.absolutePath
            isLockedFile(path)
        } else {
            false
        }
    }

    /**
     * Notify UI about file change.
     *
     * @param sourceFile  file before changes
     * @param changedFile file after changes
     */
    fun notifyFileChanged(
        sourceFile: ExplorerItem,
        changedFile: ExplorerItem,
        type: FileChangeDto.Type
    ) {
        fileChangedSubject.onNext(FileChangeDto(sourceFile, changedFile, type))
    }

    companion object {
        private val log = LoggerFactory.getLogger("FileExplorerModel")
    }
}
