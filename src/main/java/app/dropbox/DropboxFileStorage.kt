/*
 * Connects the app to a Dropbox account and runs file operations against it. The OAuth token is
 * kept in SharedPreferences. The client is rebuilt from that token at construction and again when
 * onActivityResult receives a new token. signIn must come first: it stores the callback and starts
 * the auth screen, and the host must then pass the activity result to onActivityResult. File calls
 * go through the client field, and most of them run inside runAsync. The ErrorPolicy overrides
 * sort library exceptions into retryable, transient, not-found and out-of-space cases.
 */
package app.dropbox

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.Fragment
import cloud.ErrorPolicy
import app.cloud.R
import cloud.SignInClient
import app.exceptions.AccountRemovalException
import app.exceptions.CloudCancelledException
import app.exceptions.CloudCredentialsException
import app.exceptions.CloudItemNotFoundException
import app.storage.FileItem
import com.dropbox.core.android.Auth
import com.dropbox.core.android.AuthActivity
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.InputStream
import java.io.OutputStream
import javax.net.ssl.SSLException
import o5.d0_2
import o5.e_2
import o5.h0_2
import o5.n_2
import o5.p0_2
import o5.q_2
import com.dropbox.core.v2.files.GetMetadataErrorException as u_2
import com.dropbox.core.AccessErrorException as a_2
import y4.i_2
import y4.m_2
import com.dropbox.core.InvalidAccessTokenException as r_2
import com.dropbox.core.NetworkIOException as t_2
import com.dropbox.core.v2.files.LookupError
import com.dropbox.core.v2.files.WriteError
import com.dropbox.core.v2.files.WriteMode

class DropboxFileStorage(applicationContext: Context) : SignInClient, ErrorPolicy {
    private val appContext: Context = applicationContext
    /**
     * Set by signIn and read in onActivityResult, so a result is reported to the callback from the
     * most recent signIn.
     */
    private var listener: SignInClient.SignInCallback? = null
    /**
     * Null until a token exists. Every file call reaches it through ?., so with no client the call
     * does nothing, or throws CloudCredentialsException in metadata and listFiles.
     */
    private var client: f5.a_2? = null
    /**
     * Holds the subscriptions created by connect, which adds them with a(). dispose() calls d() on
     * it.
     */
    private val disposables = nl.a_2()

    /**
     * A token saved by an earlier sign-in gives a ready client without another auth round-trip.
     */
    init {
        val savedToken = loadSavedToken()
        if (savedToken != null) {
            initClient(savedToken)
        }
    }

    /**
     * Reads preferences rather than the client field. A null token and an empty token both fail.
     */
    private fun requireToken() {
        val savedToken = loadSavedToken()
        if (savedToken.isNullOrEmpty()) {
            throw CloudCredentialsException("Token is empty")
        }
    }

    /**
     * The token check runs inside the reactive chain, so a missing token reaches listener.onError
     * after passing through wrapError rather than being thrown to the caller.
     */
    override fun connect(listener: SignInClient.CloudCompletionListener) {
        val r: ml.a_2 = ml.a_2
            .d(Action { requireToken() })
            .i(em.a_2.b())
        // Deliver the result on the main thread when called from it
        val cv: ml.a_2 = if (Looper.myLooper() == Looper.getMainLooper()) {
            r.e(ll.b_2.c())
        } else {
            r
        }

        val d = cv.g(SuccessRunnable(listener), Consumer<Throwable> { e ->
            listener.onError(wrapError(e))
        })

        // Kept so that dispose() can reach this subscription.
        disposables.a(d)
    }

    private fun loadSavedToken(): String? {
        return getPreferences().getString(PREFERENCES_DROPBOX_KEY, null)
    }

    /**
     * Clears all three places that hold the session (preferences, the static AuthActivity.result
     * and the client), so neither init nor connect finds the old token.
     */
    private fun clearSession() {
        removeSavedToken()
        AuthActivity.result = null
        client = null
    }
    /**
     * The id is passed unchanged, unlike deleteFile, which normalises its path with toRemotePath.
     */
    override fun deleteById(id: String) {
        runAsync {
            client?.b()?.a(id)
        }
    }

