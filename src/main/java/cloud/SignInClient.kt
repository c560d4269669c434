package cloud

import android.content.Intent
import androidx.fragment.app.Fragment
import app.storage.FileItem
import java.io.InputStream
import java.io.OutputStream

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

    /** Signs out and revokes the access the service granted. */
    fun logout(listener: ItemListener)

    fun listFiles(directoryId: String): List<FileItem>

    fun metadata(path: String): FileItem

    fun uploadFile(targetPath: String, inputStream: InputStream)

    fun downloadFile(fileItem: FileItem, outputStream: OutputStream)

    fun moveFile(sourcePath: String, targetPath: String)

    fun deleteFile(path: String)

    fun deleteById(id: String)

    fun dispose()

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
