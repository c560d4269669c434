/*
 * Stores, loads, duplicates, restores and exports CybeRex sheets. Each sheet is a VirtualFile row
 * in the VirtualFileDao plus content saved under that file's id in CybeRexBackupRepository. Every
 * save goes through storeCybeRex, which inserts the file, saves the content, emits on a shared
 * PublishSubject and refreshes the explorer listing when the parent is the open folder. Names come
 * from FileNameConflictsManager, either per file or per restore batch through one shared
 * FileOperation. Construction immediately subscribes to the device connection state to toggle the
 * image loader's connected flag.
 */
package app.fenbelor

import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile
import com.selnobex.eagle_eye.app.domain.model.dto.HbConnectionStateDto
import com.selnobex.eagle_eye.app.domain.model.entities.ExplorerItem
import com.selnobex.eagle_eye.app.domain.model.entities.FileOperation
import com.selnobex.eagle_eye.app.domain.model.factory.VirtualFileFactory
import com.selnobex.eagle_eye.app.domain.model.state.FileExplorerModel
import com.selnobex.eagle_eye.app.domain.model.state.HummingBirdDeviceStateModel
import com.selnobex.eagle_eye.cyberex.model.CybeRex
import com.selnobex.eagle_eye.cyberex.model.CybeRexTemplateType
import app.explorer.FileBrowsingInteractor
import app.imageloader.CachingImageLoader
import app.fenvovio.CybeRexLoader as ImageLoader
import app.manager.FileNameConflictsManager
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.dao.VirtualFileDao
import app.solnenia.CybeRexBackupRepository
import app.solnenia.CybeRexExporter
import rx.Completable
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject
import java.io.File

