/*
 * Deletes backup restore items from wherever the preferences say backups are kept, which is either
 * a cloud provider or local files. deleteItems wraps the work in a Single and reads the backup
 * type only when subscribed. Each storage route passes runDeletion a function that deletes one
 * item and reports success. The shared loop checks a cancel flag before each item and turns the
 * failure count into a status.
 */
package app.fenbelor

import cloud.CloudClientRegistry
import app.storage.StorageProvider
import com.selnobex.eagle_eye.app.domain.model.entities.CybeRexRestoreItem
import com.selnobex.eagle_eye.app.domain.model.state.CybeRexBackupType
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import rx.Single
import rx.functions.Cancellable
import app.prefs.AppPreferences

class CybeRexStorageDeleter(private val preferencesManager: AppPreferences) {

    fun deleteItems(restoreItems: List<CybeRexRestoreItem>): Single<DeleteResult> {
        return Single.fromEmitter<DeleteResult> { emitter ->
            val cancelled = AtomicBoolean()

            // Unsubscribing flips the flag, so deletion stops before the next item and any item
            // already started still finishes.
            emitter.setCancellation(CancelFlagSubscription(cancelled))

            try {
                val type = preferencesManager.readCybeRexBackupType()
                val deleteResult = if (type.external) {
                    deleteExternal(type.toExternalStorage(), restoreItems, cancelled)
                } else {
                    // A type that is neither external nor LOCAL is rejected, and the catch below
                    // turns it into onError.
                    if (type != CybeRexBackupType.LOCAL) {
                        throw IllegalStateException("Delete storage is not selected")
                    }
                    deleteLocal(restoreItems, cancelled)
                }

                emitter.onSuccess(deleteResult)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun deleteExternal(storage: StorageProvider, items: List<CybeRexRestoreItem>, cancelled: AtomicBoolean): DeleteResult {
        return runDeletion(items, cancelled) {
            try {
                // The client is looked up for every item, and a missing client counts as one
                // failed item instead of ending the run.
                val client = CloudClientRegistry.getClient(storage) ?: return@runDeletion false
                client.deleteById(it.id)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun deleteLocal(items: List<CybeRexRestoreItem>, cancelled: AtomicBoolean): DeleteResult {
        return runDeletion(items, cancelled) {
            // The item id is used as a file path, and delete returns false when the file was not
            // removed, which counts as a failure.
            File(it.id).delete()
        }
    }

    /**
     * Only these three external types are mapped; any other throws, and deleteItems reports that
     * through onError.
     */
    private fun CybeRexBackupType.toExternalStorage(): StorageProvider = when (this) {
        CybeRexBackupType.GOOGLE_DRIVE -> StorageProvider.GOOGLE_DRIVE
        CybeRexBackupType.DROPBOX -> StorageProvider.DROPBOX
        CybeRexBackupType.ONEDRIVE -> StorageProvider.ONEDRIVE
        else -> throw IllegalStateException("Type $this is not supported")
    }

    // Deletes items until cancelled and rates the outcome by the number of failed deletions
    private fun runDeletion(items: List<CybeRexRestoreItem>, cancelled: AtomicBoolean, deleter: (CybeRexRestoreItem) -> Boolean): DeleteResult {
        var errorCount = 0

        val operationsCount = items.size

        for (item in items) {
            if (cancelled.get()) {
                break
            }

            if (!deleter.invoke(item)) {
                errorCount++
            }
        }

        return DeleteResult(
            when {
                // With 5 items, 0 failures gives SUCCESS, 5 failures give FAILED and 2 failures
                // give INCOMPLETE. Items skipped after a cancel are not counted, so cancelling
                // after clean deletions still gives SUCCESS, and an empty list also gives SUCCESS.
                errorCount == 0 -> DeleteResult.DeleteStatus.SUCCESS
                operationsCount == errorCount -> DeleteResult.DeleteStatus.FAILED
                else -> DeleteResult.DeleteStatus.INCOMPLETE
            }
        )
    }

    private class CancelFlagSubscription(private val cancelled: AtomicBoolean) : Cancellable {

        override fun cancel() {
            cancelled.set(true)
        }
    }

    data class DeleteResult(val status: DeleteStatus) {

        enum class DeleteStatus {
            SUCCESS, INCOMPLETE, FAILED;
        }
    }
}
