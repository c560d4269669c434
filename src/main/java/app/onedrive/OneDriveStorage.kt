/*
 * Adapts a OneDrive store, reached through OneDriveClient, to the SignInClient and ErrorPolicy
 * interfaces. Construction hands o_2.n a client callback. That callback stores the client, asks it
 * for accounts and, for the first one, runs a silent request whose result builds graphClient; in
 * every other case accountSubject gets an empty Optional. Interactive signIn follows the same path
 * through createSignInCallback and also reports to a listener. File operations stay unusable until
 * graphClient is set, and signOut or logout set it back to null, while connect and logout read the
 * account from accountSubject.
 */
package app.onedrive

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cloud.CloudConstants
import cloud.ErrorPolicy
import cloud.SignInClient
import app.exceptions.AccountRemovalException
import app.exceptions.CloudCancelledException
import app.exceptions.CloudCredentialsException
import app.exceptions.CloudItemNotFoundException
import app.storage.FileItem
import com.microsoft.identity.client.i_2
import com.microsoft.identity.client.j_2
import com.microsoft.identity.client.o_2
import com.microsoft.identity.common.exception.BaseException
import com.selnobex.eagle_eye.cloudstorage.onedrive.model.DriveItem
import com.selnobex.eagle_eye.cloudstorage.utils.Optional
import io.reactivex.functions.Action
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import auth.UserAccount as c_2
import auth.AuthResult as d_2
import ld.h_2

class OneDriveStorage(applicationContext: Context) : SignInClient, ErrorPolicy {

