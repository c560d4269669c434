package app.fenbelor

import app.data.WatermarkDao
import app.dao.VirtualFileDao
import app.device.LocalFilesHelper
import app.exceptions.CloudItemNotFoundException
import app.platform.AndroidDeviceManager
import app.platform.StorageLocator
import app.prefs.AppPreferences
import com.selnobex.eagle_eye.app.data.android.system.SystemResources
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import com.selnobex.eagle_eye.app.domain.model.state.LocalDeviceStateModel
import com.selnobex.eagle_eye.app.domain.model.state.VirtualDirectory
import app.storage.FileItem
import app.storage.StorageProvider
import cloud.CloudClientRegistry
import cloud.SignInClient
import com.selnobex.eagle_eye.app.domain.model.converter.CybeRexBackupConverter
import com.selnobex.eagle_eye.app.domain.model.dto.CybeRexBackupDto
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Lists the backed up proof sheets (and the bin of removed ones) for the restore picker. Local
 * backups sit under the parent of the offline folder, as CybeRexBackupInteractor writes them; item
 * ids are absolute paths there. Cloud backups are read through the signed-in client of the backup type
 * (CloudClientRegistry), under the folders CybeRexBackupInteractor uploads to; item ids are the service's.
 * The sheets picked are restored into the app (restoreProofSheets, called by Main with the picker's result).
 */
class CybeRexRestoreInteractor(
        private val preferencesManager: AppPreferences,
        private val localDeviceStateModel: LocalDeviceStateModel,
        private val storageLocator: StorageLocator,
        private val virtualFileDao: VirtualFileDao,
        private val localFilesHelper: LocalFilesHelper,
        private val systemResources: SystemResources,
        private val cybeRexInteractor: CybeRexInteractor,
        private val watermarkDao: WatermarkDao,
        private val deviceInfo: AndroidDeviceManager
) {

    fun loadRootDirectory2(): xn.i_2<CybeRexRestoreItem> = single {
        val cloud = cloudClient()
        if (cloud != null) toItem(cloud.metadata(remoteRoot(false)), CybeRexRestoreItem.SourceType.ROOT)
        else toItem(backupRoot(), CybeRexRestoreItem.SourceType.ROOT)
    }

    fun loadRootBinDirectory(): xn.i_2<CybeRexRestoreItem> = single {
        val cloud = cloudClient()
        if (cloud != null) toItem(cloud.metadata(remoteRoot(true)), CybeRexRestoreItem.SourceType.ROOT_BIN)
        else toItem(File(backupRoot(), BackupFolder.PROOF_SHEETS.folderName()), CybeRexRestoreItem.SourceType.ROOT_BIN)
    }

    /** Children of a folder: folders first as the backup keeps them, the bin folder left out of restore. */
    fun loadDirectoryItems(directory: CybeRexRestoreItem): xn.i_2<List<CybeRexRestoreItem>> = single {
        val inBin = directory.sourceType == CybeRexRestoreItem.SourceType.ROOT_BIN
                || directory.sourceType == CybeRexRestoreItem.SourceType.BIN
        val cloud = cloudClient()
        if (cloud != null) {
            return@single cloud.listFiles(directory.id).sortedBy { it.name.lowercase() }
                .map { toItem(it, if (inBin) CybeRexRestoreItem.SourceType.BIN else CybeRexRestoreItem.SourceType.RESTORE) }
        }
        val folder = File(directory.id)
        val children = folder.listFiles() ?: throw CloudItemNotFoundException(directory.id)
        children.filter { inBin || it.name != BackupFolder.PROOF_SHEETS.folderName() || folder != backupRoot() }
                .sortedBy { it.name.lowercase() }
                .map { toItem(it, if (inBin) CybeRexRestoreItem.SourceType.BIN else CybeRexRestoreItem.SourceType.RESTORE) }
    }

    /**
     * Restores the picked sheets into a folder of the app: each backup is read (from the local backup folder or
     * downloaded through the signed-in client), turned back into a sheet and stored by CybeRexInteractor.
     */
    fun restoreProofSheets(directoryId: String, items: List<CybeRexRestoreItem>): rx.Single<ArrayList<CybeRexInteractor.SavedCybeRex>> =
        rx.Single.fromCallable {
            val cloud = cloudClient()
            val converter = CybeRexBackupConverter(storageLocator.getCacheDirectory(), localFilesHelper, watermarkDao.getAll())
            items.filter { it.type == CybeRexRestoreItem.Type.FILE }.map { item ->
                val json = if (cloud != null) {
                    ByteArrayOutputStream().also { cloud.downloadFile(FileItem(item.id, item.name, false, item.creationTime), it) }.toByteArray()
                } else File(item.id).readBytes()
                val backup = sb.f_2().h(String(json, Charsets.UTF_8), CybeRexBackupDto::class.java)
                val fromBin = item.sourceType == CybeRexRestoreItem.SourceType.BIN || item.sourceType == CybeRexRestoreItem.SourceType.ROOT_BIN
                CybeRexInteractor.DownloadedCybeRex(item.id, fromBin, converter.fromBusiness(backup)!!)
            }
        }.flatMap { cybeRexInteractor.restoreProofSheets(directoryId, it) }

    /** The signed-in client of a cloud backup type (null for the local storage), connected. */
    private fun cloudClient(): SignInClient? {
        val provider = when (preferencesManager.readCybeRexBackupType()) {
            CybeRexBackupType.GOOGLE_DRIVE -> StorageProvider.GOOGLE_DRIVE
            CybeRexBackupType.DROPBOX -> StorageProvider.DROPBOX
            CybeRexBackupType.ONEDRIVE -> StorageProvider.ONEDRIVE
            else -> return null
        }
        val client = CloudClientRegistry.getClient(provider) ?: throw CloudItemNotFoundException("No signed-in backup storage")
        xn.b_2.g(object : xn.b_2.q_2 {
            override fun call(emitter: xn.c_2) = client.connect(object : SignInClient.CloudCompletionListener {
                override fun onSuccess() = emitter.d()
                override fun onError(error: Throwable) = emitter.a(error)
            })
        }).o()?.let { throw it }
        return client
    }

    /** The device's folder of the backup (or of its bin), as CybeRexBackupInteractor names it. */
    private fun remoteRoot(bin: Boolean): String {
        val device = deviceInfo.getDeviceName() + " {" + deviceInfo.getDeviceId() + "}"
        val bins = if (bin) "/" + BackupFolder.PROOF_SHEETS.folderName() else ""
        return "/" + VirtualDirectory.PROOF_SHEETS.directoryName + bins + "/" + device
    }

    private fun toItem(item: FileItem, sourceType: CybeRexRestoreItem.SourceType): CybeRexRestoreItem {
        val type = if (item.directory) CybeRexRestoreItem.Type.FOLDER else CybeRexRestoreItem.Type.FILE
        return CybeRexRestoreItem(item.id, item.name, type, item.creationTime, sourceType)
    }

    private fun backupRoot(): File {
        if (preferencesManager.readCybeRexBackupType() != CybeRexBackupType.LOCAL) {
            throw CloudItemNotFoundException("No signed-in backup storage")
        }
        val backupFolder = localDeviceStateModel.forOfflineDirectory.parentFile
        return File(backupFolder, VirtualDirectory.PROOF_SHEETS.directoryName)
    }

    private fun toItem(file: File, sourceType: CybeRexRestoreItem.SourceType): CybeRexRestoreItem {
        val type = if (file.isDirectory || !file.exists()) CybeRexRestoreItem.Type.FOLDER else CybeRexRestoreItem.Type.FILE
        return CybeRexRestoreItem(file.absolutePath, file.name, type, file.lastModified(), sourceType)
    }

    private fun <T> single(block: () -> T): xn.i_2<T> = xn.Single.wrap(rx.Single.fromCallable(block))
}
