/*
 * Routes local file operations to one of two handlers, chosen per path by whether
 * localStorageInteractor reports the file as on SAF storage. It keeps the media store in step
 * after renames, removals and writes. describeOperation writes in two stages: a background reader
 * and a foreground writer share a bounded queue to copy bytes into a hidden temporary file beside
 * the target, and that file is then renamed over the target with replacement allowed. Existence
 * checks fall back to a case-insensitive name match among siblings, and remove, renameFile and
 * getEntity rely on that check. Cancellation is one shared AtomicBoolean that the copy loop,
 * writeToFile and the rename stage all read, and that writeToFile sets on failure.
 */
package app.explorer.di

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import app.data.FileLister
import app.device.LocalFilesHelper
import app.fileoperation.BaseFileAccess
import app.fileoperation.FileAccess
import app.image.helper.FileNameUtils
import app.image.helper.FileTypes
import app.fenbelor.LocalStorageInteractor
import app.transfer.Chunk
import app.transfer.FileTransferEntity
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto
import folder.files.FilesInFolderDto
import folder.files.TotalFilesInfo
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import media.scan.MediaStoreManager
import org.joda.time.LocalDateTime
import org.slf4j.LoggerFactory

/**
 * Most overrides here are a single isOnSafStorage2 branch, so a new operation generally needs a
 * counterpart in both handlers.
 */
