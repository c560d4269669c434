/*
 * Implements the file-access contract on top of the Storage Access Framework. Most operations
 * first map a plain java.io.File path to a DocumentFile through LocalStorageInteractor, then act
 * on that document or on its URI through ContentResolver. Folder listings come from
 * listDocumentFiles and feed openHandle, listChildren and the recursive size count in transfer,
 * while searchFiles walks a breadth-first queue built from listChildren. Metadata for listed
 * entries is filled through writeMetadata using the shared MediaMetadataRetriever. Depending on
 * the method, a path that cannot be resolved gives false, an empty result or an IOException.
 */
package app.explorer.di

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.fileoperation.BaseFileAccess
import app.fileoperation.FileAccess
import app.image.helper.FileMetaUtils
import app.fenbelor.LocalStorageInteractor
import app.transfer.FileTransferEntity
import app.util.FileUtils
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException
import folder.files.FilesInFolderDto
import folder.files.TotalFilesInfo
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean

class SafFileManager(
    private val mediaMetadataRetriever: MediaMetadataRetriever,
    private val contentResolver: ContentResolver,
    private val context: Context,
    private val localStorageInteractor: LocalStorageInteractor,
) :  BaseFileAccess() {

    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(SafFileManager::class.java.simpleName)
    }

    /**
     * Resolves the path to a document and opens it for reading inside a 1 MiB buffer; a missing
     * document or a null stream both surface as IOException, and the caller must close the
     * returned stream.
     */
    private fun openFileStream(path: String): BufferedInputStream {
        val documentFile = localStorageInteractor.toDocumentFile(File(path))
            ?: throw IOException("Document file is null")

       val fileStream =  contentResolver.openInputStream(documentFile.uri)
                    ?: throw IOException("InputStream is null")

        return BufferedInputStream(fileStream, 1048576)
    }

    private fun listDocumentFiles(path: String): Array<DocumentFile> {
        val folder = localStorageInteractor.toDocumentFile(File(path), isDirectory = true)
        // A folder that cannot be resolved gives an empty array, so callers treat a missing folder
        // the same as an empty one.
        return folder?.listFiles() ?: arrayOf()
    }
    override fun walk(
        filePath: String?,
        transferCallback: FileAccess.StreamCopier?,
        isCanceled: AtomicBoolean?
    ) {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun openHandle(
        path: String,
        includeHidden: Boolean,
        canceled: AtomicBoolean?,
    ): FilesInFolderDto {
        val list = mutableListOf<FileEntity>()
        // A cancel flag that is already set returns an empty listing before any storage access.
        if (canceled?.get() == true) {
            logger.warn("Operation read files canceled")
            return FilesInFolderDto(list, false)
        }

        val fileArray = listDocumentFiles(path)

        for (documentFile in fileArray) {
            // Names starting with a dot are kept only when includeHidden is set; each child's File
            // is rebuilt under the requested path rather than taken from the document URI.
            if (includeHidden || !documentFile.name!!.startsWith(".")) {
                val fileEntity = FileEntity(File(path, documentFile.name!!))
                writeMetadata(fileEntity, documentFile.uri)
                list.add(fileEntity)
            }
        }

        // sort() uses FileEntity's natural ordering, so the result does not depend on the order
        // the provider returns children in.
        list.sort()
        return FilesInFolderDto(list, false)
    }

    override fun rename(fromPath: String, toPath: String): Boolean {
        val file = File(fromPath)
        val documentFile =  localStorageInteractor.toDocumentFile(file)
        // Only the last segment of toPath becomes the new name, because the document is renamed in
        // place; "/a/b/new.txt" gives "new.txt", and a path without a slash is used whole because
        // lastIndexOf returns -1.
        val purePathIndex = toPath.lastIndexOf("/")
        val renamedFile = toPath.substring(purePathIndex + 1)
        return documentFile != null && documentFile.renameTo(renamedFile)
    }

    override fun resolvePath(path: String): String {
        logger.debug("make folders: $path")
        val file = File(path)

        // If the parent is not already an existing directory, resolvePath recurses on it first, so
        // missing ancestors are created from the top down before this level.
        file.parent?.takeIf { !createDirectory(it, true) }
            ?.let { resolvePath(it) }

        // The folder only counts as created if it can be found again as an existing directory.
        val fileDparent = file.parentFile ?: throw IOException("No parent folder")
        // The parent is looked up with forceReload set, since the recursive call above may have
        // just created it.
        val documentFileDParent = localStorageInteractor.toDocumentFile(
            file = fileDparent,
            isDirectory = true,
            forceReload = true
        )
        documentFileDParent?.let {
            // An existing child with this name is reused, otherwise a directory is created; a
            // same-named entry that is not a directory makes the call throw.
            val target = it.findFile(file.name) ?: it.createDirectory(file.name)
            if (target?.exists() == true && target.isDirectory) {
                return file.absolutePath
            }
            else { throw IOException("Failed to create folder") }
        }?: throw IOException("No parent folder")

    }

    override fun createDirectory(absPath: String, withParents: Boolean): Boolean {
        val documentFile =
            localStorageInteractor.toDocumentFile(File(absPath))
        // Returns true only when the path resolves to an existing document whose directory flag
        // equals withParents; resolvePath passes true, so there it means the path is already an
        // existing directory.
        return documentFile != null && documentFile.isDirectory == withParents && documentFile.exists()
    }

    override fun getMetadata(path: String): FileTransferEntity {
        // A failed size lookup is logged and reported as length 0, but a failure to open the
        // stream still propagates as IOException.
        val contentLength = try {
            getSize(path)
        } catch (e: Exception) {
            logger.warn("Can not get size for {}", path)
            0L
        }

        logger.debug("Content-length for {} is {}", path, contentLength)
        val stream = openFileStream(path)
        val extension = FileUtils.getExtension(path)
        return FileTransferEntity(inputStream = stream,  contentLength = contentLength, fileExtension = extension)
    }

    override fun getEntity(path: String): FileEntity {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun exists2(absPath: String): Boolean {
        val documentFile = localStorageInteractor.toDocumentFile( File(absPath))
        return documentFile != null  && documentFile.exists()
    }

    override fun describeOperation(
        path: String,
        fileTransferEntity: FileTransferEntity?,
        fileWritingCallback: FileAccess.ProgressCallback?,
        isCanceled: AtomicBoolean?,
    ): OperationMetaDto {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun transfer(
        sourcePath: String?,
        path: String?,
        sourceSize: Long,
        allowedSize: Long,
        isCancelled: AtomicBoolean?
    ): TotalFilesInfo
    {
        // Counts items and bytes under path recursively; sourcePath is only handed down unchanged.
        val result = TotalFilesInfo(0, 0);
        if (isCancelled?.get() == true) {
            return result
        }

        val documentFile = localStorageInteractor.toDocumentFile( File(path!!))
        if (documentFile != null) {
            if (!exists2(path)) {
                return TotalFilesInfo(0,0);
            }

            // Hidden status comes from this entry's own name and suppresses its item count but not
            // its size.
            val hidden = documentFile.name?.startsWith(".") == true

            if (documentFile.isDirectory) {
                // Each child gets the remaining budget, allowedSize minus the bytes counted so
                // far; a folder holding files of 10 and 20 bytes with allowedSize 100 passes 100
                // and then 90, and ends with size 30 and count 3, the folder included.
                for (documentFileInFolder in openHandle(path, true, AtomicBoolean(false)).getFileEntities()) {
                    val childResultGeneration = transfer(sourcePath, documentFileInFolder.absolutePath, sourceSize, allowedSize - result.getSize(),  isCancelled);
                    val childSize = childResultGeneration.getSize()
                    var childCount = childResultGeneration.getItemCount() // Folder itself is counted, for hidden entries the counter is not incremented.
                    if (hidden) childCount = 0;
                    result.addItems(childCount)
                    result.addSize(childSize)
                }
                result.addItems(if(hidden) 0 else 1)
            } else {
                // For a file, size and count are set rather than added, and the limits below are
                // then checked against this single file.
                val fileSize = documentFile.length()
                result.setSize(fileSize)
                result.setItemCount(if(hidden) 0 else 1);

                // A positive sourceSize caps the length of any single file; zero or a negative
                // value turns the check off.
                if(sourceSize > 0 && result.getSize()> sourceSize){
                    logger.warn("File {} is bigger than {} bytes", documentFile.name, sourceSize)
                    throw FileOperationException(100001)
                }

                // A positive allowedSize is the space left for this file; the exception ends the
                // whole recursive walk, not just this branch.
                if(allowedSize > 0 && result.getSize()> allowedSize){
                    logger.warn("Insufficient space: limit: {}, total size: {}", allowedSize, result.getSize())
                    throw FileOperationException(7)
                }


            }
            return result
        }
        return TotalFilesInfo(0, 0)
    }



    /**
     * The default uri is computed at call time from the entity's absolute path; openHandle passes
     * the URI it already holds, so no second lookup happens there.
     */
    fun writeMetadata(
        fileEntity: FileEntity,
        uri: Uri? = localStorageInteractor.toDocumentFile( File(fileEntity.absolutePath))?.uri
    ) {
        // Fails with IllegalStateException when no URI was passed and none could be resolved.
        val fileUri = uri ?: throw IllegalStateException("Uri is null!")
        FileMetaUtils.fillMetadata(
            mediaMetadataRetriever,
            contentResolver,
            context,
            fileEntity,
            fileUri
        )
    }

    fun existsInStorage(file: File): Boolean {
        val documentFile = localStorageInteractor.toDocumentFile(
            file = file,
            isDirectory = false,
            isRecursive = true,
            forceReload = true
        )
        // Presence depends only on whether a document could be resolved; unlike exists2, exists()
        // is not checked.
        return documentFile != null
    }

    override fun remove(path: String): Boolean {
        val documentFile = localStorageInteractor.toDocumentFile( File(path))
        return documentFile != null && documentFile.delete()
    }

    fun listChildren(path: String): List<File> {
        val origin = File(path)
        logger.debug("getting file list: {}", path)
        // Children are returned as java.io.File objects under the original path, so later calls
        // resolve each one again by path.
        val children = listDocumentFiles(path).map {
            File(origin, it.name!!)
        }
        return children
    }

    fun openOutputStream(outFilePath: String, isBufferedStream: Boolean): OutputStream {
        val outDocFile = localStorageInteractor.toDocumentFile(
            file = File(outFilePath),
            isDirectory = false,
            forceReload = true
        )
            ?: throw IOException("Output document file is null")

        // When buffered, the stream holds up to 1 MiB, and that data reaches storage only on flush
        // or close.
        val stream = contentResolver.openOutputStream(outDocFile.uri)
            ?: throw IOException("Output stream is null")

        return if (isBufferedStream) {
            BufferedOutputStream(stream, 1048576)
        } else {
            stream
        }
    }

    fun isDirectory(file: File): Boolean {
        // A path that cannot be resolved counts as not a directory.
        return localStorageInteractor.toDocumentFile(file)?.isDirectory ?: false
    }

    fun searchFiles(
        rootDirectory: File,
        mimeType: String,
        excludeHiddenFile: Boolean,
        extraExtensions: List<String>,
        exclusionExtensions: List<String>
    ): List<File> {
        val collection: MutableList<File> = ArrayList<File>()
        val fileQueue: Queue<File> = LinkedList<File>()

        // Throws IllegalStateException when the root cannot be resolved or read.
        val root: DocumentFile = localStorageInteractor.toDocumentFile(rootDirectory)?.takeIf { it.canRead() } ?: throw IllegalStateException(
                    "Access to local storage is denied"
                )

        val children = listChildren(rootDirectory.absolutePath)


        fileQueue.addAll(children)

        val timeStart = System.currentTimeMillis()


        // Breadth-first walk: directories append their children to the tail of the queue.
        while (!fileQueue.isEmpty()) {
            val item: File = fileQueue.remove()
            val mediaType = FileUtils.getExtension(item.name)

            // Dot-names, java.io hidden files and names in the excluded system list are skipped
            // together with their whole subtree, whatever excludeHiddenFile says.
            if (item.isHidden || item.name.startsWith(".") || ExcludedFileNames.getExcludedSystemFiles()
                    .contains(item.name)
            ) {

                continue
            }

            // Directories are expanded only when excludeHiddenFile is true; otherwise a directory
            // falls through to the type check below like a file.
            if (isDirectory(item) && excludeHiddenFile) {
                val folderFiles  = listChildren(item.absolutePath);
                if(folderFiles.isNotEmpty()) {
                    fileQueue.addAll(folderFiles)
                }

                continue
            }

            // An item is kept when its extension is not excluded and either its MIME type starts
            // with mimeType ("image/" matches "image/png") or its lowercased extension is in
            // extraExtensions; the exclusion check uses the extension as written.
            if (!exclusionExtensions.contains(mediaType)
                && (FileUtils.getMimeType(Uri.fromFile(item))
                    .startsWith(mimeType)
                        || extraExtensions.contains(FileUtils.getExtension(item.name.lowercase(Locale.getDefault()))))
            ) {
                collection.add(item)
            }
        }
        logger.debug(
            "Virtual files are loaded: [{}] {}ms",
            collection.size,
            System.currentTimeMillis() - timeStart
        )

        return collection
    }
}
