/*
 * Drives a picker that browses a backup storage's directories and lets the user select files,
 * either to restore them or, in DELETE mode, to delete them. onInit reads the backup type, pushes
 * the storage crumbs and loads the root directory. Folder clicks and breadcrumb requests then open
 * directories through loadItems, which groups the results into folder and file sections under
 * header items and shows them, or shows an empty, offline or error state. Selection lives in
 * selectedItems and is cleared on every load, and select-all compares it with the FILE entries
 * that the last built list left in itemsByType. The mode also picks the confirm text, the root
 * directory and how alerts are handled.
 */
package app.cyberex.picker

import alerts.CybeRexAlertsDelegate
import app.platform.NetworkMonitor
import app.presenter.BasePresenter
import app.di2.Injector
import app.fenbelor.BreadcrumbsManager
import app.fenbelor.CybeRexRestoreInteractor
import app.storage.StorageProvider
import app.util.DisplayFormats
import app.exceptions.CloudItemNotFoundException
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.entities.BreadcrumbsItem
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem.Type
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.CybeRexPickerMode
import com.selnobex.eagle_eye.app.presentation.proofsheetrestore.page.CybeRexRestoreResult
import com.selnobex.odonata.app.R
import javax.inject.Inject
import app.prefs.AppPreferences
import rx.functions.Func1

