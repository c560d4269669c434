/*
 * Starts uploads through UploadService and keeps, per returned id, a subject that is handed
 * UploadInfo values as the upload advances. One UploadStatusReceiver, registered on the
 * application context when the manager is built, relays broadcast events to one
 * SubjectUploadListener per upload. Each listener ignores other ids. On completion or error it
 * removes itself from the receiver and drops its subject from the map, after which
 * getUploadSubject returns null for that id.
 */
package app.progress2

import android.annotation.SuppressLint
import android.content.Context
import app.upload.HttpResponse
import app.upload.UploadInfo
import app.upload.UploadRequest
import app.upload.UploadStatus
import com.selnobex.eagle_eye.app.social.service.UploadService

class UploadManager private constructor(private val context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: UploadManager? = null

        /**
         * Only the first call builds the manager; later calls return that instance and ignore
         * their context argument.
         */
        fun getInstance(context: Context): UploadManager {
            if (instance == null) {
                instance = UploadManager(context)
            }
            return instance!!
        }
    }

    private interface TerminateUploadListener {
        fun onTerminate(uploadId: String, delegate: UploadStatusListener)
    }

    private class SubjectUploadListener(
        private val uploadId: String,
        private val subject: no.e_2<UploadInfo, UploadInfo>,
        private val terminateListener: TerminateUploadListener
    ) : UploadStatusListener {

        override fun onComplete(id: String, serverResponse: HttpResponse) {
            if (uploadId != id) return
            subject.c(UploadInfo(UploadStatus.COMPLETED, 100, serverResponse))
            subject.d()
            terminateListener.onTerminate(id, this)
        }

        override fun onProgress(id: String, uploaded: Long, total: Long) {
            if (uploadId != id) return
            if (total > 0) {
                // Integer percent, e.g. 250 of 1000 bytes gives 25; a total of zero or less is
                // skipped, which avoids dividing by zero.
                val progress = uploaded * 100 / total
                subject.c(UploadInfo(UploadStatus.IN_PROGRESS, progress.toInt(), null))
            }
        }

        override fun onError(id: String, throwable: Throwable) {
            if (uploadId != id) return
            subject.a(throwable)
            terminateListener.onTerminate(id, this)
        }

        override fun onCancelled(id: String) {
            if (uploadId != id) return
            // Cancellation goes through onError with a fixed message, so it also ends the subject
            // with an error and runs the same cleanup.
            onError(id, Exception("Upload task is cancelled"))
        }
    }

    private val receiver = UploadStatusReceiver()
    private val subjects = HashMap<String, no.e_2<UploadInfo, UploadInfo>>()

    init {
        receiver.register(context.applicationContext)
    }

    fun cancelUpload(id: String) {
        UploadService.cancelUpload(context, id)
    }

    fun getUploadSubject(id: String): xn.e_2<UploadInfo>? {
        return subjects[id]
    }

    fun startUpload(uploadRequest: UploadRequest): String {
        val id = UploadService.startUpload(context, uploadRequest)

        // The subject is built after the service returns the id, so listener and map entry share
        // that id.
        val uploadSubject = no.b_2.m1<UploadInfo>()
        val terminateListener = object : TerminateUploadListener {
            override fun onTerminate(uploadId: String, delegate: UploadStatusListener) {
                receiver.removeListener(delegate)
                subjects.remove(uploadId)
            }
        }
        val listener = SubjectUploadListener(id, uploadSubject, terminateListener)
        receiver.addListener(listener)
        subjects[id] = uploadSubject
        return id
    }
}
