/*
 * Keeps a backup copy of every file in the proof-sheets virtual directory on the target chosen in
 * preferences: a local folder, Google Drive, Dropbox or OneDrive. startBackup reads the device's
 * virtual files and the repository's backup records, computeChanges sorts the differences into
 * new, edited, removed and emptied-folder lists, and applyChanges carries them out on the target
 * through the upload, move and delete helpers. Every target helper reads the backup type from
 * preferences again on each call. The outcome is stored as a CybeRexBackupStatus in preferences
 * and the in-progress flag is published through backupProgressStatus. The observer set up at
 * construction starts a new pass whenever the app is in the foreground with a connection and the
 * stored status is neither NONE nor SUCCESS.
 */
package app.fenbelor

import android.net.Uri
import cloud.CloudClientRegistry
import cloud.SignInClient
import app.data.WatermarkDao
import app.dao.VirtualFileDao
import app.device.LocalFilesHelper
import app.device.RequestManager
import app.exceptions.CloudAccessDeniedException
import app.exceptions.CloudCredentialsException
import app.exceptions.CloudInsufficientSpaceException
import app.exceptions.CloudItemNotFoundException
import app.lifecycle.ForegroundPublisher
import app.manager.StorageAccessManager
import app.platform.AndroidDeviceManager
import app.platform.NetworkMonitor
import app.platform.StorageLocator
import app.prefs.AppPreferences
import app.solnenia.CybeRexBackupRepository
import app.storage.StorageProvider
import app.util.AndroidUtils
import com.selnobex.eagle_eye.app.domain.model.converter.CybeRexBackupConverter
import com.selnobex.eagle_eye.app.domain.model.database.VirtualFile
import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupInfoDto
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupStatus
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import org.slf4j.LoggerFactory
import rx.functions.Action1
import rx.functions.Func1

/**
 * Holds no backup data of its own: file lists come from virtualFilesRepository, records of what
 * was backed up from cybeRexRepository, and the target type and status from preferencesManager.
 */
