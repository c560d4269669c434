/*
 * Streams a file transfer's input as a one-shot HttpClient request body, passing the bytes through
 * a supplied StreamCopier. The input stream is closed after writing whether the copy succeeds or
 * fails.
 */
package app.webdav

import app.fileoperation.FileAccess
import app.transfer.FileTransferEntity
import org.apache.commons.httpclient.methods.RequestEntity
import org.slf4j.LoggerFactory
import java.io.Closeable
import java.io.IOException
import java.io.OutputStream

class ObservableRequestEntity(private val fileTransferEntity: FileTransferEntity, private val requestContentType: String,
                              private val transferCallback: FileAccess.StreamCopier) : RequestEntity {

    private val logger = LoggerFactory.getLogger("ObservableRequestEntity")

    /**
     * Swallows checked exceptions from close so they cannot replace an exception already thrown by
     * the copy, but still lets runtime exceptions through.
     */
    private fun Closeable?.closeQuietly() {
        try {
            this?.close()
        } catch(rethrown: RuntimeException) {
            throw rethrown
        } catch(ignored: Exception) {
        }
    }

    override fun getContentLength(): Long {
        if (fileTransferEntity.contentLength > 0) {
            return fileTransferEntity.contentLength
        }

        // number of the bytes could be read without blocking
        try {
            // This is the fallback when the length is unknown: available() counts only the bytes
            // readable without blocking, which may be fewer than the whole file, and an error here
            // yields 0.
            return fileTransferEntity.inputStream.available().toLong()
        } catch(e: IOException) {
            logger.warn("Error while checking available bytes", e)
            return 0
        }
    }

    override fun getContentType(): String {
        return requestContentType
    }

    override fun isRepeatable(): Boolean {
        return false
    }

    override fun writeRequest(outputStream: OutputStream) {
        val inputStream = fileTransferEntity.inputStream
        try {
            transferCallback.copy(inputStream, outputStream)
        } catch(e: Exception) {
            logger.warn("Error while writing file", e)
            throw e
        } finally {
            inputStream.closeQuietly()
        }
    }
}
