/*
 * Supplies part of FileAccess in terms of its other methods: openFile passes through to
 * openHandle, and getSize reads the size from the result of a transfer call, rethrowing
 * FileOperationException as IOException.
 */
package app.fileoperation

import com.selnobex.eagle_eye.app.domain.model.exception.FileOperationException
import folder.files.FilesInFolderDto
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFileAccess : FileAccess {
    @Throws(IOException::class)
    override fun openFile(path: String, write: Boolean, createIfMissing: Boolean,
        canceled: AtomicBoolean): FilesInFolderDto? {
        // createIfMissing is not passed on, so openHandle alone decides what happens for a missing
        // path.
        return openHandle(path, write, canceled)
    }

    /**
     * Retrieves the total size of the object in one call.
     */
    @Throws(IOException::class)
    fun getSize(path: String): Long {
        return try {
            // Empty destination, zero offset and zero length, with a fresh cancel flag that is
            // never set.
            transfer("", path, 0, 0, AtomicBoolean()).getSize()
        } catch (e: FileOperationException) {
            throw IOException(e)
        }
    }
}