class CybeRexBackupInteractor(
        private val virtualFilesRepository: VirtualFileDao,
        private val internalStorageProvider: StorageLocator,
        private val preferencesManager: AppPreferences,
        private val localDeviceStateModel: LocalDeviceStateModel,
        private val cybeRexRepository: CybeRexBackupRepository,
        private val androidNetworkManager: NetworkMonitor,
        private val androidDeviceManager: AndroidDeviceManager,
        private val foregroundPublisher: ForegroundPublisher,
        private val localFilesHelper: LocalFilesHelper,
        private val watermarkRepository: WatermarkDao,
        private val storageProvider: StorageAccessManager
) {

    /**
     * Keys of the map built by computeChanges; applyChanges handles them in the order NEW,
     * REMOVED, EDITED, EMPTY_FOLDER, whatever the declaration order here.
     */
    enum class ChangeType {
        /**
         * New file has been added
         */
        NEW,
        /**
         * Existing file is edited
         */
        EDITED,
        /**
         * File is removed from the device
         */
        REMOVED,
        /**
         * Parent folder left without backed up files
         */
        EMPTY_FOLDER
    }

    /**
     * Created with the value false and set only through setBackupInProgress.
     */
    private val backupProgressStatusSubject = no.a_2.n1(false)
    /**
     * Built over a single-thread executor from Executors, and used by clearBackup and startBackup
     * for their repository and target work.
     */
    private val backupScheduler = lo.a_2.b(Executors.newSingleThreadExecutor())

    val backupProgressStatus: xn.e_2<Boolean>
        get() = backupProgressStatusSubject.b()

    /**
     * Null until the first startBackup that gets past its checks; each such call replaces it.
     */
    private var backupSubscription: xn.m_2? = null
    /**
     * Holds the retry observation that observeFailedBackupRetry registers.
     */
    private val subscriptions = RequestManager()

    /**
     * Must stay below the property declarations, since observeFailedBackupRetry uses subscriptions
     * and could start a backup that needs backupScheduler, which would still be null if this block
     * came first.
     */
    init {
        observeFailedBackupRetry()
    }

    /**
     * Does nothing before a backup has been started. The stored status is left as it is, usually
     * NOT_COMPLETED, which hasUnfinishedBackup counts as unfinished, so the retry observer may
     * start a new pass later.
     */
    fun cancelBackup() {
        val subscription = backupSubscription
        if (subscription != null && !subscription.e()) {
            subscription.o()
            setBackupInProgress(false)
            logger.warn("Proof sheet backup is cancelled")
        }
    }

    /**
     * Cancels first, so a running pass cannot write records while they are being cleared. Status
     * and last-success time are reset at once, but the repository is cleared later on
     * backupScheduler, and errors there are only logged by ClearErrorLogger.
     */
    fun clearBackup() {
        cancelBackup()
        resetBackupSettings()

        xn.b_2.l {
            cybeRexRepository.clear()
        }.w(backupScheduler)
                .p(backupScheduler)
                .u(LogClearedAction, ClearErrorLogger)
    }

    /**
     * Checks each id by looking up its virtual file and comparing its millisDate with the stored
     * backup modificationDate. Any exception, including a file that is not found, counts as false,
     * and the per-id answers are folded with BooleanAndFunction before block receives them.
     */
    fun checkFilesBackedUp(fileIds: List<String>, block: (Boolean) -> Unit) {
        xn.e_2.P(fileIds)
                .b0 {
                    virtualFilesRepository.findByName(it)
                }.b0 {
                    try {
                        val backupInfo = cybeRexRepository.getBackupInfo(it!!.id)
                        it.millisDate == backupInfo.modificationDate
                    } catch (ignored: Exception) {
                        false
                    }
                }.t0(BooleanAndFunction)
                .P0(lo.a_2.e())
                .i0(zn.a_2.c())
                .J0(FileCheckResultConsumer(block))
    }

    /**
     * Reports only whether the repository holds a record for the id, without the date check that
     * checkFilesBackedUp makes.
     */
    fun isFileBackedUp(fileId: String, block: (Boolean) -> Unit) {
        xn.i_2.k {
            cybeRexRepository.hasBackup(fileId)
        }.v(lo.a_2.e())
                .p(zn.a_2.c())
                .s(FileBackupResultConsumer(block))
    }

    /**
     * Checks run in order, so a disabled backup never records a failed status, and a missing
     * connection records FAILED_NO_CONNECTION only for types whose external flag is set.
     */
    fun startBackup() {
        logger.debug("Proof sheet backup is started")
        val backupType = preferencesManager.readCybeRexBackupType()
        if (backupType == CybeRexBackupType.NONE) {
            logger.debug("Backup of the proof sheets isn't enabled")
            return
        }

        // A LOCAL pass continues while offline as long as its type's external flag is false.
        if (!androidNetworkManager.isConnected && backupType.external) {
            logger.warn("Backup is not started because there is not internet connection")
            preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED_NO_CONNECTION
            return
        }

        // NOT_COMPLETED is stored before any work starts, so a pass that never reaches either
        // handler leaves an unfinished status that the retry observer reacts to.
        setBackupInProgress(true)
        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.NOT_COMPLETED

        // First lambda gathers the proof-sheet files and the repository's backup list and diffs
        // them; the next step runs applyChanges on that map, whose return value reaches the
        // success handler as updatedCount.
        backupSubscription = xn.i_2.k {
            val virtualFiles = virtualFilesRepository.findByDirectory(VirtualDirectory.PROOF_SHEETS.sourceId)
            val backupInfo = cybeRexRepository.listBackups()
            computeChanges(virtualFiles, backupInfo)

        }.h { changes ->
            xn.i_2.k { applyChanges(changes) }

        }.v(backupScheduler)
                .p(backupScheduler)
                .t({ updatedCount ->
                    // onSuccess()
                    logger.debug("Backup completed successfully [{}]", updatedCount)

                    // SUCCESS and the success time are recorded for every completed pass,
                    // including a pass with zero changes.
                    preferencesManager.setCybeRexLastSuccessTime(System.currentTimeMillis())
                    // updatedCount is the total size of all four change lists, so entries that
                    // applyChanges skipped are still counted.
                    preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.SUCCESS

                    setBackupInProgress(false)
                }, { error ->
                    // onError()
                    logger.warn("Error while backing up: ", error)

                    // The connection check comes first, so any error raised while offline, even a
                    // credentials error, is recorded as FAILED_NO_CONNECTION;
                    // CloudAccessDeniedException is grouped with it.
                    if (!androidNetworkManager.isConnected || error is CloudAccessDeniedException) {
                        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED_NO_CONNECTION

                    } else if (error is CloudCredentialsException) {
                        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED_CREDENTIALS

                    } else if (error is AccessDeniedException || error is FileNotFoundException) {
                        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED_STORAGE_ACCESS

                    } else if (error is CloudInsufficientSpaceException || AndroidUtils.isErrnoException(error)) {
                        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED_INSUFFICIENT_SPACE

                    } else {
                        preferencesManager.cybeRexBackupStatus = CybeRexBackupStatus.FAILED
                    }

                    setBackupInProgress(false)
                })
    }

    /**
     * Files are matched on the pair of id and path. Example: device file f1 at p/a.json with date
     * 10 and record f1 at p/old.json with date 10 gives NEW (f1, p/a.json) and REMOVED (f1,
     * p/old.json), and applyChanges then treats the pair as a rename.
     */
    private fun computeChanges(virtualFiles: List<VirtualFile>, backupInfoDto: List<CybeRexBackupInfoDto>)
            : MutableMap<ChangeType, MutableList<CybeRexBackupInfoDto>> {

        // Collect all changes
        val changes = hashMapOf<ChangeType, MutableList<CybeRexBackupInfoDto>>()
        // All four keys are filled up front, so later lookups find a list even when a category is
        // empty.
        changes[ChangeType.NEW] = arrayListOf()
        changes[ChangeType.EDITED] = arrayListOf()
        changes[ChangeType.REMOVED] = arrayListOf()
        changes[ChangeType.EMPTY_FOLDER] = arrayListOf()

        // Directories never become NEW or EDITED; they reach the target only as parents of
        // uploaded files or through the empty-folder pass.
        virtualFiles.asSequence().filter {
            !it.isDirectory
                    && isNewFile(it.id, it.virtualPath, backupInfoDto)

        }.forEach {
            changes[ChangeType.NEW]?.add(CybeRexBackupInfoDto(it.id, it.virtualPath, it.millisDate))
        }

        // Records for directories can still land here, since this filter does not check
        // isDirectory.
        backupInfoDto.asSequence().filter {
            isRemovedFromDevice(it.virtualFileId, it.path, virtualFiles)

        }.forEach {
            changes[ChangeType.REMOVED]?.add(it)
        }

        // A file that was moved and also changed shows up both as NEW and as EDITED, and so it is
        // uploaded twice in one pass.
        virtualFiles.asSequence().filter {
            !it.isDirectory
                    && isModified(it.id, it.millisDate, backupInfoDto)

        }.forEach {
            changes[ChangeType.EDITED]?.add(CybeRexBackupInfoDto(it.id, it.virtualPath, it.millisDate))
        }

        // Walks upward from the parent of each removed path to collect folders that may now be
        // empty; the checks read the EMPTY_FOLDER list as it grows.
        changes[ChangeType.REMOVED]?.forEach {
            val itemPath = File(it.path)
            itemPath.parent?.let { parentFolder ->
                changes[ChangeType.EMPTY_FOLDER]?.also { cleanUp ->
                    addEmptyParentFolders(parentFolder, cleanUp)
                }
            }
        }

        return changes
    }

    /**
     * Walks up until the parent is null or the bare separator. Example: "/a/b" checks "/a/b" and
     * then "/a"; a relative "a/b" checks "a/b" and then "a".
     */
    private fun addEmptyParentFolders(path: String, cleanUp: MutableList<CybeRexBackupInfoDto>) {
        var currentPath: String? = path
        while (currentPath != null && currentPath != File.separator) {
            val emptyFolderEntry = buildEmptyFolderDto(currentPath, cleanUp)
            if (emptyFolderEntry != null) {
                cleanUp.add(emptyFolderEntry)
            }
            currentPath = File(currentPath).parent
        }
    }

    /**
     * Order matters: NEW uploads run before REMOVED, so a renamed file's new copy exists before
     * its old copy is deleted, and empty folders are handled last, after files are gone.
     */
    private fun applyChanges(changes: MutableMap<ChangeType, MutableList<CybeRexBackupInfoDto>>): Int {
        changes[ChangeType.NEW]?.forEach {
            backupNewFile(it.virtualFileId)
        }

        changes[ChangeType.REMOVED]?.forEach {
            // A removed record whose modificationDate equals that of any new entry is treated as
            // renamed and deleted outright; without such a match it goes to the trash folder.
            val newScreen = changes[ChangeType.NEW]?.firstOrNull { anotherInfo ->
                anotherInfo.modificationDate == it.modificationDate // Very simple check for rename case
            }

            handleRemovedFile(it.virtualFileId, newScreen == null)
        }

        changes[ChangeType.EDITED]?.forEach {
            backupEditedFile(it.virtualFileId)
        }

        // A folder is deleted only when existsOnTarget finds no children in it, so one that got
        // contents during this pass is kept.
        changes[ChangeType.EMPTY_FOLDER]?.forEach {
            // Check removed again
            if (!existsOnTarget(it.path)) {
                try {
                    deleteItem(it.path)
                    logger.debug("Empty folder '" + it.path + "' is removed")
                } catch (error: CloudItemNotFoundException) {
                    logger.warn("Item '" + it.path + "' not exists, removing is not required")
                } catch (error: FileNotFoundException) {
                    logger.warn("Item '" + it.path + "' not exists, removing is not required")
                }
            }
        }

        // Example: 2 new, 1 removed, 0 edited and 2 empty folders give 5.
        return changes.entries.fold(0) { accumulator, change ->
            accumulator + change.value.size
        }
    }

    private fun backupNewFile(virtualFileId: String) {
        val filePath = backupFile(virtualFileId)
        logger.debug("Proof sheet added: {}", filePath)
    }

    /**
     * The record is read by id before anything moves, and the trash path uses its stored path and
     * modificationDate. A not-found error from the trash move is not caught and ends the whole
     * pass; only the direct delete ignores it.
     */
    private fun handleRemovedFile(virtualFileId: String, moveToTrash: Boolean) {
        val backupInfo = cybeRexRepository.getBackupInfo(virtualFileId)

        if (moveToTrash) {
            logger.debug("Move to trash: " + backupInfo.path)
            moveToTrash(backupInfo.path, backupInfo.modificationDate)
        } else {
            logger.debug("Seems to be renamed. Remove: " + backupInfo.path)
            try {
                deleteItem(backupInfo.path)
            } catch (error: CloudItemNotFoundException) {
                logger.warn("Item '" + backupInfo.path + "' not exists, removing is not required")
            }
        }

        // Runs after either branch, using the path from the stored record.
        cybeRexRepository.deleteCybeRex(backupInfo.path)
    }

    private fun backupEditedFile(virtualFileId: String) {
        val filePath = backupFile(virtualFileId)
        logger.debug("Proof sheet updated: {}", filePath)
    }

    /**
     * For LOCAL the virtual path is used as it is, relative to the backup folder; for cloud
     * targets buildRemotePath puts the device folder into it. A directory has no stream, so
     * locally it is created as a folder and on a cloud target nothing is uploaded.
     */
    private fun backupFile(virtualFileId: String): String {
        val metadata = virtualFilesRepository.findByName(virtualFileId)
        val stream: InputStream? = if (metadata.isDirectory) {
            null
        } else {
            createBackupStream(virtualFileId)
        }

        // Read again here rather than passed in, so a change of backup type during a pass sends
        // later files to the new target.
        val provider = preferencesManager.readCybeRexBackupType()
        val filePath = if (provider == CybeRexBackupType.LOCAL) {
            metadata.virtualPath
        } else {
            buildRemotePath(metadata.virtualPath)
        }

        uploadFile(provider, filePath, stream)

        val backupInfo = CybeRexBackupInfoDto(metadata.id, metadata.virtualPath, metadata.millisDate)
        cybeRexRepository.deleteBackup(backupInfo)
        return filePath
    }

    /**
     * The converter gets the cache directory, the files helper and all stored watermarks. The
     * serialised String becomes UTF-8 bytes held in memory, so the whole document sits in memory
     * until it is uploaded.
     */
    private fun createBackupStream(virtualFileId: String): InputStream {
        val watermarks = watermarkRepository.getAll()
        val cybeRex = CybeRexBackupConverter(internalStorageProvider.getCacheDirectory(), localFilesHelper, watermarks)
                .fromDto(cybeRexRepository.loadCybeRex(virtualFileId))

        val json: String = sb.f_2().r(cybeRex)
        return ByteArrayInputStream(json.toByteArray(Charsets.UTF_8))
    }

    /**
     * Returns true only when the path is a folder that has children, so a missing folder and an
     * empty one both read as absent. NONE and any other type throw, which ends the pass if the
     * setting changed while it ran.
     */
    private fun existsOnTarget(path: String): Boolean {
        return when (preferencesManager.readCybeRexBackupType()) {
            CybeRexBackupType.LOCAL -> {
                existsLocally(path)
            }
            CybeRexBackupType.GOOGLE_DRIVE -> {
                existsInCloud(StorageProvider.GOOGLE_DRIVE, path)
            }
            CybeRexBackupType.DROPBOX -> {
                existsInCloud(StorageProvider.DROPBOX, path)
            }
            CybeRexBackupType.ONEDRIVE -> {
                existsInCloud(StorageProvider.ONEDRIVE, path)
            }
            else -> {
                throw IllegalStateException("Backup isn't selected")
            }
        }
    }

    /**
     * The backup root is the parent of forOfflineDirectory; listFiles gives null for a missing
     * path or a plain file, and both yield false.
     */
    private fun existsLocally(fullPath: String): Boolean {
        val backupFolder = localDeviceStateModel.forOfflineDirectory.run {
            parentFile
        }
        val filePath = File(backupFolder, fullPath)
        val children = filePath.listFiles()
        return children?.isNotEmpty() == true
    }

    /**
     * Connects before looking up, and a failed connection throws out of here. With no client
     * registered for the provider, or no item at the path, the answer is false.
     */
    private fun existsInCloud(provider: StorageProvider, path: String): Boolean {
        val client = CloudClientRegistry.find(provider)
        client?.also {
            connectCloudClient(it)
            val filePath = buildRemotePath(path)
            try {
                val fileId = it.metadata(filePath).id
                return it.listChildren(fileId).isNotEmpty()
            } catch (error: CloudItemNotFoundException) {
                return false
            }
        }
        return false
    }

    /**
     * Same dispatch on the backup type as existsOnTarget, with the same IllegalStateException when
     * no target is selected.
     */
    private fun deleteItem(path: String) {
        when (preferencesManager.readCybeRexBackupType()) {
            CybeRexBackupType.LOCAL -> {
                deleteLocally(path)
            }
            CybeRexBackupType.GOOGLE_DRIVE -> {
                deleteFromCloud(StorageProvider.GOOGLE_DRIVE, path)
            }
            CybeRexBackupType.DROPBOX -> {
                deleteFromCloud(StorageProvider.DROPBOX, path)
            }
            CybeRexBackupType.ONEDRIVE -> {
                deleteFromCloud(StorageProvider.ONEDRIVE, path)
            }
            else -> {
                throw IllegalStateException("Backup isn't selected")
            }
        }
    }

    /**
     * Paths are taken relative to the same backup root that existsLocally and writeLocalFile use.
     */
    private fun deleteLocally(relativePath: String) {
        val backupFolder = localDeviceStateModel.forOfflineDirectory.run {
            parentFile
        }
        localFilesHelper.deleteFile(File(backupFolder, relativePath))
    }

    /**
     * Expects the virtual path, since the device folder is added here; nothing happens when no
     * client is registered for the provider.
     */
    private fun deleteFromCloud(cloudProvider: StorageProvider, path: String) {
        val filePath = buildRemotePath(path)
        CloudClientRegistry.find(cloudProvider)?.also {
            it.remove(filePath)
        }
    }

    /**
     * Local paths stay relative to the backup root, while the remote source path gets the device
     * folder from buildRemotePath; each branch builds its own trash path.
     */
    private fun moveToTrash(path: String, modificationDate: Long) {
        val oldPath: String
        val newPath: String
        if (preferencesManager.readCybeRexBackupType() == CybeRexBackupType.LOCAL) {
            oldPath = path
            newPath = buildLocalTrashPath(path, modificationDate)
        } else {
            oldPath = buildRemotePath(path)
            newPath = buildRemoteTrashPath(path, modificationDate)
        }

        moveFile(oldPath, newPath)
        logger.debug("Proof sheet moved to trash, from: {} to: {}", oldPath, newPath)
    }

    private fun moveFile(oldFilePath: String, newFilePath: String) {
        when (preferencesManager.readCybeRexBackupType()) {
            CybeRexBackupType.LOCAL -> {
                moveLocally(oldFilePath, newFilePath)
            }
            CybeRexBackupType.GOOGLE_DRIVE -> {
                moveInCloud(StorageProvider.GOOGLE_DRIVE, oldFilePath, newFilePath)
            }
            CybeRexBackupType.DROPBOX -> {
                moveInCloud(StorageProvider.DROPBOX, oldFilePath, newFilePath)
            }
            CybeRexBackupType.ONEDRIVE -> {
                moveInCloud(StorageProvider.ONEDRIVE, oldFilePath, newFilePath)
            }
            else -> {
                throw IllegalStateException("Backup isn't selected")
            }
        }
    }

    /**
     * Destination parent folders are created first, so the rename can land in a trash folder that
     * does not exist yet.
     */
    private fun moveLocally(oldFilePath: String, newFilePath: String) {
        val backupFolder = localDeviceStateModel.forOfflineDirectory.run {
            parentFile
        }
        val oldFile = File(backupFolder, oldFilePath)
        val newFile = File(backupFolder, newFilePath)
        val parent = newFile.parentFile
        parent?.apply {
            mkdirs()
        }
        with(localFilesHelper) { oldFile.renameFile(newFile) }
    }

    private fun moveInCloud(cloudProvider: StorageProvider, oldFilePath: String, newFilePath: String) {
        CloudClientRegistry.find(cloudProvider)?.also {
            it.move(oldFilePath, newFilePath)
        }
    }

    /**
     * The first segment is kept, the device folder is put in as the second segment, and the rest
     * follow in order. Example: "backups/sheets/a.json" on device "Phone {42}" gives the segments
     * backups, "Phone {42}", sheets, a.json.
     */
    private fun buildRemotePath(targetPath: String): String {
        val inputUri = Uri.parse(targetPath)
        val backupProviderId = inputUri.pathSegments[0]
        val deviceFolder = buildDeviceFolderName()
        return Uri.Builder()
                .appendEncodedPath(backupProviderId)
                .appendEncodedPath(deviceFolder)
                .apply {
                    val segmentsCount = inputUri.pathSegments.size
                    if (segmentsCount > 1) {
                        for (segmentNo in 1..segmentsCount - 1) {
                            appendEncodedPath(inputUri.pathSegments[segmentNo])
                        }
                    }
                }
                .toString()
    }

    /**
     * The file name becomes a quoted literal in a SimpleDateFormat pattern, so formatting gives
     * that name, " - ", then the modification time as 14 digits from year to second in the default
     * time zone. The remote trash puts the proof-sheets folder before the device folder, and
     * middle path segments are dropped.
     */
    private fun buildRemoteTrashPath(targetPath: String, modificationDate: Long): String {
        val inputUri = Uri.parse(targetPath)
        val backupProviderId = inputUri.pathSegments[0]
        val fileName = inputUri.pathSegments[inputUri.pathSegments.size - 1]
        val deviceFolder = buildDeviceFolderName()
        val folderName = "'$fileName'" + " - yyyyMMddHHmmss"
        val dateTimeString = SimpleDateFormat(folderName, Locale.getDefault()).format(modificationDate)
        return Uri.Builder()
                .appendEncodedPath(backupProviderId)
                .appendEncodedPath(BackupFolder.PROOF_SHEETS.folderName())
                .appendEncodedPath(deviceFolder)
                .appendEncodedPath(dateTimeString)
                .toString()
    }

    /**
     * Same name-and-timestamp scheme as buildRemoteTrashPath, but with no device folder, because
     * the local backup belongs to this device alone.
     */
    private fun buildLocalTrashPath(targetPath: String, modificationDate: Long): String {
        val inputUri = Uri.parse(targetPath)
        val backupProviderId = inputUri.pathSegments[0]
        val fileName = inputUri.pathSegments[inputUri.pathSegments.size - 1]
        val folderName = "'$fileName'" + " - yyyyMMddHHmmss"
        val dateTimeString = SimpleDateFormat(folderName, Locale.getDefault()).format(modificationDate)
        return Uri.Builder()
                .appendEncodedPath(backupProviderId)
                .appendEncodedPath(BackupFolder.PROOF_SHEETS.folderName())
                .appendEncodedPath(dateTimeString)
                .toString()
    }


    /**
     * Joins the device name and device id as "name {id}", for example "Phone {42}", so the cloud
     * folders of different devices stay apart.
     */
    private fun buildDeviceFolderName(): String {
        return androidDeviceManager.getDeviceName() + " {" + androidDeviceManager.getDeviceId() + "}"
    }

    /**
     * True unless some record matches both id and path, so a moved file counts as new.
     */
    private fun isNewFile(fileId: String, path: String, backupInfo: List<CybeRexBackupInfoDto>): Boolean {
        return backupInfo.none {
            fileId == it.virtualFileId && path == it.path
        }
    }

    /**
     * Matches on id alone, comparing dates, so every record for the id with another date makes it
     * true.
     */
    private fun isModified(fileId: String, modificationDate: Long, backupInfo: List<CybeRexBackupInfoDto>): Boolean {
        return backupInfo.any {
            fileId == it.virtualFileId && modificationDate != it.modificationDate
        }
    }

    /**
     * Mirror of isNewFile, seen from the backup side: a record with no device file of the same id
     * and path counts as removed.
     */
    private fun isRemovedFromDevice(fileId: String, path: String, virtualFiles: List<VirtualFile>): Boolean {
        return virtualFiles.none {
            fileId == it.id && path == it.virtualPath
        }
    }

    private fun buildEmptyFolderDto(currentPath: String, cleanUp: List<CybeRexBackupInfoDto>)
            : CybeRexBackupInfoDto? {

        val folderInfo = VirtualFile().apply {
            id = currentPath
            virtualPath = currentPath
            millisDate = System.currentTimeMillis()
        }

        var isFolderDeleted = true
        val virtualFolder = virtualFilesRepository.findByPath(currentPath) ?: folderInfo
        val folderChildren = virtualFilesRepository.findChildren(virtualFolder.id)
        if (folderChildren.isNotEmpty()) {
            folderChildren.forEach {
                // Whether a child counts as deleted depends on how CybeRexBackupInfoDto defines
                // equality, with id, path and date set from the child.
                val isDeleted = cleanUp.contains(CybeRexBackupInfoDto(
                        it.id,
                        it.virtualPath,
                        it.millisDate
                ))

                isFolderDeleted = isFolderDeleted && isDeleted
            }
        }

        if (virtualFolder !== folderInfo && folderChildren.isNotEmpty() && !isFolderDeleted) {
            // Folder has files that are not archived yet, skip it
            return null
        }

        return CybeRexBackupInfoDto(
                virtualFolder.id,
                virtualFolder.virtualPath,
                virtualFolder.millisDate
        )
    }

    /**
     * Every status other than NONE and SUCCESS, including NOT_COMPLETED and all FAILED values,
     * counts as unfinished.
     */
    private fun hasUnfinishedBackup(): Boolean {
        val backupStatus = preferencesManager.cybeRexBackupStatus
        val isFinishedStatus = backupStatus == CybeRexBackupStatus.NONE
                || backupStatus == CybeRexBackupStatus.SUCCESS
        return !isFinishedStatus
    }

    /**
     * Same type dispatch as the other target helpers; NONE or an unknown type throws
     * IllegalStateException.
     */
    private fun uploadFile(provider: CybeRexBackupType, filePath: String, stream: InputStream?) {
        when (provider) {
            CybeRexBackupType.LOCAL -> {
                writeLocalFile(filePath, stream)
            }
            CybeRexBackupType.GOOGLE_DRIVE -> {
                uploadToCloud(StorageProvider.GOOGLE_DRIVE, filePath, stream)
            }
            CybeRexBackupType.DROPBOX -> {
                uploadToCloud(StorageProvider.DROPBOX, filePath, stream)
            }
            CybeRexBackupType.ONEDRIVE -> {
                uploadToCloud(StorageProvider.ONEDRIVE, filePath, stream)
            }
            else -> {
                throw IllegalStateException("Backup isn't selected")
            }
        }
    }

    /**
     * A null stream does nothing, so directories are not created on cloud targets. If the parent
     * path is taken by something that is not a directory, that item is removed; any existing item
     * at the file path is also removed before the upload.
     */
    private fun uploadToCloud(provider: StorageProvider, filePath: String, stream: InputStream?) {
        if (stream != null) {
            CloudClientRegistry.find(provider)?.also { client ->
                connectCloudClient(client)
                try {
                    // A path without a parent is looked up as an empty string.
                    val parentId = File(filePath).parent ?: ""
                    if (!client.metadata(parentId).directory) {
                        client.remove(parentId)
                    }
                } catch (error: CloudItemNotFoundException) {
                    // Ignore cases when folder doesn't exist on the backup point
                }

                try {
                    if (client.metadata(filePath).id.isNotEmpty()) {
                        client.remove(filePath)
                    }
                } catch (error: CloudItemNotFoundException) {
                    // Ignore cases when file doesn't exist on the backup point
                }

                // available() is used only for the log line and is read before the upload.
                logger.debug("Try to upload proof sheet: '{}' : {}", filePath, stream.available())
                client.upload(filePath, stream)
            }
        }
    }

    /**
     * A null stream means a directory, so only the folder is created. Otherwise a plain file in
     * the way of the parent folder and a folder in the way of the target are removed, and then the
     * stream is copied into the file.
     */
    private fun writeLocalFile(filePath: String, srcStream: InputStream?) {
        val backupFolder = localDeviceStateModel.forOfflineDirectory.run {
            parentFile
        }
        val targetFile: File
        if (srcStream != null) {
            targetFile = File(backupFolder, filePath)
            val parent = targetFile.parentFile

            // Remove a regular file that takes the name of the parent folder
            if (parent != null && parent.exists() && !parent.isDirectory) {
                localFilesHelper.deleteFile(parent)
            }

            targetFile.parent?.also { folderPath ->
                localFilesHelper.ensureDirectory(folderPath)
            }

            // Remove a folder that takes the name of the target file
            if (targetFile.exists() && targetFile.isDirectory) {
                localFilesHelper.deleteFile(targetFile)
            }

            // The length is read before writing, so this logs the old file's size, or 0 when the
            // file is new.
            logger.debug("Try to upload proof sheet: '{}' : {}", targetFile.name, targetFile.length())

            // Throws the Kotlin AccessDeniedException, which startBackup records as
            // FAILED_STORAGE_ACCESS.
            if (!storageProvider.canWriteFile(targetFile)) {
                throw AccessDeniedException(targetFile)
            }

            // Both streams are closed by use, even when the copy fails.
            srcStream.use { input ->
                localFilesHelper.openOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }

        } else {
            targetFile = File(backupFolder, filePath)
            localFilesHelper.ensureDirectory(targetFile.absolutePath)
        }
    }

    /**
     * The only place the progress flag changes: startBackup sets it to true, and its two handlers
     * and cancelBackup set it back to false.
     */
    private fun setBackupInProgress(isBackingUp: Boolean) {
        backupProgressStatusSubject.c(isBackingUp)
    }

    private fun resetBackupSettings() {
        preferencesManager.clearCybeRexBackupStatus()
        preferencesManager.clearCybeRexLastSuccessTime()
    }

    /**
     * ConnectClientOnSubscribe passes the client's result on; a Throwable that comes back is
     * thrown here, so a failed connection aborts the caller's step.
     */
    private fun connectCloudClient(client: SignInClient) {
        xn.b_2.g(ConnectClientOnSubscribe(client))
                .o()?.also {
                    throw it
                }
    }

    /**
     * The lambda is true only when the app is in the foreground, a connection exists and
     * hasUnfinishedBackup holds, and IdentityFunction then passes that flag through unchanged.
     */
    private fun observeFailedBackupRetry() {
        subscriptions.subscribeWithError(xn.e_2.h(
                foregroundPublisher.observeVisibility().b0(ForegroundFilter),
                androidNetworkManager.connectedStream
        ) { isForeground, hasConnection ->
            isForeground && hasConnection && hasUnfinishedBackup()

        }.F(IdentityFunction),
                Action1<Boolean> { isBackupFailed ->
                    logger.debug("Backup is started after it's failed")
                    // Starts the whole pass again from the beginning; the checks at the top of
                    // startBackup still apply.
                    startBackup()
                }, BackupFailureLogger)
    }

    companion object {
        private val logger = LoggerFactory.getLogger("CybeRexBackupInteractor")
    }

    /**
     * Hands the client a listener that forwards its error or success to the emitter it was given.
     */
    private class ConnectClientOnSubscribe(private val client: SignInClient) : xn.b_2.q_2 {
        override fun call(emitter: xn.c_2) {
            client.connect(ClientCallbackEmitter(emitter))
        }

        class ClientCallbackEmitter(private val emitter: xn.c_2) : SignInClient.CloudCompletionListener {
            override fun onError(error: Throwable) {
                emitter.a(error)
            }

            override fun onSuccess() {
                emitter.d()
            }
        }
    }

    private object ForegroundFilter : Func1<ForegroundPublisher.Visibility, Boolean> {
        override fun call(foreground: ForegroundPublisher.Visibility): Boolean {
            return foreground == ForegroundPublisher.Visibility.FOREGROUND
        }
    }

    private object IdentityFunction : Func1<Boolean, Boolean> {
        override fun call(needBackup: Boolean): Boolean {
            return needBackup
        }
    }

    private object ClearErrorLogger : Action1<Throwable> {
        override fun call(throwable: Throwable?) {
            logger.warn("Error while clearing of backup: ", throwable)
        }

    }

    private object LogClearedAction : bo.a_2 {
        override fun call() {
            logger.debug("Backup is cleared")
        }
    }

    /**
     * Any null on either side gives true; otherwise both are ANDed, so (true, false) gives false
     * and (true, true) gives true.
     */
    private object BooleanAndFunction : bo.h_2<Boolean?, Boolean?, Boolean?> {
        override fun a(result: Boolean?, currentResult: Boolean?): Boolean? {
            return currentResult?.let { actual ->
                result?.let { total ->
                    total && actual
                }
            } ?: true
        }
    }

    private object BackupFailureLogger : Action1<Throwable> {
        override fun call(throwable: Throwable?) {
            logger.warn("Error while observing backup failed: ", throwable)
        }
    }

    /**
     * The value reaching call must not be null, since it is unwrapped with !! before block is
     * called.
     */
    private class FileCheckResultConsumer(private val block: (Boolean) -> Unit) : Action1<Boolean> {
        override fun call(hasCybeRex: Boolean?) {
            block(hasCybeRex!!)
        }
    }

    private class FileBackupResultConsumer(private val block: (Boolean) -> Unit) : Action1<Boolean> {
        override fun call(hasCybeRex: Boolean?) {
            block(hasCybeRex!!)
        }
    }

}