    companion object {
        /**
         * Both the silent request in createClientCallback and the interactive one in signIn use
         * this same scope list.
         */
        private val SCOPES = arrayOf("Files.ReadWrite.AppFolder")
        /**
         * The patterns quote 'Z' as a literal character, so the parser does not read a zone from
         * the text; without this zone the time would be read in the device's zone.
         */
        private val UTC_ZONE: TimeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * This stays null until the client callback from o_2.n arrives, and signIn checks it before
     * use.
     */
    private var client: i_2? = null
    /**
     * This is set only by a success callback and reset by clearAccount; runWhenSignedIn, listFiles
     * and metadata treat null as not signed in.
     */
    private var graphClient: OneDriveClient? = null
    private val disposables = nl.a_2()
    /**
     * Every sign-in outcome writes an Optional here: the account on success and empty on cancel or
     * error.
     */
    private val accountSubject: dm.a_2<Optional<c_2>> = dm.a_2.w()

    init {
        o_2.n(
            applicationContext,
            CloudConstants.CLIENT_ID,
            createClientCallback()
        )
    }

    /**
     * A value ending "30.123Z" matches the first pattern, while one ending "30Z" throws
     * ParseException and is parsed by the second pattern; a value matching neither pattern throws
     * from the catch block.
     */
    private fun toFileItem(item: DriveItem): FileItem {
        val isFolder = item.folder != null
        // Timestamps may come with or without milliseconds
        val date = try {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.getDefault()
            ).apply {
                timeZone = UTC_ZONE
            }.parse(item.lastModifiedDateTime)
        } catch (e: ParseException) {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.getDefault()
            ).apply {
                timeZone = UTC_ZONE
            }.parse(item.lastModifiedDateTime)
        }
        // The item counts as a folder only when its folder facet is present, and the time is kept
        // as epoch milliseconds.
        return FileItem(item.id, item.name, isFolder, date!!.time)
    }

    /**
     * On success, graphClient is set before callback.onSuccess, so the listener can start file
     * calls at once; on cancel or error the listener hears first and the account is then cleared.
     */
    private fun createSignInCallback(callback: SignInClient.SignInCallback) =
        object : jd.a_2 {
            override fun b(authenticationResult: d_2) {
                val account = authenticationResult.account
                accountSubject.y(Optional.of(account))
                graphClient = OneDriveClient(authenticationResult)
                callback.onSuccess()
            }

            override fun onCancel() {
                callback.onFailure(CloudCancelledException("Cannot sign in, cancelled"))
                accountSubject.y(Optional.empty())
            }

            override fun a(exception: BaseException?) {
                callback.onFailure(Exception(exception))
                accountSubject.y(Optional.empty())
            }
        }

    /**
     * This follows the interactive callback but has no listener, so a failed silent attempt only
     * leaves the account empty.
     */
    private fun createSilentCallback() = object : jd.a_2 {
        override fun b(authenticationResult: d_2) {
            val account = authenticationResult.account
            accountSubject.y(Optional.of(account))
            graphClient = OneDriveClient(authenticationResult)
        }

        override fun onCancel() {
            accountSubject.y(Optional.empty())
        }

        override fun a(exception: BaseException?) {
            accountSubject.y(Optional.empty())
        }
    }

    private fun createClientCallback() = object : j_2.b_2 {
        override fun b(application: i_2?) {
            client = application
            val authorityUrl =
                client?.d()?.j()?.authorityURL?.toString() ?: ""
            client?.a(object : j_2.c_2 {
                override fun onTaskCompleted(result: List<c_2>?) {
                    // Only the first listed account is used for the silent request, even when
                    // several exist.
                    if ((result?.size ?: 0) > 0) {
                        client?.f(
                            SCOPES,
                            result?.get(0)!!,
                            authorityUrl,
                            createSilentCallback()
                        )
                    } else {
                        accountSubject.y(Optional.empty())
                    }
                }

                override fun onError(exception: BaseException?) {
                    accountSubject.y(Optional.empty())
                }
            })
        }

        override fun a(exception: BaseException?) {
            accountSubject.y(Optional.empty())
        }
    }

    private fun clearAccount() {
        graphClient = null
        accountSubject.y(Optional.empty())
    }

    /** Runs a Graph call; without a signed-in account it fails at once. */
    private fun runWhenSignedIn(block: () -> Unit) {
        if (graphClient == null) throw CloudCredentialsException("You are not signed in")
        runAsync(block)
    }

    /**
     * This throws CloudCredentialsException unless accountSubject.x() gives a present Optional; a
     * null result throws too.
     */
    private fun requireAccount() {
        accountSubject.x()
            ?.takeIf { it.isPresent }
            ?: throw CloudCredentialsException("Account is not defined")
    }

    /**
     * No request code is handled here, so the result is always false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false

    override fun signIn(fragment: Fragment, listener: SignInClient.SignInCallback) {
        val currentClient = client
        if (currentClient == null) {
            listener.onFailure(CloudCredentialsException("Sign-in client is not available"))
            return
        }
        // requireActivity throws IllegalStateException if the fragment is not attached.
        currentClient.b(fragment.requireActivity(), SCOPES, createSignInCallback(listener))
    }

    /**
     * Only local state is cleared here; unlike logout, this does not call the client.
     */
    override fun signOut() = clearAccount()

    /**
     * Only throwables of type h_2 count as retryable.
     */
    override fun isRetryable(throwable: Throwable) = throwable is h_2

    override fun dispose() = disposables.d()

    /**
     * A null graphClient raises CloudCredentialsException inside the try block, so it also goes
     * through wrapError.
     */
    override fun listFiles(directoryId: String): List<FileItem> =
        try {
            graphClient?.listChildren(directoryId)?.value?.map { toFileItem(it) }
                ?: throw CloudCredentialsException("You are not signed in")
        } catch (e: Throwable) {
            throw wrapError(e)
        }

    override fun metadata(path: String): FileItem =
        try {
            graphClient?.getItemByPath(path)?.let { toFileItem(it) }
                ?: throw CloudCredentialsException("You are not signed in")
        } catch (e: Throwable) {
            throw wrapError(e)
        }

    override fun downloadFile(fileItem: FileItem, outputStream: OutputStream) =
        runWhenSignedIn {
            graphClient?.downloadItem(fileItem.id, outputStream)
        }

    /**
     * For the target "/a/b.txt", fileName is "b.txt" and path is "/a". A missing parent folder is
     * created empty before the move. This runs on the calling thread; with graphClient null, item
     * is null and the call throws CloudItemNotFoundException.
     */
    override fun moveFile(sourcePath: String, targetPath: String) {
        val fileName = File(targetPath).name
        val path = File(targetPath).parent
        val item = try {
            graphClient?.getItemByPath(path)
        } catch (e: FileNotFoundException) {
            graphClient?.createEmptyItem(path)
        }
        item?.let { graphClient?.moveItem(sourcePath, fileName, it.id) }
            ?: throw CloudItemNotFoundException("$path not found")
    }

    override fun uploadFile(targetPath: String, inputStream: InputStream) =
        runWhenSignedIn {
            // Streams of 4 MiB or more go through the large-file upload
            if (inputStream.available() >= 4 * 1024 * 1024) {
                // For example, an available() count of 4194304 bytes takes this branch, and one
                // byte fewer takes the small upload.
                graphClient?.uploadLargeFile(targetPath, inputStream)
            } else {
                graphClient?.uploadSmallFile(targetPath, inputStream)
            }
        }

    override fun deleteFile(path: String) =
        runWhenSignedIn {
            graphClient?.deleteRootItem(path)
        }

    override fun deleteById(id: String) =
        runWhenSignedIn {
            graphClient?.deleteItem(id)
        }

    /**
     * No other exception type counts as not found.
     */
    override fun isNotFound(throwable: Throwable): Boolean {
        return throwable is FileNotFoundException
    }

    /**
     * The match is on message text, so a null message gives false.
     */
    override fun isInsufficientStorage(throwable: Throwable): Boolean {
        // 507 is the HTTP status for insufficient storage
        return throwable.message?.contains(507.toString()) == true
    }

    /**
     * Runs requireAccount inside an Action against the account value, then subscribes with
     * em.a_2.b() and ll.b_2.c(). It reports success, or the wrapError result on failure, and keeps
     * the subscription in disposables, the same container dispose acts on.
     */
    override fun connect(listener: SignInClient.CloudCompletionListener) {
        val disposable = accountSubject.u(1)
            .i { optional ->
                    ml.a_2.d(Action { requireAccount() })
                        .b(ml.i_2.e(optional))
            }
            .s(em.a_2.b())
            .k(ll.b_2.c())
            .o({ listener.onSuccess() }, { throwable -> listener.onError(wrapError(throwable)) })

        disposables.a(disposable)
    }

    override fun logout(listener: SignInClient.ItemListener) {
        accountSubject.u(1).n {
            if (it.isPresent) {
                val account = it.get()
                // The account is cleared only after client.e reports success. A failure leaves the
                // local state as it was and names the account's username in the error.
                client?.e(account, object : i_2.a_2 {
                    override fun b() {
                        clearAccount()
                        listener.onSuccess()
                    }

                    override fun a(exception: BaseException) {
                        listener.onFailure(AccountRemovalException("Removing of the account ${account.username} is not succeed"))
                    }
                }) ?: listener.onSuccess()
            } else {
                listener.onSuccess()
            }
        }
    }

}