    override fun uploadFile(targetPath: String, inputStream: InputStream) {
        runAsync {
            // For example, "docs/a.txt/" becomes "/docs/a.txt".
            val remotePath = toRemotePath(
                targetPath,
            )

            // WriteMode.OVERWRITE replaces a file that already exists at the same path.
            client?.b()?.l(remotePath)?.d(WriteMode.OVERWRITE)?.b(
                inputStream,
            )
        }
    }

    @Throws(CloudItemNotFoundException::class)
    override fun metadata(path: String): FileItem {
        return try {
            // A null client yields a null item. The CloudCredentialsException thrown here is then
            // caught below and passed through wrapError.
            val item = client?.b()?.e(path)
            item?.let { toFileItem(it) } ?: throw CloudCredentialsException()
        } catch (e: Throwable) {
            // Only u_2 is mapped to CloudItemNotFoundException, keeping its message. Every other
            // throwable goes through wrapError.
            if (e is u_2) {
                throw CloudItemNotFoundException(e.message)
            }

            throw wrapError(e)
        }
    }

    /**
     * clearSession runs on both success and failure, so the local session is dropped even when the
     * remote call fails.
     */
    override fun logout(listener: SignInClient.ItemListener) {
        ml.a_2
            .d(Action { client?.a()?.a() })
            .i(em.a_2.b())
            .e(ll.b_2.c())
            .g(
                Action {
                    clearSession()
                    listener.onSuccess()
                },
                Consumer<Throwable> { e -> clearSession(); listener.onFailure(AccountRemovalException(e)) },
            )
    }

    /**
     * The listener is stored before auth starts, because the outcome arrives later through
     * onActivityResult.
     */
    override fun signIn(fragment: Fragment, listener: SignInClient.SignInCallback) {
        this.listener = listener
        startAuth(
            fragment,
            fragment.getString(
                R.string.dropbox_api_key
            )
        )
    }

    override fun dispose() {
        disposables.d()
    }

    override fun signOut() {
        clearSession()
    }

    /**
     * True only for r_2 and a_2, the token and access errors.
     */
    override fun isRetryable(throwable: Throwable): Boolean {
        return throwable is r_2 || throwable is a_2
    }

    /**
     * Only the direct cause is checked for SSLException or InterruptedException, not causes nested
     * further down.
     */
    override fun isTransient(throwable: Throwable): Boolean {
        return throwable is t_2 ||
                throwable.cause is SSLException ||
                throwable.cause is InterruptedException
    }

    /**
     * The path is normalised on the calling thread, before the async block runs.
     */
    override fun deleteFile(path: String) {
        val remotePath = toRemotePath(path)
        runAsync {
            client?.b()?.a(remotePath)
        }
    }

    override fun moveFile(
        sourcePath: String,
        targetPath: String,
    ) {
        val remoteSourcePath = toRemotePath(sourcePath)
        val remoteTargetPath = toRemotePath(targetPath)
        runAsync {
            client?.b()?.i(
                remoteSourcePath,
                remoteTargetPath,
            )
        }
    }

    /**
     * directoryId is passed as given. Each entry of the result's a() list is converted with
     * toFileItem, so an unsupported entry fails the whole listing.
     */
    override fun listFiles(directoryId: String): List<FileItem> {
        try {
            val itemList = client?.b()?.g(directoryId) ?: throw CloudCredentialsException()

            return itemList.a().map {
                toFileItem(
                    it,
                )
            }
        }
        catch (e: Throwable) {
            throw wrapError(e)
        }
    }

    /**
     * Two exception types are checked, and each counts only when its tag is INSUFFICIENT_SPACE.
     * Anything else returns false.
     */
    override fun isInsufficientStorage(throwable: Throwable): Boolean {
        if (throwable is e_2) {
            if (throwable.c.c() == WriteError.Tag.INSUFFICIENT_SPACE) {
                return true
            }
        }
        if (throwable is h0_2) {
            if (throwable.c.f() == WriteError.Tag.INSUFFICIENT_SPACE) {
                return true
            }
        }
        return false
    }

