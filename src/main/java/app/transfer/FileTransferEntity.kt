/*
 * Bundles a transfer's input stream with its file extension, an optional HTTP method and a content
 * length. The shorter constructors leave the method null and default the length to 0 when it is
 * unknown.
 */
package app.transfer

import java.io.InputStream

import org.apache.commons.httpclient.HttpMethodBase

data class FileTransferEntity(
        val inputStream: InputStream,
        val fileExtension: String,
        val getHttpMethod: HttpMethodBase?,
        val contentLength: Long
) {
    constructor(inputStream: InputStream, fileExtension: String)
            : this(inputStream, fileExtension, null, 0L)

    constructor(inputStream: InputStream, contentLength: Long, fileExtension: String)
            : this(inputStream, fileExtension, null, contentLength)

    fun abortTransfer() {
        // Aborting stops the request and releasing returns its connection; with no HTTP method
        // this does nothing.
        getHttpMethod?.let {
            it.abort()
            it.releaseConnection()
        }
    }
}
