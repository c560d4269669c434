/*
 * Implements file access for plain filesystem paths with java.io.File. openHandle lists a
 * directory through listFiles, skips dot-names on request, fills each entry's metadata and sorts
 * the result. transfer walks a file or tree without copying anything: it sums sizes and item
 * counts and throws FileOperationException when a size or free-space limit is passed. remove and
 * deleteRecursively reuse openHandle to reach children, and findFiles walks a tree breadth-first
 * to collect files by MIME type or extension.
 */
package app.explorer.di

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.fileoperation.BaseFileAccess
import app.fileoperation.FileAccess
import app.image.helper.FileMetaUtils
import app.image.helper.FileNameUtils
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
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The resolver, metadata retriever and context are passed on only to FileMetaUtils.fillMetadata.
 */
class LegacyLocalFileManager(
    private val contentResolver: ContentResolver,
    private val mediaMetadataRetriever: MediaMetadataRetriever,
    private val context: Context,
) : BaseFileAccess() {

    /**
     * Cancellation is checked once, before listing, and an entry counts as hidden only by its
     * leading dot.
     */
    override fun openHandle(path: String, includeHidden: Boolean, canceled: AtomicBoolean?): FilesInFolderDto {
        val sourceFiles = ArrayList<FileEntity>()
        if (canceled?.get() == true) {
            log.warn("Operation read files canceled")
            return FilesInFolderDto(sourceFiles, false)
        }
        for (file in listFiles(path)) {
            if (!includeHidden && file.name.startsWith(".")) continue
            val sourceFile = FileEntity(file)
            fillMetadata(sourceFile)
            sourceFiles.add(sourceFile)
        }
        // Sorting uses FileEntity's own ordering.
        sourceFiles.sort()
        return FilesInFolderDto(sourceFiles, false)
    }

    override fun walk(filePath: String?, transferCallback: FileAccess.StreamCopier?, isCanceled: AtomicBoolean?) {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * A rename onto an existing path is refused unless FileNameUtils.isSameFile treats both paths
     * as one file; any exception also yields false.
     */
    override fun rename(fromPath: String, toPath: String) =
        try {
            val destFile = File(toPath)
            if (destFile.exists() && !FileNameUtils.isSameFile(fromPath, toPath)) {
                log.debug("Conflict while renaming: {}", toPath)
                false
            } else {
                File(fromPath).renameTo(destFile)
            }
        } catch (e: Exception) {
            log.warn("Error", e)
            false
        }

    /**
     * Creates the whole missing directory chain and returns its absolute path, or throws
     * IOException if mkdirs fails.
     */
    override fun resolvePath(path: String): String {
        val dirFile = File(path)
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            throw IOException("Failed to create folder")
        }
        return dirFile.absolutePath
    }

    /**
     * Creates nothing: it is true only when the path exists and its directory-ness matches the
     * flag, so an existing regular file with isDirectory false gives true.
     */
    override fun createDirectory(absPath: String, isDirectory: Boolean): Boolean {
        val it = File(absPath)
        return it.exists() && it.isDirectory == isDirectory
    }

    /**
     * A failed size lookup is logged and the length stays 0, but a failure to open the stream
     * propagates to the caller.
     */
    override fun getMetadata(path: String): FileTransferEntity {
        var contentLength: Long = 0L
        try {
            contentLength = getSize(path)
        } catch (e: Exception) {
            log.warn("Can not get size for {}", path)
        }
        log.debug("Content-length for {} is {}", path, contentLength)
        val inputStream = openInputStream(path)

        val ext = FileUtils.getExtension(path)
        return FileTransferEntity(inputStream, contentLength, ext)
    }

    override fun getEntity(path: String): FileEntity {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun exists2(absPath: String) = File(absPath).exists()

    override fun describeOperation(
        path: String,
        fileTransferEntity: FileTransferEntity?,
        fileWritingCallback: FileAccess.ProgressCallback?,
        isCanceled: AtomicBoolean?,
    ): OperationMetaDto {
        throw UnsupportedOperationException("Not implemented")
    }

    /**
     * A limit of 0 or below turns that check off, and cancellation is checked at the start of
     * every recursive call.
     */
    @Throws(FileOperationException::class)
    override fun transfer(
        sourcePath: String?,
        path: String?,
        maxFileSize: Long,
        freeSpace: Long,
        isCancelled: AtomicBoolean?,
    ): TotalFilesInfo {
        val totals = TotalFilesInfo(0L, 0)
        if (isCancelled?.get() == true) return totals

        // Only path is measured; sourcePath is handed unchanged to the recursive calls.
        val sourceFile = File(path!!)
        if (!exists2(path)) {
            return TotalFilesInfo(0L, 0)
        }

        // items of hidden entries are not counted, only their size
        val isHidden = sourceFile.name.startsWith(".")

        if (sourceFile.isDirectory) {
            for (entity in openHandle(sourceFile.absolutePath, true, AtomicBoolean(false)).getFileEntities()) {
                // Each child gets the remaining free space. With 100 bytes free and 30 bytes already
                // counted, the next child is checked against 70.
                val transfer = transfer(sourcePath, entity.absolutePath, maxFileSize, freeSpace - totals.getSize(), isCancelled)
                val totalSize = transfer.getSize()
                // Under a hidden directory, the children's item counts are dropped while their
                // sizes are still added.
                totals.addItems(if (isHidden) 0 else transfer.getItemCount())
                totals.addSize(totalSize)
                if (freeSpace > 0 && totals.getSize() > freeSpace) {
                    log.warn("Insufficient space: limit: {}, total size: {}", freeSpace, totals.getSize())
                    throw FileOperationException(7)
                }
            }
            // The directory counts as one item itself, so a visible folder holding files of 10 and
            // 20 bytes yields size 30 and 3 items.
            totals.addItems(if (isHidden) 0 else 1)
        } else {
            totals.setSize(sourceFile.length())
            totals.setItemCount(if (isHidden) 0 else 1)

            // The per-file limit is tested before free space, so a file breaking both reports code
            // 100001.
            if (maxFileSize > 0 && totals.getSize() > maxFileSize) {
                log.warn("File {} is bigger than {} bytes", sourceFile.name, maxFileSize)
                throw FileOperationException(100001)
            }
            if (freeSpace > 0) {
                val totalSize = totals.getSize()
                if (totalSize > freeSpace) {
                    log.warn("Insufficient space: limit: {}, total size: {}", freeSpace, totalSize)
                    throw FileOperationException(7)
                }
            }
        }
        return totals
    }

    /**
     * The caller owns the returned stream and must close it.
     */
    private fun openInputStream(path: String) = BufferedInputStream(FileInputStream(File(path)))

    fun fillMetadata(fileEntity: FileEntity) {
        FileMetaUtils.fillMetadata(mediaMetadataRetriever, contentResolver, context, fileEntity, fileEntity.fullPath)
    }

    /**
     * Returns false when the file already exists.
     */
    fun createFile(file: File) = file.createNewFile()

    /**
     * A missing path gives an empty list, while an existing non-directory throws
     * IllegalArgumentException.
     */
    fun listFiles(path: String): List<File> {
        val filesDir = File(path)
        log.debug("getting file list: {}", path)
        if (!filesDir.exists()) {
            return emptyList()
        }
        if (!filesDir.isDirectory) {
            throw IllegalArgumentException("Path should be directory, but not file")
        }
        val files = filesDir.listFiles()
        // File.listFiles returns null when the directory cannot be read, which is mapped to an
        // empty list.
        return if (files == null) emptyList() else listOf<File>(*files)
    }

    /**
     * The entry is first renamed to a dot-name in the same parent, so hidden-skipping listings
     * stop showing it before the deletion finishes.
     */
    override fun remove(path: String): Boolean {
        val source = File(path)
        val destPath = "." + Math.abs(Random().nextLong())
        val dest = File(source.parentFile, destPath)
        val result = source.renameTo(dest)
        log.debug("File {} {} to rename: {}", source, if (result) "success" else "failed", destPath)
        // Kotlin's and evaluates both sides, so deletion runs even when the rename failed, and the
        // result is true only if both succeed.
        val deleted = deleteRecursively(dest) and result
        log.debug("File deleted: {}, {}", dest, deleted)
        return deleted
    }

    /**
     * FileOutputStream truncates an existing file at that path.
     */
    fun openOutputStream(outFilePath: String, buffered: Boolean): OutputStream {
        if (buffered)
            return BufferedOutputStream(FileOutputStream(File(outFilePath)))
        else
            return FileOutputStream(File(outFilePath))
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * Hidden children are included, and a failure does not stop the remaining deletions.
     */
    private fun deleteRecursively(file: File): Boolean {
        var result = true
        if (file.isDirectory) {
            for (child in openHandle(file.absolutePath, true, AtomicBoolean(false)).getFileEntities()) {
                result = result and deleteRecursively(File(child.absolutePath))
            }
        }
        result = file.delete() and result
        return result
    }

    /**
     * Walks breadth-first through a FIFO queue and throws IllegalStateException if the root cannot
     * be read. Hidden entries, dot-names and names in ExcludedFileNames are skipped. When
     * recursive is false, directories fall into the file branch and are tested by type and
     * extension like files.
     */
    fun findFiles(
        rootDirectory: File,
        mimeType: String,
        recursive: Boolean,
        extraExtensions: List<String>,
        exclusionExtensions: List<String>,
    ): List<File> {
        val videos: MutableList<File> = ArrayList<File>()
        val stack: Queue<File> = LinkedList<File>()

        if (!rootDirectory.canRead()) {
            throw IllegalStateException("Access to local storage is denied")
        }
        stack.addAll(listFiles(rootDirectory.absolutePath))
        val startTime = System.currentTimeMillis()
        while (!stack.isEmpty()) {
            val f = stack.remove()
            val fileExtension = FileUtils.getExtension(f.name)
            if (f.isHidden || f.name.startsWith(".") || ExcludedFileNames.excludedNames().contains(f.name)) {
                continue
            }
            if (f.isDirectory && recursive) {
                val currentSubFolder = listFiles(f.absolutePath)
                if (currentSubFolder.isNotEmpty()) {
                    stack.addAll(currentSubFolder)
                }
            } else {
                // The exclusion test uses the name as written, while the extra-extension test
                // below lowercases it first.
                if (exclusionExtensions.contains(fileExtension)) {
                    continue
                }

                // a file whose MIME type does not match is still taken if its extension is listed
                val fileMimeType = FileUtils.getMimeType(Uri.fromFile(f))
                if (fileMimeType.startsWith(mimeType) ||
                    extraExtensions.contains(FileUtils.getExtension(f.name.lowercase(Locale.getDefault())))
                ) {
                    videos.add(f)
                }
            }
        }
        log.debug("Virtual files are loaded: [{}] {}ms", videos.size, System.currentTimeMillis() - startTime)
        return videos
    }

    /**
     * The logger is shared by all instances and is named by a fixed string.
     */
    companion object {
        private val log: Logger = LoggerFactory.getLogger("LegacyLocalFileManager")
    }

}