class LocalFileManager(
    context: Context,
    private val localStorageInteractor: LocalStorageInteractor,
    private val mediaStoreManager: MediaStoreManager
) : BaseFileAccess(), FileLister {

    companion object {
        private val logger = LoggerFactory.getLogger("LocalFileManager")
        val excludedDirectories = listOf("Android")
    }

    /**
     * Handles paths for which isOnSafStorage2 is true, and is the fallback in createDirectory.
     */
    private val documentHandler: SafFileManager
    /**
     * Handles all other paths, and is tried first in createDirectory.
     */
    private val fileHandler: LegacyLocalFileManager

    init {
        // One retriever is handed to both handlers, so they share it.
        val retriever = MediaMetadataRetriever()
        val contentResolver = context.contentResolver

        documentHandler = SafFileManager(
            retriever, contentResolver,
            context,
            localStorageInteractor
        )
        fileHandler = LegacyLocalFileManager(
            contentResolver, retriever,
            context
        )
    }

    /**
     * Renames through the handler chosen by the destination path. When isAllowedToRemove is true,
     * an existing destination is removed first, including one whose name differs only in case.
     * Otherwise the handler meets the existing destination as it is. After a successful rename,
     * the old path is queued for removal from the media store unless both paths name the same
     * file, and everything under the new path is queued for scanning.
     */
    private fun renameFile(oldPath: String, newPath: String, isAllowedToRemove: Boolean): Boolean {
        logger.debug("Try to rename {} to {}", oldPath, newPath)

        val nf = File(newPath)
        if (exists2(newPath) && isAllowedToRemove) {
            logger.debug("Remove {} since replacing is allowed", newPath)
            remove(newPath)
        }

        val renamed =
            if (localStorageInteractor.isOnSafStorage2(nf)) documentHandler.rename(oldPath, newPath) else fileHandler.rename(
                oldPath,
                newPath
            )
        if (renamed) {
            if (!FileNameUtils.isSamePath(oldPath, newPath)) {
                mediaStoreManager.scheduleRemove(File(oldPath))
            }
            deleteRecursively(File(newPath))
        }
        return renamed
    }

    /**
     * Copies the entity's input stream into path using the caller's StreamCopier and returns a
     * timestamped result. A flag that is already set on entry aborts the transfer without touching
     * the file. Any failure sets the flag, tries to remove the partial file and abort the
     * transfer, and is rethrown as an IOException; other exception types are wrapped.
     */
    private fun writeToFile(
        path: String,
        fileTransferEntity: FileTransferEntity,
        streamCopier: FileAccess.StreamCopier,
        isCanceled: AtomicBoolean
    ): OperationMetaDto {
        if (isCanceled.get()) {
            fileTransferEntity.abortTransfer()
            return OperationMetaDto(LocalDateTime.now())
        }
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = fileTransferEntity.inputStream
            outputStream = openOutputStream(path, true)
            streamCopier.copy(inputStream, outputStream)
            outputStream.flush()
        } catch (e2: Exception) {
            isCanceled.set(true)
            try {
                removeIncompleteFile(path, fileTransferEntity)
            } catch (e3: Exception) {
            }
            throw if (e2 is IOException) {
                e2
            } else {
                IOException(e2)
            }
        } finally {
            // Runs on success and failure alike; a stream left null because opening failed is
            // skipped.
            closeQuietly(inputStream)
            closeQuietly(outputStream)
        }
        return OperationMetaDto(LocalDateTime.now())
    }

    /**
     * Walks file recursively and schedules a media scan for each non-directory entry; directories
     * themselves are not scanned. Any entry whose name starts with a dot is skipped together with
     * its subtree. Example: a renamed dir holding a.jpg and .cache/b.jpg schedules a scan only for
     * dir/a.jpg.
     */
    private fun deleteRecursively(file: File) {
        if (file.name.startsWith(".")) {
            // Skip intermediary system files.
            return
        }
        val absolutePathToScan: String?
        if (isDirectory(file)) {
            absolutePathToScan = null
            listDirectory(file.absolutePath).forEach { deleteRecursively(it) }
        } else {
            absolutePathToScan = file.absolutePath
        }
        if (absolutePathToScan != null) {
            mediaStoreManager.scheduleScan(File(absolutePathToScan))
        }
    }

    /**
     * Checked exceptions from close are dropped, but runtime exceptions propagate; from
     * writeToFile's finally block such an exception would replace any exception already in flight.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e2: Exception) {
        }
    }

    /**
     * The search-type string and both extension lists are passed unchanged to the handler for the
     * file's storage kind.
     */
    private fun listFiles(
        file: File,
        searchType: String,
        shouldSearchRecursively: Boolean,
        allowedExtensions: List<String>,
        blockedExtensions: List<String>
    ): List<File> {
        return if (localStorageInteractor.isOnSafStorage2(file)) documentHandler.searchFiles(
            file,
            searchType,
            shouldSearchRecursively,
            allowedExtensions,
            blockedExtensions
        ) else fileHandler.findFiles(
            file,
            searchType,
            shouldSearchRecursively,
            allowedExtensions,
            blockedExtensions
        )
    }

    /**
     * remove throws FileNotFoundException when the file is absent, and in that case abortTransfer
     * is not reached; writeToFile catches that exception.
     */
    private fun removeIncompleteFile(path: String, fileTransferEntity: FileTransferEntity) {
        if (remove(path)) {
            logger.debug("Incorrect file '{}' removed after error of local copy/move", path)
        }
        fileTransferEntity.abortTransfer()
    }

    /**
     * Rewrites a file in place. Its own content, obtained through getMetadata, is streamed through
     * transferCallback into a hidden sibling and only then replaces the source. Example:
     * /sdcard/DCIM/a.jpg is written to /sdcard/DCIM/.a.jpg.tmp, then a.jpg is removed and the
     * temporary file is renamed to a.jpg. All three nullable parameters must be non-null, or !!
     * throws.
     */
    override fun walk(
        filePath: String?,
        transferCallback: FileAccess.StreamCopier?,
        isCanceled: AtomicBoolean?
    ) {
        val sourceFile = File(filePath!!)
        val tempFile = File(sourceFile.parent, ".${sourceFile.name}.tmp")
        val originalPath = sourceFile.path
        val tempPath = tempFile.path
        writeToFile(
            tempPath,
            getMetadata(sourceFile.absolutePath),
            transferCallback!!,
            isCanceled!!
        )
        // Only after a complete, uncanceled write is the source removed and the ".name.tmp"
        // sibling takes its path.
        if (!isCanceled.get()) {
            remove(sourceFile.path)
            rename(tempFile.path, originalPath)
        }
    }

    override fun openHandle(
        path: String,
        recursive: Boolean,
        canceled: AtomicBoolean?
    ): FilesInFolderDto {
        return if (localStorageInteractor.isOnSafStorage2(File(path))) documentHandler.openHandle(
            path,
            recursive,
            canceled
        ) else fileHandler.openHandle(path, recursive, canceled)
    }

    /**
     * Never replaces an existing destination; describeOperation calls renameFile directly to allow
     * replacement.
     */
    override fun rename(fromPath: String, toPath: String): Boolean {
        return renameFile(fromPath, toPath, false)
    }

    /**
     * Non-recursive image search in one directory that accepts raw and GoPro raw extensions and
     * excludes the excluded image extensions.
     */
    override fun listFilesIn(directoryPath: String, localFilesHelper: LocalFilesHelper?): List<File> {
        val acceptedExtensions = ArrayList<String>()
        acceptedExtensions.addAll(FileTypes.getRawExtensions())
        acceptedExtensions.addAll(FileTypes.getRawGoProExtensions())
        return listFiles(
            File(directoryPath),
            "image",
            false,
            acceptedExtensions,
            FileTypes.getExcludedImageExtensions()
        )
    }

    override fun resolvePath(path: String): String {
        return if (localStorageInteractor.isOnSafStorage2(File(path))) documentHandler.resolvePath(path) else fileHandler.resolvePath(
            path
        )
    }

    /**
     * Does not consult isOnSafStorage2: the plain-file handler is tried first and the SAF handler
     * only when it returns false, so the result is true if either handler succeeds.
     */
    override fun createDirectory(absPath: String, isDirectory: Boolean): Boolean {
        return fileHandler.createDirectory(absPath, isDirectory) || documentHandler.createDirectory(
            absPath,
            isDirectory
        )
    }

    override fun getMetadata(path: String): FileTransferEntity {
        return if (localStorageInteractor.isOnSafStorage2(File(path))) documentHandler.getMetadata(path) else fileHandler.getMetadata(
            path
        )
    }

    /**
     * Existence is checked case-insensitively, but canRead asks about the exact path, which
     * returns false for a missing file. A path that matches only by case can therefore end in
     * AccessDeniedException.
     */
    override fun getEntity(path: String): FileEntity {
        val file = File(path)
        if (!exists2(path)) {
            throw FileNotFoundException()
        }
        if (!file.canRead()) {
            throw AccessDeniedException(file)
        }
        val fileEntity = FileEntity(file)
        updateFileEntity(fileEntity)
        return fileEntity
    }

    /**
     * Returns true when the exact path exists, or when the parent directory, listed through the
     * matching handler, holds an entry whose name equals the last segment ignoring case. Example:
     * asking for /sdcard/Pics/IMG.JPG when only img.jpg is present returns true. A path with no
     * parent makes !! throw.
     */
    override fun exists2(absPath: String): Boolean {
        val absolutePath = File(absPath)
        if (absolutePath.exists()) {
            return true
        }
        // Look for a sibling whose name differs only in letter case
        val iteratorFiles: List<File> =
            if (this.localStorageInteractor.isOnSafStorage2(absolutePath)) this.documentHandler.listChildren(
                absolutePath.parent!!
            ) else this.fileHandler.listFiles(absolutePath.parent!!)
        for (file in iteratorFiles) {
            if (file.name.equals(absolutePath.name, ignoreCase = true)) {
                logger.debug("{} exists: ({})", absPath, file.name)
                return true
            }
        }
        logger.debug("{} does not exist", absPath)
        return false
    }

    /**
     * Same filters as listFilesIn, searched recursively from the external storage root.
     */
    override fun listAllFiles(localFilesHelper: LocalFilesHelper): List<File> {
        val acceptedExtensions = ArrayList<String>()
        acceptedExtensions.addAll(FileTypes.getRawExtensions())
        acceptedExtensions.addAll(FileTypes.getRawGoProExtensions())
        return listFiles(
            Environment.getExternalStorageDirectory(),
            "image",
            true,
            acceptedExtensions,
            FileTypes.getExcludedImageExtensions()
        )
    }

    /**
     * fileTransferEntity must be non-null. A null isCanceled is replaced by a fresh flag for the
     * copy and is treated as not canceled in the rename stage.
     */
    override fun describeOperation(
        path: String,
        fileTransferEntity: FileTransferEntity?,
        fileWritingCallback: FileAccess.ProgressCallback?,
        isCanceled: AtomicBoolean?
    ): OperationMetaDto {
        // Writing is performed in two stages.

        // Stage1: Write to a temporary file
        val targetDir = File(path).parent
        // The dot-prefixed UUID name is unique within the target's directory and is skipped by
        // deleteRecursively.
        val tempFilePath = File(targetDir, ".${UUID.randomUUID()}").absolutePath
        val result = writeToFile(tempFilePath, fileTransferEntity!!, object : FileAccess.StreamCopier {
            override fun copy(input: InputStream, output: OutputStream?) {
                // Holds at most 500 chunks of 10240 bytes each, so 500 × 10240 = 5,120,000 bytes
                // can be in flight.
                val copyQueue = ArrayBlockingQueue<Chunk>(500)
                val totalWritten = AtomicLong()
                // Becomes true only when StreamEndSignal runs after reading stops for any reason.
                val notEnd = AtomicBoolean()
                val backgroundScheduler = Schedulers.newThread()

                val runnable = StreamEndSignal(notEnd, copyQueue)
                // Reads the stream in the background while this thread writes the queued chunks
                val task: Disposable = Completable.fromAction {
                    // Each queued chunk gets a new buffer because the writer may still hold
                    // earlier ones; a read of 0 or -1 ends reading without queuing anything.
                    var chunk = Chunk(ByteArray(10240), 0)
                    while (true) {
                        val read = input.read(chunk.bytes)
                        chunk.len = read
                        if (read <= 0) {
                            break
                        }
                        // offer fails only when all 500 slots are full. The reader then ends with
                        // this IOException, StreamErrorLogger logs it, and the writer sees a short
                        // total.
                        if (!copyQueue.offer(chunk)) {
                            throw IOException("Can not add data to queue")
                        }
                        // Above half capacity, the reader sleeps 500 ms after each chunk so the
                        // writer can catch up.
                        if (copyQueue.size > 250) {
                            logger.warn("Data consuming is too slow. Add some delay")
                            Thread.sleep(500)
                        }

                        // Checked after queuing, so the chunk just read is still delivered.
                        if (isCanceled?.get() == true) {
                            break
                        }

                        chunk = Chunk(ByteArray(10240), 0)
                    }
                }
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .doFinally(runnable)
                    .subscribe(
                        StreamDoneLogger,
                        StreamErrorLogger
                    )

                // Leaves normally only once contentLength bytes are written, the reader has
                // finished and the queue is drained. Example: 25000 bytes read as 10240, 10240 and
                // 4520 reach 25000, then the empty end chunk is taken and the loop exits. If the
                // stream ends at 20000 bytes, the loop keeps polling until a poll times out.
                while (totalWritten.get() < fileTransferEntity.contentLength || !notEnd.get() || !copyQueue.isEmpty()) {
                    val chunk: Chunk? = try {
                        // Waits up to one minute per chunk; a timeout or an interrupt ends the
                        // loop through the null check.
                        copyQueue.poll(1, TimeUnit.MINUTES)
                    } catch (e: InterruptedException) {
                        null
                    }
                    if (chunk == null) {
                        logger.debug("Chunk is null. End.")
                        break
                    }
                    // The 0-length end chunk writes and counts nothing; it only wakes this loop.
                    output?.write(chunk.bytes, 0, chunk.len)
                    totalWritten.addAndGet(chunk.len.toLong())
                    fileWritingCallback?.onProgress(chunk.len.toLong())
                    // Removes the temporary file on cancel. If fewer than contentLength bytes were
                    // written, the shortfall check below then throws.
                    if (isCanceled?.get() == true) {
                        removeIncompleteFile(tempFilePath, fileTransferEntity)
                        break
                    }
                }
                // Stops the reader if it is still running, such as after a timeout or a cancel.
                if (!task.isDisposed) {
                    task.dispose()
                }
                if (totalWritten.get() < fileTransferEntity.contentLength) {
                    throw IOException("Unexpected end of stream, expected: " +
                            fileTransferEntity.contentLength + ", but loaded: " + totalWritten.get())
                }
            }
        }, isCanceled ?: AtomicBoolean())
        logger.debug("It seems the writing has been done successfully")
        // Stage2: Rename temporary file to the real one
        var renamed = true
        // A canceled copy skips the rename, and renamed stays true so no rename error is thrown.
        if (isCanceled?.get() != true) {
            renamed = renameFile(tempFilePath, path, true)
        }

        // Clears a leftover temporary file, such as after a failed rename; exists2 is checked
        // first because remove throws when the path is missing.
        if (exists2(tempFilePath)) {
            remove(tempFilePath)
        }

        if (!renamed) {
            throw IOException("Can not rename $tempFilePath to $path")
        }

        return result
    }

    /**
     * The handler is chosen by the source path alone; sourcePath must be non-null.
     */
    override fun transfer(
        sourcePath: String?,
        path: String?,
        transferredBytes: Long,
        totalBytesToTransfer: Long,
        isCancelled: AtomicBoolean?
    ): TotalFilesInfo {
        return if (localStorageInteractor.isOnSafStorage2(File(sourcePath!!))) {
            documentHandler.transfer(
                sourcePath,
                path,
                transferredBytes,
                totalBytesToTransfer,
                isCancelled
            )
        } else {
            fileHandler.transfer(
                sourcePath,
                path,
                transferredBytes,
                totalBytesToTransfer,
                isCancelled
            )
        }
    }

    /**
     * Throws when exists2 finds nothing, so callers check first when absence is acceptable. The
     * media store entry is deleted only after the handler reports success.
     */
    override fun remove(path: String): Boolean {
        val file = File(path)
        if (!exists2(path)) {
            throw FileNotFoundException("File not found: $path")
        }
        val deleted = if (localStorageInteractor.isOnSafStorage2(file)) documentHandler.remove(path) else fileHandler.remove(
            path
        )
        if (deleted) {
            mediaStoreManager.deleteFile(file)
        }
        return deleted
    }

    /**
     * Fills metadata with writeMetadata for SAF paths and with fillMetadata otherwise.
     */
    fun updateFileEntity(fileEntity: FileEntity) {
        if (this.localStorageInteractor.isOnSafStorage2(File(fileEntity.absolutePath)))
            this.documentHandler.writeMetadata(fileEntity) else this.fileHandler.fillMetadata(fileEntity)
    }

    fun isEmptyDirectory(file: File): Boolean {
        return if (localStorageInteractor.isOnSafStorage2(file)) documentHandler.existsInStorage(file) else fileHandler.createFile(
            file
        )
    }

    /**
     * deleteRecursively uses this to descend into directories of either storage kind.
     */
    fun listDirectory(path: String): List<File> {
        return if (localStorageInteractor.isOnSafStorage2(File(path))) documentHandler.listChildren(path) else fileHandler.listFiles(
            path
        )
    }

    /**
     * The flag goes unchanged to whichever handler owns the path; writeToFile passes true.
     */
    fun openOutputStream(outputFilePath: String, b: Boolean): OutputStream {
        return if (localStorageInteractor.isOnSafStorage2(File(outputFilePath))) documentHandler.openOutputStream(
            outputFilePath,
            b
        ) else fileHandler.openOutputStream(outputFilePath, b)
    }

    /**
     * For plain files, java.io.File answers directly without going through fileHandler.
     */
    fun isDirectory(file: File): Boolean {
        return if (localStorageInteractor.isOnSafStorage2(file)) documentHandler.isDirectory(file) else file.isDirectory
    }

    /**
     * Runs from doFinally when reading ends by completion, error or dispose, giving the writer the
     * end flag and a wake-up chunk. If the queue is full, the offer fails silently and only the
     * flag reports the end.
     */
    private class StreamEndSignal(
        private val ab: AtomicBoolean,
        private val queue: ArrayBlockingQueue<Chunk>
    ) : Action {
        // A special chunk with 0 bytes to end the writing retaining the order of data
        @Throws(Exception::class)
        override fun run() {
            ab.set(true)
            queue.offer(Chunk(ByteArray(0), 0))
        }

    }

    private object StreamDoneLogger : Action {
        @Throws(Exception::class)
        override fun run() {
            logger.debug("Stream reading done")
        }
    }

    /**
     * Reader failures are only logged here; the writer learns of them through a short byte count
     * or a poll timeout.
     */
    private object StreamErrorLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(err: Throwable) {
            logger.warn("Error while reading a stream:", err)
        }
    }

}
