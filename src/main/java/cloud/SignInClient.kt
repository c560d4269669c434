package cloud

import android.content.Intent
import androidx.fragment.app.Fragment
import app.exceptions.CloudItemNotFoundException
import app.storage.FileItem
import java.io.InputStream
import java.io.OutputStream
import org.slf4j.LoggerFactory

/**
 * A cloud storage target of the proof sheet backup (Google Drive, Dropbox, OneDrive): sign-in and
 * the file calls the backup makes. Paths are remote paths; ids are the service's item ids.
 */
interface SignInClient {

    fun signIn(fragment: Fragment, listener: SignInCallback)

    /** True when the result belonged to this client's sign-in. */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean

    /** Reports success when a signed-in session can be used, else an error. */
    fun connect(listener: CloudCompletionListener)

    fun signOut()

    /** Re-checks the session in the background (HomePresenter, when the backup screen opens); only logs. */
    fun refresh() = connect(object : CloudCompletionListener {
        override fun onSuccess() {}

        override fun onError(error: Throwable) {
            LoggerFactory.getLogger("SignInClient").warn("Cloud session is not usable: ", error)
        }
    })

    /** Signs out and revokes the access the service granted. */
    fun logout(listener: ItemListener)

    fun listFiles(directoryId: String): List<FileItem>

    /** The item at the path; CloudItemNotFoundException when there is none. */
    @Throws(CloudItemNotFoundException::class)
    fun metadata(path: String): FileItem

    fun uploadFile(targetPath: String, inputStream: InputStream)

    fun downloadFile(fileItem: FileItem, outputStream: OutputStream)

    fun moveFile(sourcePath: String, targetPath: String)

    fun deleteFile(path: String)

    fun deleteById(id: String)

    fun dispose()

    // The names CybeRexBackupInteractor calls these by.
    fun listChildren(directoryId: String): List<FileItem> = listFiles(directoryId)

    fun upload(targetPath: String, inputStream: InputStream) = uploadFile(targetPath, inputStream)

    fun move(sourcePath: String, targetPath: String) = moveFile(sourcePath, targetPath)

    fun remove(path: String) = deleteFile(path)

    interface SignInCallback {
        fun onSuccess()
        fun onFailure(exception: Exception)
    }

    interface ItemListener {
        fun onSuccess()
        fun onFailure(exception: Exception)
    }

    interface CloudCompletionListener {
        fun onSuccess()
        fun onError(error: Throwable)
    }
}
