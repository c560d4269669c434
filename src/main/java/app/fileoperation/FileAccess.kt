/*
 * Declares the operations a file backend must provide: lookups (metadata, entity, path resolution,
 * existence), changes (rename, directory creation, removal), opening a path as a FilesInFolderDto
 * listing, and content transfer and walking. Most of the long-running calls take an AtomicBoolean
 * checked for cancellation, and openHandle, describeOperation, transfer and walk also accept null
 * for it. BaseFileAccess builds openFile and getSize from openHandle and transfer.
 */
package app.fileoperation

import app.transfer.FileTransferEntity
import com.selnobex.eagle_eye.app.data.local.model.FileEntity
import com.selnobex.eagle_eye.app.domain.model.dto.OperationMetaDto
import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException
import folder.files.FilesInFolderDto
import folder.files.TotalFilesInfo
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Common file operations interface.
 */
interface FileAccess {

    /**
     * Retrieves metadata of the file by its path.
     */
    @Throws(IOException::class)
    fun getMetadata(path: String): FileTransferEntity


    @Throws(IOException::class)
    fun getEntity(entityId: String): FileEntity


    @Throws(IOException::class)
    fun resolvePath(path: String): String


    @Throws(IOException::class)
    fun rename(path: String, newName: String): Boolean


    @Throws(IOException::class)
    fun exists2(path: String): Boolean


    @Throws(IOException::class)
    fun createDirectory(path: String, createParents: Boolean): Boolean

    @Throws(IOException::class)
    fun remove(path: String): Boolean


    /**
     * Unlike openHandle, openFile takes a createIfMissing flag and requires a non-null cancel
     * flag.
     */
    @Throws(IOException::class)
    fun openFile(path: String, write: Boolean, createIfMissing: Boolean,
        canceled: AtomicBoolean): FilesInFolderDto?


    @Throws(IOException::class)
    fun openHandle(path: String, write: Boolean,
        cancel: AtomicBoolean?): FilesInFolderDto?


    @Throws(IOException::class)
    fun describeOperation(path: String, metadata: FileTransferEntity?,
        progress: ProgressCallback?, cancel: AtomicBoolean?): OperationMetaDto?


    @Throws(IOException::class, FileOperationException::class)
    fun transfer(destination: String?, path: String?, offset: Long, length: Long,
        cancel: AtomicBoolean?): TotalFilesInfo


    /**
     * The third parameter is an AtomicBoolean, the same type the other methods take as their
     * cancel flag.
     */
    @Throws(IOException::class)
    fun walk(uri: String?, streamCopier: StreamCopier?, progress: AtomicBoolean?)

    /**
     * Lets the caller choose how bytes are moved from an input stream to an output stream, and the
     * output stream may be null.
     */
    interface StreamCopier {
        @Throws(IOException::class)
        fun copy(inputStream: InputStream, outputStream: OutputStream?)
    }

    /**
     * A callback on progress of streaming content.
     */
    interface ProgressCallback {
        /**
         * Receives progress as a Long while content streams.
         */
        fun onProgress(progress: Long)
    }
}
