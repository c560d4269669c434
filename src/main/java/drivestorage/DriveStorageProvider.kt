/*
 * Adapts DriveFileManager to the app's SignInClient and ErrorPolicy interfaces, handling sign-in
 * and file operations by path or id. On construction it picks an authorizer and requests
 * credentials. Whenever credentials arrive, from that request or from signIn, a DriveFileManager
 * is built and kept in driveService. Until then driveService is null: listFiles and metadata
 * report that the user is not signed in, uploads throw inside the async block, and delete, move
 * and download do nothing. listFiles and metadata run on the caller's thread and pass errors
 * through wrapError.
 */
package drivestorage

import aa.q_2
import aa.s_2
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import androidx.fragment.app.Fragment
import app.exceptions.AccountRemovalException
import app.exceptions.CloudCancelledException
import app.exceptions.CloudCredentialsException
import app.exceptions.CloudItemNotFoundException
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAuthIOException
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import app.signin.AuthProvider
import app.signin.GoogleAuthProvider
import app.signin.GoogleSignInProvider
import cloud.ErrorPolicy
import cloud.SignInClient
import app.storage.FileItem
import com.google.api.client.json.gson.GsonFactory
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executors

class DriveStorageProvider(
    applicationContext: Context
) : SignInClient, ErrorPolicy {

    private val context: Context
    private val subscriptions = nl.a_2()
    private val scheduler: ml.h_2
    private val authorizer: AuthProvider

    /**
     * Read at call time by every operation, so calls made before credentials arrive find no
     * manager.
     */
    private var driveService: DriveFileManager? = null

    init {
        // The scheduler wraps a dedicated single-thread executor and is passed to i() on every
        // authorizer chain.
        scheduler = em.a_2.a(Executors.newSingleThreadExecutor())
        context = applicationContext
        // GoogleSignInProvider is used when Play services report SUCCESS, and GoogleAuthProvider
        // otherwise; both use the same scopes.
        authorizer =
            if (isPlayServicesAvailable()) GoogleSignInProvider(applicationContext, SCOPES)
            else GoogleAuthProvider(applicationContext, SCOPES)
        // If credentials come back, the Drive manager is built without an interactive sign-in.
        authorizer.getCredentials()
            .i(scheduler)
            .g { credentials, error ->
                credentials?.let {
                    onAuthorized(it)
                }
            }
    }

    private fun toFileItem(item: File): FileItem {
        // Folder detection needs the manager; without one, every item is reported as a file.
        val isFolder = driveService?.isFolder(item) ?: false
        return FileItem(item.id, item.name, isFolder, item.createdTime.value)
    }


    private fun getAppName(context: Context): String {
        val applicationInfo: ApplicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means the label is not a string resource, so the raw nonLocalizedLabel
        // is used.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString()
        else context.getString(stringId)
    }

    private fun onAuthorized(credentials: q_2) {
        initDrive(credentials)
    }

    private fun initDrive(credentials: q_2) {
        val drive = buildDrive(credentials)
        driveService = DriveFileManager(drive)
    }

    private fun isPlayServicesAvailable() = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /**
     * The credentials become the builder's request initializer, and the app label becomes the
     * application name.
     */
    private fun buildDrive(credentials: q_2) =
        Drive.Builder(s9.a_2.a(), GsonFactory.getDefaultInstance(), credentials)
            .setApplicationName(getAppName(context))
            .build()

    private fun runInDrive(block: () -> Unit) = super.runAsync(block)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) =
        authorizer.handleActivityResult(requestCode, resultCode, intent)

    override fun signOut() = authorizer.signOut()

    override fun signIn(fragment: Fragment, listener: SignInClient.SignInCallback) {
        authorizer.signIn(fragment)
            .i(scheduler)
            .f(ll.b_2.c())
            .g { credentials, error ->
                credentials?.let {
                    // The manager is built before onSuccess, so the listener can use the provider
                    // at once; null credentials are reported as a cancellation that carries the
                    // error.
                    onAuthorized(it)
                    listener.onSuccess()
                } ?: run {
                    listener.onFailure(CloudCancelledException(error))
                }
            }
    }

    override fun deleteById(id: String) = runInDrive { driveService?.deleteById(id) }

    override fun connect(listener: SignInClient.CloudCompletionListener) {
        // Failures are passed through wrapError before they reach the listener.
        subscriptions.a(
            authorizer.verifyAccount()
                .i(scheduler)
                .e(ll.b_2.c())
                .g(
                    { listener.onSuccess() },
                    { error -> listener.onError(wrapError(error)) })
        )
    }

    /**
     * A null manager becomes CloudCredentialsException, and that error also goes through
     * wrapError.
     */
    override fun listFiles(directoryId: String): List<FileItem> = try {
        driveService?.listFiles(directoryId)?.let { fileList ->
            fileList.files.map { toFileItem(it) }
        } ?: throw CloudCredentialsException("You are not signed in")
    } catch (e: Throwable) {
        throw wrapError(e)
    }

    override fun metadata(path: String): FileItem = try {
        // A null result means either that there is no manager or that nothing matched; the null
        // check tells the two apart.
        driveService?.findFile(path)?.let { toFileItem(it) } ?: run {
            if (driveService == null) throw CloudCredentialsException("You are not signed in")
            throw CloudItemNotFoundException()
        }

    } catch (e: Throwable) {
        throw wrapError(e)
    }

    override fun wrapError(throwable: Throwable): Throwable = super.wrapError(throwable)

    override fun logout(listener: SignInClient.ItemListener) {
        authorizer.clearCredentials()
            .i(scheduler)
            .e(ll.b_2.c())
            .g({ listener.onSuccess() },
                { error ->
                    listener.onFailure(AccountRemovalException("Failed to sign out", error))
                })
    }

    /**
     * Runs through runInDrive; a missing path throws FileNotFoundException inside the block.
     */
    override fun deleteFile(path: String) = runInDrive { driveService?.deleteByPath(path) }

    override fun moveFile(sourcePath: String, targetPath: String) = runInDrive {
        // Splits the target into folder and name, e.g. "docs/b.txt" gives "docs" and "b.txt", so
        // the move and the rename happen together.
        val file = java.io.File(targetPath)
        driveService?.moveFile(sourcePath, file.parent, file.name)
    }

    override fun isRetryable(throwable: Throwable): Boolean =
        throwable is GoogleAuthIOException || throwable is GoogleAuthException

    override fun isTransient(throwable: Throwable): Boolean =
        super.isTransient(throwable)

    /**
     * Matches the FileNotFoundException that DriveFileManager throws for missing paths in
     * deleteByPath and moveFile.
     */
    override fun isNotFound(throwable: Throwable): Boolean =
        throwable is FileNotFoundException

    override fun isForbidden(throwable: Throwable): Boolean =
        throwable is s_2 && throwable.b() == 403

    override fun uploadFile(targetPath: String, inputStream: InputStream) = runInDrive {
        val driveManager = driveService ?: throw CloudCredentialsException("You are not signed in")
        // Creates any missing folders of the target's parent and uploads into the deepest one.
        val fileDir = driveManager.createDirectory(java.io.File(targetPath).parent)
        val download = Uri.parse(targetPath)
        // force is true, so a same-named file in that folder is overwritten rather than
        // duplicated.
        driveService?.uploadFile(
            fileDir,
            download.lastPathSegment ?: "",
            "",
            inputStream.available().toLong(),
            inputStream,
            true
        )
    }

    override fun downloadFile(fileItem: FileItem, outputStream: OutputStream) {
        runInDrive {
            driveService?.downloadFile(fileItem.id, outputStream)
        }
    }

    override fun dispose() {
        subscriptions.d()
    }

    companion object {
        /**
         * Both authorizers request the app data folder plus the files the app creates or opens.
         */
        private val SCOPES = arrayOf(
            DriveScopes.DRIVE_APPDATA,
            DriveScopes.DRIVE_FILE
        )
    }
}
