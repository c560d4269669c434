package cloud

import android.app.Application
import android.content.Intent
import app.dropbox.DropboxFileStorage
import app.onedrive.OneDriveStorage
import app.storage.StorageProvider
import drivestorage.DriveStorageProvider

/**
 * The cloud storage sign-in clients of the process. The application registers itself once, at
 * start, so that the clients can be made for it later.
 */
class CloudClientRegistry private constructor() {

    private var application: Application? = null
    // In the providers' order: Google's browser sign-in and Dropbox's both answer request code 2, and Google
    // takes a result only when it carries the sign-in redirect, so it is asked first.
    private val clients = java.util.EnumMap<StorageProvider, SignInClient>(StorageProvider::class.java)

    fun register(application: Application) {
        this.application = application
    }

    /** Null until an application is registered. Each client is made once, when first asked for. */
    @Synchronized
    fun client(provider: StorageProvider): SignInClient? {
        val context = application ?: return null
        return clients.getOrPut(provider) {
            when (provider) {
                StorageProvider.GOOGLE_DRIVE -> DriveStorageProvider(context)
                StorageProvider.DROPBOX -> DropboxFileStorage(context)
                StorageProvider.ONEDRIVE -> OneDriveStorage(context)
            }
        }
    }

    /** Offers the result to the clients made so far; true when one of them took it. */
    @Synchronized
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        clients.values.any { it.onActivityResult(requestCode, resultCode, data) }

    companion object {
        @JvmField
        val instance = CloudClientRegistry()

        @JvmStatic
        fun getClient(provider: StorageProvider): SignInClient? = instance.client(provider)

        // The callers name the same look-up find, clientFor and getClientByProvider.
        fun find(provider: StorageProvider): SignInClient? = getClient(provider)

        fun clientFor(provider: StorageProvider): SignInClient? = getClient(provider)

        fun getClientByProvider(provider: StorageProvider): SignInClient? = getClient(provider)

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
            instance.onActivityResult(requestCode, resultCode, data)
    }
}