class CybeRexInteractor(
        private val virtualFilesRepository: VirtualFileDao,
        private val fileBrowsingInteractor: FileBrowsingInteractor,
        private val explorerModel: FileExplorerModel,
        private val fileNameConflictsManager: FileNameConflictsManager,
        private val cybeRexDbRepository: CybeRexBackupRepository,
        private val cybeRexRepository: CybeRexExporter,
        private val hummingBirdDeviceStateModel: HummingBirdDeviceStateModel
) {

    companion object {
        val logger: Logger = LoggerFactory.getLogger("CybeRexInteractor")
    }

    /**
     * Hot stream of every sheet saved through storeCybeRex; it does not replay, so only
     * subscribers present at save time see an emission.
     */
    private val cybeRexSavedSubject = PublishSubject.create<CybeRex>()

    init {
        observeConnectionState()
    }

    /**
     * Reloads the explorer listing only when the given folder is the one currently shown, so saves
     * into other folders trigger no refresh.
     */
    private fun refreshIfCurrentFolder(folderId: String) {
        if (explorerModel.currentFolder?.fileEntity?.id == folderId) {
            fileBrowsingInteractor.requestFilesWithoutLoader(true)
        }
    }

    /**
     * The VirtualFile is inserted first so its id can key the saved content. The save event and
     * the refresh happen only after both writes return, and an exception from either write
     * propagates to the caller.
     */
    private fun storeCybeRex(parent: VirtualFile, cybeRex: CybeRex): VirtualFile {
        val file = createVirtualFile(cybeRex.name, parent)
        val id = file.id
        cybeRexDbRepository.saveCybeRex(id, cybeRex)
        logger.debug("Proof sheet: ${cybeRex.name} saved!")
        cybeRexSavedSubject.onNext(cybeRex)
        refreshIfCurrentFolder(parent.id)
        return file
    }

    /**
     * Looks the parent up through findByName with the given id and throws IllegalStateException
     * via checkNotNull when it is absent; the stored sheet is a copy carrying the resolved name.
     */
    private fun storeCybeRexWithName(parentId: String, cybeRex: CybeRex, name: String): VirtualFile {
        val parent = checkNotNull(virtualFilesRepository.findByName(parentId)) { "Parent with id '$parentId' is not found" }
        return storeCybeRex(parent, cybeRex.copy(name = name)) ?: throw NullPointerException("Proof sheet $name is not saved")
    }

    private fun observeConnectionState() {
        // Marks the loader connected only for the INITIATED state and disconnected for every other
        // state. When the scheduler is not a CachingImageLoader the event has no effect, and
        // stream errors are only logged.
        hummingBirdDeviceStateModel.subscribeToConnectionState()
                .subscribe({ stateDto ->
                    (cybeRexRepository.getScheduler() as? CachingImageLoader)?.setConnected(stateDto.state == HbConnectionStateDto.State.INITIATED)
                }, { error ->
                    logger.warn("Error while observing connection state: ", error)
                })
    }

    /**
     * Persists the new file immediately, before any content is saved under its id.
     */
    private fun createVirtualFile(name: String, parent: VirtualFile): VirtualFile {
        val virtualFile = VirtualFileFactory.buildVirtualFile(name, parent, false)
        virtualFilesRepository.insertFiles(virtualFile)
        return virtualFile
    }

    /**
     * One operation per restore batch, sized to the number of downloaded sheets.
     */
    private fun createRestoreOperation(proofSheets: List<DownloadedCybeRex>) = FileOperation().apply {
        operationType = FileOperation.Type.PROOF_SHEET_RESTORE
        totalItems = proofSheets.size
    }

    /**
     * Builds a FILE item whose entity carries only the name, used as the merge source in name
     * resolution.
     */
    private fun createExplorerItem(itemName: String): ExplorerItem {
        return ExplorerItem(ExplorerItem.Type.FILE, FileEntity("", itemName, false, "", ""), null)
    }

    private fun resolveConflictName(explorerItem: ExplorerItem?, fileName: String): String {
        return fileNameConflictsManager.resolveFileName(explorerItem, fileName)
    }

    /**
     * Unlike resolveConflictName, this passes the shared operation to resolveMergeName together
     * with a name-only source item.
     */
    private fun resolveConflictNameForOperation(fileOperation: FileOperation, explorerItem: ExplorerItem?, fileName: String): String {
        val sourceExplorerItem = createExplorerItem(fileName)
        return fileNameConflictsManager.resolveMergeName(fileOperation, explorerItem, sourceExplorerItem)
    }

    /**
     * Emits the highest trailing number among the directory's children whose names match the
     * template, or 0 when none match. Example: template "Sheet %s" becomes the pattern "Sheet
     * [0-9]+$"; children "Sheet 3", "Sheet 12" and "Notes" leave two matches, and the fold yields
     * 12. The formatted template is read as a regex, and the DAO query runs on subscription.
     */
    fun findLastNumberSingle(currentDirectoryId: String, defaultNameTemplate: String): Single<Int> {
        fun filterByNumberedName(items: List<VirtualFile>, defaultNameTemplate: String): List<VirtualFile> {
            // With containsMatchIn, the template may match anywhere in the name, but the number
            // must end it.
            val datailPattern = Regex(String.format(defaultNameTemplate, "[0-9]+$"))
            return items.filter { datailPattern.containsMatchIn(it.name) }
        }

        fun findLastNumber(items: List<VirtualFile>): Int {
            val numberPattern = Regex("[0-9]+$")
            // Keeps the running maximum, starting from 0. A trailing digit run beyond Int range
            // makes toInt throw NumberFormatException, which fails the Single.
            val lastFile = items.fold(0) { lastIndex, file ->
                val index = numberPattern.find(file.name)?.value?.toInt() ?: 0
                if (index > lastIndex) index else lastIndex
            }
            return lastFile
        }

        return Single.fromCallable<List<VirtualFile>> { virtualFilesRepository.findChildren(currentDirectoryId) }
                .map { files -> filterByNumberedName(files, defaultNameTemplate) }
                .map { files -> findLastNumber(files) }
    }

    /**
     * Defers the repository read until subscription and returns it wrapped in the xn.Single type.
     */
    fun loadCybeRex(virtualFileId: String): xn.i_2<CybeRex> {
        return xn.Single.wrap(Single.fromCallable { cybeRexDbRepository.loadCybeRex(virtualFileId) })
    }

    /**
     * Loads every id inside one callable, in input order; a failure for any id fails the whole
     * Single.
     */
    fun loadProofSheets(virtualFileIds: List<String>): Single<List<CybeRex>> {
        return Single.fromCallable { virtualFileIds.map { cybeRexDbRepository.loadCybeRex(it) } }
    }

    fun observeSavedProofSheets(): xn.e_2<CybeRex> {
        return xn.Observable.wrap(cybeRexSavedSubject.asObservable())
    }

    /**
     * If the directory is not found, the Completable completes without saving anything. Otherwise
     * sheets are stored one by one, and an exception stops the loop with the earlier sheets
     * already saved.
     */
    fun saveProofSheetsInDirectory(directoryId: String, proofSheets: List<CybeRex>): Completable {
        return Completable.fromAction {
            val parent = virtualFilesRepository.findByName(directoryId)
            if (parent != null) {
                for (cybeRex in proofSheets) {
                    storeCybeRex(parent, cybeRex)
                }
            }
        }
    }

    fun duplicateCybeRex(directoryId: String, cybeRex: CybeRex): Completable {
        // The new name is resolved against the explorer's current folder, not against directoryId,
        // and the renamed copy is then saved through saveProofSheetsInDirectory.
        return Single.fromCallable { resolveConflictName(explorerModel.currentFolder, cybeRex.name) }
                .flatMapCompletable { newCybeRexName ->
                    saveProofSheetsInDirectory(directoryId, listOf(cybeRex.copy(name = newCybeRexName)))
                }
    }

    /**
     * Input to restoreProofSheets; id and fromBin are carried unchanged into SavedCybeRex.
     */
    data class DownloadedCybeRex(val id: String, val fromBin: Boolean, val cybeRex: CybeRex)
    /**
     * Per-item restore result. As built in restoreProofSheets, virtualFile is set on success and
     * error on failure, never both.
     */
    data class SavedCybeRex(val id: String, val fromBin: Boolean, val cybeRex: CybeRex, val virtualFile: VirtualFile? = null, val error: Throwable? = null)

    /**
     * One FileOperation is shared across the batch so merge names are resolved for the whole
     * restore. Per-item failures land in SavedCybeRex.error rather than failing the Single, and
     * results keep input order.
     */
    fun restoreProofSheets(directoryId: String, downloadedProofSheets: List<DownloadedCybeRex>): Single<ArrayList<SavedCybeRex>> {
        val fileOperation = createRestoreOperation(downloadedProofSheets)
        return Observable.from(downloadedProofSheets)
                .collect({ ArrayList<SavedCybeRex>() }, { list: ArrayList<SavedCybeRex>, item: DownloadedCybeRex ->
                    val cybeRex = item.cybeRex
                    try {
                        // The name is resolved against the current explorer folder, while the
                        // sheet is stored under directoryId.
                        val newName = resolveConflictNameForOperation(fileOperation, explorerModel.currentFolder, cybeRex.name)
                        val storeCybeRexWithName = storeCybeRexWithName(directoryId, cybeRex, newName)
                        list.add(SavedCybeRex(item.id, item.fromBin, cybeRex, storeCybeRexWithName))
                    } catch (cause: Exception) {
                        // Only Exception is caught. The sheet is recorded with a null file and the
                        // cause, and collection continues with the next item.
                        list.add(SavedCybeRex(item.id, item.fromBin, cybeRex, null, cause))
                    }
                })
                .toSingle()
    }

    /**
     * Delegates to the exporter; isPortrait is false when omitted.
     */
    fun getTemplateFrame(templateType: CybeRexTemplateType, isPortrait: Boolean = false): CybeRex.Template.Frame {
        return cybeRexRepository.findFrame(templateType, isPortrait)
    }

    fun getTemplateType(frame: CybeRex.Template.Frame): CybeRexTemplateType {
        return cybeRexRepository.getTemplateType(frame)
    }

    /**
     * Loads the sheet when this method is called, before the returned Single is subscribed. For a
     * landscape template the requested size is swapped, so width 800 and height 600 export at 600
     * by 800. A null template or any other orientation keeps the order.
     */
    fun exportCybeRexImage(virtualFileId: String, width: Int, height: Int): Single<File> {
        val cybeRex = loadCybeRex(virtualFileId).toBlocking().value()
        val isLandscape = cybeRex.template?.orientation == CybeRex.Template.Orientation.LANDSCAPE
        val cybeRexWidth = if (isLandscape) height else width
        val cybeRexHeight = if (isLandscape) width else height

        return cybeRexRepository.exportFile(cybeRex, cybeRexWidth, cybeRexHeight)
    }

    /**
     * flatMapSingle does not preserve order, so the list may differ from the order of
     * virtualFileIds. Each sheet is loaded while its id is mapped, and any failed export fails the
     * whole result.
     */
    fun exportCybeRexImages(virtualFileIds: List<String>, width: Int, height: Int): xn.i_2<List<File>> {
        return xn.Single.wrap(Observable.from(virtualFileIds)
                .flatMapSingle { exportCybeRexImage(it, width, height) }
                .toList()
                .toSingle())
    }

    /**
     * Returns the exporter's loader, the same object observeConnectionState updates when it is a
     * CachingImageLoader.
     */
    fun getScheduler(): ImageLoader {
        return cybeRexRepository.getScheduler()
    }
}