class CybeRexRestorePresenter
(
    private val mode: CybeRexPickerMode

) : BasePresenter<CybeRexRestoreView>() {

    // Read in onInit, and initBreadcrumbs, loadItems and showBackupProvider all need it set first.
    private lateinit var backupType: CybeRexBackupType
    // The directory last requested, set before its load finishes so a refresh can retry it; it
    // stays null until the root resolves.
    private var currentDirectory: CybeRexRestoreItem? = null


    // Refilled by each buildListWithHeaders call, and a key is present only once an item was added
    // to it, so a FILE entry is never empty.
    private val itemsByType = HashMap<Type, List<CybeRexRestoreItem>>()
    // Membership relies on CybeRexRestoreItem equality, which both toggleSelection and
    // toggleSelectAll depend on.
    private val selectedItems = HashSet<CybeRexRestoreItem>()


    // These fields are filled by setUpView through the injector and must not be read before it
    // runs.
    @Inject
    lateinit var resourceManager: SystemResources
    @Inject
    lateinit var breadcrumbsInteractor: BreadcrumbsManager
    @Inject
    lateinit var cybeRexRestoreInteractor: CybeRexRestoreInteractor
    @Inject
    lateinit var preferencesManager: AppPreferences
    @Inject
    lateinit var networkManager: NetworkMonitor
    @Inject
    lateinit var cybeRexAlertsDelegate: CybeRexAlertsDelegate

    private fun addBreadcrumbsItem(item: CybeRexRestoreItem) {
        breadcrumbsInteractor.pushBreadcrumb(
            BreadcrumbsItem(item.name, item))
    }

    // Keeps only FOLDER and FILE items, each group preceded by its header item, and drops other
    // types. For example, [file a, folder x, file b] gives [folder header, x, file header, a, b],
    // which SortItemsByType then reorders by type. It also rebuilds itemsByType as a side effect.
    private fun buildListWithHeaders(items: List<CybeRexRestoreItem>): List<CybeRexRestoreItem> {
        with(itemsByType) {

            clear()

            val result = mutableListOf<CybeRexRestoreItem>()
            // Group items by type
            for (item in items) {
                // Copies the group on each add, because the map holds read-only lists.
                val typeItems: MutableList<CybeRexRestoreItem> = this[item.type]?.toMutableList() ?: mutableListOf()
                typeItems += item
                this[item.type] = typeItems
            }
            if (contains(Type.FOLDER)) {
                result.apply {
                    add(createHeaderItem(Type.HEADER_FOLDER))
                    this@with[Type.FOLDER]?.let { addAll(it) }
                }
            }
            if (contains(Type.FILE)) {
                result.apply {
                    add(createHeaderItem(Type.HEADER_FILE))
                    this@with[Type.FILE]?.let { addAll(it) }
                }
            }
            return result
        }
    }

    private fun initBreadcrumbs() {
        // Add storage root
        val storageName = DisplayFormats.capitalize(backupType.name.replace("_", " "))
        breadcrumbsInteractor.pushBreadcrumb(BreadcrumbsItem.emptyBreadcrumbsItem(storageName))

        // Extra placeholder breadcrumb for Dropbox and OneDrive
        if (backupType == CybeRexBackupType.DROPBOX || backupType == CybeRexBackupType.ONEDRIVE) {
            breadcrumbsInteractor.pushBreadcrumb(BreadcrumbsItem.emptyBreadcrumbsItem("…"))
        }
    }

    // Header rows carry an empty name and id, a zero time and no source type. Their type is
    // neither FILE nor FOLDER, so onItemClick ignores them.
    private fun createHeaderItem(type: Type): CybeRexRestoreItem {
        return CybeRexRestoreItem(
            name = "",
            id = "",
            type = type,
            creationTime = 0,
            sourceType = CybeRexRestoreItem.SourceType.NONE
        )
    }

    // Flips membership, then refreshes the view's selection, the select-all mark and the title
    // with its count.
    private fun toggleSelection(item: CybeRexRestoreItem) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }
        view.updateSelection(selectedItems)
        updateSelectAllState()
        updateSelectionTitle()
    }

    private fun updateConfirmButton() {
        val confirmButtonText = when(mode) {
            CybeRexPickerMode.RESTORE -> resourceManager.getString(R.string.proof_sheet_restore_title)
            CybeRexPickerMode.DELETE -> resourceManager.getString(R.string.bottom_sheet_delete)
        }
        view.setConfirmButtonText(confirmButtonText)
    }

    private fun openDirectoryWithBreadcrumb(directoryItem: CybeRexRestoreItem) {
        currentDirectory = directoryItem
        // currentDirectory is set before loading so a refresh retries a directory that failed. The
        // breadcrumb is pushed on the main thread when the items are shown, so a failed load, or one
        // replaced by a crumb tap, adds no crumb.
        loadItems(cybeRexRestoreInteractor.loadDirectoryItems(directoryItem)) { addBreadcrumbsItem(directoryItem) }
    }

    // Used for breadcrumb navigation and refreshes, where the crumb already exists, so nothing is
    // pushed.
    private fun openDirectory(restoreItem: CybeRexRestoreItem) {
        currentDirectory = restoreItem
        loadItems(cybeRexRestoreInteractor.loadDirectoryItems(restoreItem))
    }

    // Every directory load passes through here. Clearing the selection first means a new listing
    // never starts with items from the previous one. An external storage that is offline stops
    // before cacheSingle is called, so onLoaded never runs and no crumb is pushed. The load runs
    // under FILE_LOADER_TAG, which onItemClick checks so it can ignore clicks meanwhile. On
    // success onLoaded runs before showItems; on failure handleLoadError picks the state.
    private fun loadItems(itemsSingle: xn.i_2<List<CybeRexRestoreItem>>, onLoaded: () -> Unit = {}) {
        clearSelection()
        if (backupType.external && !networkManager.isConnected()) {
            showNoNetworkState()
            return
        }

        view.showLoading()
        lifecycleHelper.cacheSingle(
            FILE_LOADER_TAG,
            itemsSingle.n { buildListWithHeaders(it) }.n(SortItemsByType),
            { onLoaded(); showItems(it) },
            { handleLoadError(it) })
    }

    private fun showEmptyState() {
        when (mode) {
            CybeRexPickerMode.RESTORE -> view.showEmptyRestoreState()
            CybeRexPickerMode.DELETE -> view.showEmptyBackupState()
        }
    }

    private fun showNoNetworkState() {
        when (mode) {
            CybeRexPickerMode.RESTORE -> view.showNoNetworkRestore()
            CybeRexPickerMode.DELETE -> view.showNoNetworkBackup()
        }
    }

    private fun showLoadErrorState() {
        when (mode) {
            CybeRexPickerMode.RESTORE -> view.showLoadErrorRestore()
            CybeRexPickerMode.DELETE -> view.showLoadErrorBackup()
        }
    }

    private fun showItems(items: List<CybeRexRestoreItem>) {
        logger.debug("Proof sheet loaded [{}]", items.size)

        view.hideLoading()

        if (items.isNotEmpty()) {
            view.displayItems(items)
        } else {
            showEmptyState()
        }
    }

    private fun handleLoadError(err: Throwable) {
        logger.warn("Error while loading proof sheet items: ", err)

        view.hideLoading()

        // Being offline is checked first, so even a not-found error shows the no-network state
        // when disconnected; a not-found item shows as empty.
        when {
            !networkManager.isConnected() -> showNoNetworkState()
            err is CloudItemNotFoundException -> showEmptyState()
            else -> showLoadErrorState()
        }
    }

    private fun updateSelectionTitle() {
        if (selectedItems.size > 0) view.showSelectActions() else view.hideSelectActions()
        // The count serves as both the plural quantity and the format argument.
        val title: String = resourceManager.getQuantityStringFormatted(R.plurals.bottom_sheet_selected_title, selectedItems.size, selectedItems.size)
        view.setSelectionTitle(title)
    }

    // All-selected means equal counts: with 3 files and 3 selected it marks, and with no FILE
    // entry it always unmarks. Because a FILE entry is never empty, an empty selection also
    // unmarks.
    private fun updateSelectAllState() {
        val fileItems = itemsByType[Type.FILE]
        if (fileItems != null && fileItems.size == selectedItems.size) {
            view.markAllSelected()
        } else {
            view.unmarkAllSelected()
        }
    }

    private fun clearSelection() {
        selectedItems.clear()
        updateSelectAllState()
        updateSelectionTitle()
        view.updateSelection(selectedItems)
    }

    // RESTORE starts from loadRootDirectory2 and DELETE from loadRootBinDirectory. The resolved
    // root becomes currentDirectory before its items load, so a refresh after a failed item load
    // retries it; a failure to resolve the root leaves currentDirectory unset.
    private fun loadRootItems() {

        val directorySingle = when(mode) {
            CybeRexPickerMode.RESTORE -> cybeRexRestoreInteractor.loadRootDirectory2()
            CybeRexPickerMode.DELETE -> cybeRexRestoreInteractor.loadRootBinDirectory()
        }
        loadItems(directorySingle
            .f { addBreadcrumbsItem(it) }
            .h {
                currentDirectory = it
                cybeRexRestoreInteractor.loadDirectoryItems(it)
            })
    }

    fun reloadCurrentDirectory() {
        val current = currentDirectory
        if (current != null) {
            // A directory whose crumb is already on top (it loaded, or a crumb led to it) is
            // reloaded without pushing its crumb again.
            if (breadcrumbsInteractor.getBreadcrumbs().firstOrNull()?.data == current) openDirectory(current)
            else openDirectoryWithBreadcrumb(current)
        } else {
            logger.warn("Current directory is not defined, show empty screen")
            // Reached when the root never resolved.
            showEmptyState()
        }
    }

    // Toggles between all files selected and none, and a partial selection becomes full. Folders
    // and headers are never added.
    fun toggleSelectAll() {
        val fileItems = itemsByType[Type.FILE]
        if (fileItems != null && fileItems.size == selectedItems.size) {
            selectedItems.clear()
        }
        else {
            itemsByType[Type.FILE]?.let { selectedItems.addAll(it) }
        }
        view.updateSelection(selectedItems)
        updateSelectAllState()
        updateSelectionTitle()
    }

    fun navigateUp() {
        // The list is read top first, as in reloadCurrentDirectory: index 0 is the current crumb
        // and index 1 its parent. For example, with the root folder and one subfolder there are
        // two non-empty crumbs, so it goes to items[1].
        val items = breadcrumbsInteractor.getBreadcrumbs()

        // With two or more folder crumbs, goes up to the previous one; otherwise leaves the picker.
        if (items.count { !it.isEmpty() } > 1) {
            breadcrumbsInteractor.navigateTo(items[1] as BreadcrumbsItem<Any>)
        }
        else {
            view.close()
        }
    }

    fun close() {
        view.close()
    }

    fun confirmSelection() {
        // Copies the set into a list whose order follows HashSet iteration, not display order.
        view.returnResult(CybeRexRestoreResult(selectedItems.toMutableList()))
    }

    fun onItemClick(item: CybeRexRestoreItem) {
        // A click during any load, including the root load, is dropped so selection and navigation
        // cannot race the pending list.
        if (lifecycleHelper.isActiveKey(FILE_LOADER_TAG)) {
            logger.warn("Files are loading, ignore click")
            return
        }
        // Header rows fall through to the else branch.
        when(item.type) {
            Type.FILE -> toggleSelection(item)
            Type.FOLDER -> openDirectoryWithBreadcrumb(item)
            else -> { /* ignore */ }
        }
    }

    fun showBackupProvider() {
        // Backup types other than the three cloud providers only log a warning.
        when (backupType) {
            CybeRexBackupType.GOOGLE_DRIVE -> view.showCloudProvider(StorageProvider.GOOGLE_DRIVE)
            CybeRexBackupType.DROPBOX -> view.showCloudProvider(StorageProvider.DROPBOX)
            CybeRexBackupType.ONEDRIVE -> view.showCloudProvider(StorageProvider.ONEDRIVE)
            else -> logger.warn("Backup type isn't supported")
        }
    }

    fun showLoadErrorAction() {
        showLoadErrorState()
    }

    fun onRefresh() {
        reloadCurrentDirectory()
    }

    override fun onInit() {
        super.onInit()

        // Must come before everything below, since backupType is lateinit.
        backupType = preferencesManager.readCybeRexBackupType()
        updateConfirmButton()

        // Pushed before the root load starts: that load pushes the root directory crumb from its
        // worker thread when it succeeds, so the storage crumbs stay below it and never race it.
        initBreadcrumbs()

        loadRootItems()

        // Crumbs whose data isn't a CybeRexRestoreItem are dropped. The rest open their
        // directory without pushing another crumb.
        lifecycleHelper.subscribeNextOnMain(
            breadcrumbsInteractor.observeBreadcrumbRequests<Any>()
                .filter(FileItemFilter)
                .map(ItemDataExtractor),
            { openDirectory(it) })
    }

    override fun setUpView() {
        // Fills the @Inject fields, which are lateinit and unset until this runs.
        Injector.getCybeRexRestoreComponent().inject(this)
    }

    override fun onAttach(view: CybeRexRestoreView) {
        super.onAttach(view)

        // Each mode pairs with its counterpart in onDetach: postpone with cancelPostponedDialog,
        // and mute with unmute.
        when(mode) {
            CybeRexPickerMode.RESTORE -> cybeRexAlertsDelegate.postpone()
            CybeRexPickerMode.DELETE -> cybeRexAlertsDelegate.mute()
        }
    }

    override fun onDetach(view: CybeRexRestoreView) {
        super.onDetach(view)

        when(mode) {
            CybeRexPickerMode.RESTORE -> cybeRexAlertsDelegate.cancelPostponedDialog()
            CybeRexPickerMode.DELETE -> cybeRexAlertsDelegate.unmute()
        }
    }


    // Must run before ItemDataExtractor, whose cast would otherwise fail on crumbs carrying other
    // data.
    private object FileItemFilter : Func1<BreadcrumbsItem<Any>, Boolean> {
        override fun call(item: BreadcrumbsItem<Any>): Boolean {
            return item.data is CybeRexRestoreItem
        }
    }

    private object ItemDataExtractor : Func1<BreadcrumbsItem<Any>, CybeRexRestoreItem> {
        override fun call(item: BreadcrumbsItem<Any>): CybeRexRestoreItem = item.data as CybeRexRestoreItem
    }

    // compareValues on the type enum orders items by declaration order. sortedWith is stable, so
    // items of one type keep their relative order.
    private object SortItemsByType : Func1<List<CybeRexRestoreItem>, List<CybeRexRestoreItem>> {
        override fun call(items: List<CybeRexRestoreItem>): List<CybeRexRestoreItem> = items.sortedWith(TypeComparator())

        private class TypeComparator : Comparator<CybeRexRestoreItem> {
            override fun compare(o1: CybeRexRestoreItem, o2: CybeRexRestoreItem): Int = compareValues(o1.type, o2.type)
        }
    }

    companion object {
        /**
         * Shared by every load, so onItemClick sees any of them as active.
         */
        private const val FILE_LOADER_TAG = "FILE_LOADER_TAG"
    }

}
