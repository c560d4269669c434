/*
 * Receives upload status broadcasts sent by sendStatus and relays each one to every registered
 * UploadStatusListener. onReceive accepts only intents carrying the action string that sendStatus
 * uses. It reads the UploadResult extra and turns its status into a call to onProgress,
 * onComplete, onError or onCancelled, which forward to the listener list. The list is a
 * CopyOnWriteArrayList, so a listener removing itself while being called, as SubjectUploadListener
 * does, does not disturb the loop in progress.
 */
package app.progress2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.upload.HttpResponse
import app.upload.UploadResult
import app.upload.UploadStatus
import java.util.concurrent.CopyOnWriteArrayList

class UploadStatusReceiver : BroadcastReceiver(), UploadStatusListener {
    override fun onComplete(id: String, serverResponse: HttpResponse) {
        listeners.forEach { it.onComplete(id, serverResponse) }
    }

    override fun onProgress(id: String, uploaded: Long, total: Long) {
        listeners.forEach { it.onProgress(id, uploaded, total) }
    }

    override fun onError(id: String, throwable: Throwable) {
        listeners.forEach { it.onError(id, throwable) }
    }

    override fun onCancelled(id: String) {
        listeners.forEach { it.onCancelled(id) }
    }

    private val listeners = CopyOnWriteArrayList<UploadStatusListener>()

    fun addListener(uploadStatusDelegate: UploadStatusListener) {
        listeners += uploadStatusDelegate
    }

    fun register(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("BROADCAST_ACTION")
        // From API 33 an export flag is passed, and NOT_EXPORTED limits delivery to this app's own
        // broadcasts. Below it, senders must hold the signature permission that this app declares
        // and holds in its manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(this, intentFilter, context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
        }
    }

    fun removeListener(uploadStatusDelegate: UploadStatusListener) {
        listeners -= uploadStatusDelegate
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        if ("BROADCAST_ACTION" != intent.action) return

        // A broadcast without the UploadResult extra is ignored.
        intent.getParcelableExtra<UploadResult>("BROADCAST_DATA_KEY")?.run {
            when (uploadStatus) {
                UploadStatus.IN_PROGRESS -> {
                    onProgress(id, 0, 0)
                }

                UploadStatus.COMPLETED -> {
                    // A COMPLETED result with no server response notifies no listener.
                    serverResponse?.run { onComplete(id, this) }
                }

                UploadStatus.ERROR -> {
                    onError(id, error!!)
                }

                UploadStatus.CANCELLED -> {
                    onCancelled(id)
                }

                else -> {}
            }
        }
    }

    companion object {
        fun sendStatus(context: Context, broadcastData: UploadResult) {
            val intent = Intent()
            intent.action = "BROADCAST_ACTION"
            // Limiting the intent to this app's package matches the non-exported registration in
            // register.
            intent.setPackage(context.packageName)
            intent.putExtra("BROADCAST_DATA_KEY", broadcastData)
            context.sendBroadcast(intent)
        }
    }
}
