package app.manager

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.fenbelor.LocalStorageInteractor
import app.prefs.AppPreferences
import com.selnobex.eagle_eye.app.domain.model.entities.SafDocumentCacheItem
import java.io.File

/**
 * Finds the document of a file on storage reached through the Storage Access Framework: the tree
 * granted for the file's storage root (saved by StorageAccessManager under that path), walked down
 * by name. Folders already listed are kept, so that a walk lists each folder once.
 */
class SafStorage(
    private val localStorageInteractor: LocalStorageInteractor,
    private val preferencesManager: AppPreferences,
    private val context: Context
) {
    private val cache = HashMap<String, SafDocumentCacheItem>()

    /**
     * Null when no tree was granted for the file's root or a part of the path is missing. With
     * isRecursive, missing folders on the way are made (and, unless isDirectory, the file itself).
     * forceReload lists the folders again.
     */
    @Synchronized
    fun toDocumentFile(file: File, isDirectory: Boolean, isRecursive: Boolean, forceReload: Boolean): DocumentFile? {
        val root = localStorageInteractor.findMatchingSafRoot(file) ?: return null
        val accessUri = preferencesManager.deviceHelper.getAccessUriFor(root)
        if (accessUri.isEmpty()) return null
        var document = DocumentFile.fromTreeUri(context, Uri.parse(accessUri)) ?: return null
        val relative = file.canonicalPath.removePrefix(root).trim(File.separatorChar)
        if (relative.isEmpty()) return document
        val names = relative.split(File.separatorChar)
        var folder = File(root)
        for ((index, name) in names.withIndex()) {
            val last = index == names.size - 1
            var child = listFolder(folder, document, forceReload).firstOrNull { it.name == name }
            if (child == null && isRecursive) {
                child = if (last && !isDirectory) document.createFile("", name) else document.createDirectory(name)
                cache.remove(folder.path)
            }
            document = child ?: return null
            folder = File(folder, name)
        }
        return document
    }

    private fun listFolder(folder: File, document: DocumentFile, forceReload: Boolean): List<DocumentFile> {
        val cached = cache[folder.path]
        if (cached != null && !forceReload) return cached.fileList
        val item = SafDocumentCacheItem(folder, document, document.listFiles().toList())
        cache[folder.path] = item
        return item.fileList
    }
}