    /**
     * When checkAppBeforeAuth returns false, no intent starts, and the stored listener is not
     * called from here.
     */
    private fun startAuth(fragment: Fragment, apiKey: String) {
        val context = fragment.requireContext()
        val enable = true
        if (AuthActivity.checkAppBeforeAuth(
                context,
                apiKey,
                enable,
            )
        ) {

            val context1 = fragment.requireContext()
            val appKey = apiKey
            val intent = AuthActivity.makeIntent(
                context1,
                appKey,
                null,
                null,
                null,
                "www.dropbox.com",
                "1",
            )
            // Must match the value checked in onActivityResult.
            val requestCode = 2
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    private fun saveToken(token: String) {
        getPreferences()
            .edit()
            .putString(PREFERENCES_DROPBOX_KEY, token)
            .apply()
    }

    /**
     * Replaces any existing client, so a fresh token takes effect for every later call.
     */
    private fun initClient(accessToken: String) {
        val requestConfig =
            m_2
                .e("")
                .a()

        client = f5.a_2(requestConfig, accessToken)
    }


    /**
     * The token is read from Auth.getOAuth2Token, not from the intent. Request code 2 always
     * returns true, with or without a token, which marks the result as handled. Any other code
     * returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (requestCode == 2) {
            val token = Auth.getOAuth2Token()

            if (token != null) {
                saveToken(token)
                initClient(token)
                listener?.onSuccess()
            } else {
                listener?.onFailure(
                    CloudCancelledException(
                        "Cannot sign in",
                    ),
                )
            }
            return true
        }
        return false
    }

    /**
     * Only p0_2 is inspected. For any other throwable the answer is false.
     */
    override fun isNotFound(throwable: Throwable): Boolean {
        if (throwable is p0_2) {
            return throwable.c.c().a() == LookupError.Tag.NOT_FOUND
        }

        return false
    }

    override fun downloadFile(
        fileItem: FileItem,
        outputStream: OutputStream,
    ) {
        runAsync {
            // The download is looked up by fileItem.id and written into outputStream. The stream
            // is not closed here.
            val downloader: i_2<n_2>? = client?.b()?.c(fileItem.id)
            downloader?.e(outputStream)
        }
    }

    /**
     * q_2 becomes a directory with creationTime -1, since no time is read for it. n_2 becomes a
     * file whose time comes from b(). Any other metadata type throws.
     */
    private fun toFileItem(
        metadata: d0_2,
    ): FileItem {
        return when (metadata) {
            is q_2 -> FileItem(
                id = metadata.b(),
                name = toDisplayName(metadata.c()),
                directory = true,
                creationTime = -1,
            )

            is n_2 -> FileItem(
                id = metadata.c(),
                name = toDisplayName(metadata.d()),
                directory = false,
                creationTime = metadata.b().time,
            )

            else -> throw Exception("Metadata is not supported: $metadata")
        }
    }

    /** Dropbox paths start at the root with a slash and end without one. */
    private fun toRemotePath(path: String): String = "/" + path.trim('/')

    /**
     * For example, "/Docs/a.txt" gives "a.txt". A name with no slash is returned whole.
     */
    private fun toDisplayName(pathDisplay: String): String = pathDisplay.substringAfterLast('/')

    private fun removeSavedToken() {
        getPreferences()
            .edit()
            .remove(PREFERENCES_DROPBOX_KEY)
            .apply()
    }

    /**
     * The file is named after the app_name string and opened in private mode. Any code using that
     * file name shares the token entry.
     */
    private fun getPreferences(): SharedPreferences {
        val preferences = appContext.getSharedPreferences(appContext.getString(R.string.app_name), Context.MODE_PRIVATE)
        return preferences
    }

    /**
     * Wraps the connect listener so that its success path can be passed as an Action.
     */
    private class SuccessRunnable(private val listener: SignInClient.CloudCompletionListener):
        Action {
        override fun run() {
            listener.onSuccess()
        }
    }

    companion object {
        /**
         * The preferences key under which the OAuth token is saved, read and removed.
         */
        private const val PREFERENCES_DROPBOX_KEY = "PREFERENCES_DROPBOX_KEY"
    }
}
