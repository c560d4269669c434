/*
 * Maps between plain file paths, Storage Access Framework tree URIs and the roots of external
 * storage volumes. getTreeUriFilePath splits a tree URI's document id into a volume name and a
 * relative path, then resolves the volume name to a mount path by calling StorageManager through
 * reflection. isOnSafStorage2 and findMatchingSafRoot test a file against the roots from
 * getExternalStorageRoots, which uses a different volume lookup for each SDK range. Turning a File
 * into a DocumentFile is left entirely to the SafStorage instance; apart from it, the class keeps
 * no state beyond the Context.
 */
package app.fenbelor

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.text.TextUtils
import androidx.core.os.EnvironmentCompat
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.util.Locale
import app.manager.SafStorage
import app.prefs.AppPreferences
import org.slf4j.LoggerFactory

class LocalStorageInteractor(
    private val context: Context,
    preferencesManager: AppPreferences
) {
    /**
     * SafStorage is given this interactor as well as the preferences and context, so the two
     * objects hold references to each other.
     */
    private val safStorage: SafStorage = SafStorage(this, preferencesManager, context)

    /**
     * isDirectory defaults to the file's state on disk, so a file that does not exist yet counts
     * as a non-directory unless the caller passes true.
     */
    @JvmOverloads
    fun toDocumentFile(
        file: File,
        isDirectory: Boolean = file.isDirectory,
        isRecursive: Boolean = false,
        forceReload: Boolean = false
    ): DocumentFile? {
        return safStorage.toDocumentFile(file, isDirectory, isRecursive, forceReload)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getTreeDocumentPath(uri: Uri): String {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        // Example: the id "primary:Music/Rock" gives "Music/Rock", and "primary:" gives "" because
        // Kotlin's split keeps the trailing empty part. An id with no colon yields the separator,
        // which getTreeUriFilePath then trims away.
        val split = docId.split(":").toTypedArray()
        return if (split.size >= 2) split[1] else File.separator
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getTreeDocumentVolumeName(uri: Uri): String? {
        val docId = DocumentsContract.getTreeDocumentId(uri)
        val split = docId.split(":").toTypedArray()
        // Returns the text before the first colon, for example "primary", which findVolumePath
        // compares against PRIMARY_VOLUME_NAME, volume UUIDs and path endings.
        return if (split.isNotEmpty()) split[0] else null
    }

    private fun getVolumePath2(volume: StorageVolume): String? {
        var result: String? = null
        // From Android R the public StorageVolume.directory is used, and a null directory gives a
        // null result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val directory = volume.directory
            return directory?.absolutePath
        }
        // Below R the path comes from calling the volume's getPath method by reflection; any
        // failure is logged and null is returned.
        try {
            val storageVolumeClazz =
                Class.forName("android.os.storage.StorageVolume")
            val getPath = storageVolumeClazz.getMethod("getPath")
            result = getPath.invoke(volume) as String
        } catch (e: Exception) {
            logger.warn("Error while executing 'getVolumePath(volume)':", e)
        }
        return result
    }

    private fun findVolumePath(volumeName: String?): String? {
        try {
            val storageManager =
                context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumeClazz =
                Class.forName("android.os.storage.StorageVolume")
            // The volume list and the getUuid, getPath and isPrimary accessors are all reached by
            // reflection, so if any lookup or call throws, the catch below returns null.
            val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
            val getUuid = storageVolumeClazz.getMethod("getUuid")
            val getPath = storageVolumeClazz.getMethod("getPath")
            val isPrimary = storageVolumeClazz.getMethod("isPrimary")
            val result = getVolumeList.invoke(storageManager) ?: return null
            logger.debug("Storage volumes: {}", result)
            val length = java.lang.reflect.Array.getLength(result)
            for (i in 0 until length) {
                val storageVolumeElement = java.lang.reflect.Array.get(result, i)
                val uuid = getUuid.invoke(storageVolumeElement) as String?
                val primary = isPrimary.invoke(storageVolumeElement) as Boolean
                val path = getPath.invoke(storageVolumeElement) as String
                // The first volume that matches wins. The tests run in order: the primary volume
                // for the name "primary", then an equal UUID, then a path that ends with the name.
                if (primary && PRIMARY_VOLUME_NAME == volumeName) {
                    return path
                }
                if (uuid != null && uuid == volumeName) {
                    return path
                }
                // Volumes with an empty path are skipped before the suffix test.
                if (TextUtils.isEmpty(path)) continue
                if (path!!.endsWith(volumeName!!)) {
                    return path
                }
            }
        } catch (e: Exception) {
            logger.warn("Error while executing 'getVolumePath': {}", e.message)
        }
        return null
    }

    fun findMatchingSafRoot(file: File): String? {
        // removableOnly is true only on Q and above when the app runs with legacy external
        // storage; below Q, getExternalStorageRoots ignores the flag.
        for (root in getExternalStorageRoots(
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Environment.isExternalStorageLegacy()
        )) {
            // The canonical path is used, so links and ".." segments are resolved before the
            // prefix test against each root, in list order.
            if (file.canonicalPath.startsWith(root)) return root
        }
        return null
    }

    fun getTreeUriFilePath(treeUri: Uri): String {
        // If the volume cannot be resolved, the result is just the separator, and the document
        // path is not used.
        var volumePath = findVolumePath(getTreeDocumentVolumeName(treeUri))
            ?: return File.separator
        // A trailing separator is trimmed from both parts so the join below never produces a
        // double slash.
        if (volumePath.endsWith(File.separator)) {
            volumePath = volumePath.substring(0, volumePath.length - 1)
        }
        var treeDocumentPath = getTreeDocumentPath(treeUri)
        if (treeDocumentPath.endsWith(File.separator)) {
            treeDocumentPath = treeDocumentPath.substring(0, treeDocumentPath.length - 1)
        }
        // Example: volume "/storage/emulated/0" and document path "Download/x" give
        // "/storage/emulated/0/Download/x"; an empty document path leaves the volume path alone.
        if (treeDocumentPath.isNotEmpty()) {
            volumePath = if (treeDocumentPath.startsWith(File.separator)) {
                volumePath + treeDocumentPath
            } else {
                volumePath + File.separator + treeDocumentPath
            }
        }
        return volumePath
    }

    fun isOnSafStorage2(file: File): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and above, a file that Environment.isExternalStorageManager reports true for is
            // treated as not on SAF storage, and the root scan is skipped.
            if (Environment.isExternalStorageManager(file)) {
                return false
            }
        }
        // The time spent on the root lookup is logged, since each call queries the storage volumes
        // again.
        val startTime = System.currentTimeMillis()
        val result = findMatchingSafRoot(file) != null
        logger.debug("isOnSafStorage(" + file.absolutePath + ") took " + (System.currentTimeMillis() - startTime) + " ms")
        return result
    }

    @JvmOverloads
    fun getExternalStorageRoots(removableOnly: Boolean): List<String> {
        val externalStorageRoots: MutableList<String> = arrayListOf()
        // Below N, each app-specific external files directory other than the primary one is
        // reduced to its volume root. A directory is kept only when it is removable and mounted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (file in context.getExternalFilesDirs("external")) {
                if (file != null && file != context.getExternalFilesDir("external")) {
                    // Example: "/storage/ABCD/Android/data/pkg/files/external" is cut at
                    // "/Android" to give "/storage/ABCD".
                    val index = file.path.split("/Android").toTypedArray()[0]
                    val state = EnvironmentCompat.getStorageState(file)
                    val mounted = Environment.MEDIA_MOUNTED == state
                    if (Environment.isExternalStorageRemovable(file) && mounted) {
                        externalStorageRoots.add(index)
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // From N up to Q, only removable volumes that are not primary are kept, and their
            // paths are resolved by UUID through findVolumePath. If there is no StorageManager,
            // the list stays empty.
            val storageManager = context.getSystemService(StorageManager::class.java)
                ?: return externalStorageRoots
            val storageVolumes = storageManager.storageVolumes

            val removableStorageVolume: MutableList<StorageVolume> = ArrayList()
            for (storageVolume in storageVolumes) {
                if (storageVolume != null && !storageVolume.isPrimary && storageVolume.isRemovable) {
                    removableStorageVolume.add(storageVolume)
                }
            }

            val storagePaths: MutableList<String?> = arrayListOf()
            for (storageVolume in removableStorageVolume) {
                findVolumePath(storageVolume.uuid)?.let { storagePaths.add(it) }
            }

            for (storagePath in storagePaths) {
                if (!TextUtils.isEmpty(storagePath)) {
                    // Paths equal to "/storage/Private", compared case-insensitively, are left out
                    // of the roots.
                    if (!TextUtils.equals(
                            storagePath!!.lowercase(Locale.getDefault()),
                            "/storage/Private".lowercase(Locale.getDefault())
                        )
                    ) {
                        externalStorageRoots.add(storagePath)
                    }
                }
            }
        } else /* Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q */ {
            // From Q on, every non-null volume is kept, or only removable ones when removableOnly
            // is set, and its path comes from getVolumePath2.
            val storageManager = context.getSystemService(StorageManager::class.java)
            if (storageManager != null) {
                val storageVolumes = storageManager.storageVolumes.filterNotNull()
                val filteredVolumes: MutableList<StorageVolume> = ArrayList()
                for (volume in storageVolumes) {
                    if (removableOnly) {
                        if (volume.isRemovable) {
                            filteredVolumes.add(volume)
                        }
                    } else {
                        filteredVolumes.add(volume)
                    }
                }

                val storagePaths: MutableList<String?> = arrayListOf()
                for (storageVolume in filteredVolumes) {
                    getVolumePath2(storageVolume)?.let { storagePaths.add(it) }
                }

                for (storagePath in storagePaths) {
                    if (!TextUtils.isEmpty(storagePath)) {
                        externalStorageRoots.add(storagePath!!)
                    }
                }
            }
        }

        return externalStorageRoots
    }

    companion object {
        private val logger = LoggerFactory.getLogger("LocalStorageInteractor")
        /**
         * The volume name that a tree document id carries for primary storage, matched in
         * findVolumePath against volumes where isPrimary is true.
         */
        private const val PRIMARY_VOLUME_NAME = "primary"
    }
}
