/*
 * Declares the completion, progress, error and cancellation events for one upload, each carrying
 * its string id.
 */
package app.progress2

import app.upload.HttpResponse

interface UploadStatusListener {
    fun onComplete(id: String, serverResponse: HttpResponse)
    fun onProgress(id: String, uploaded: Long, total: Long)
    fun onError(id: String, throwable: Throwable)
    fun onCancelled(id: String)
}
