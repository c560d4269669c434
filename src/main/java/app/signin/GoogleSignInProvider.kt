/*
 * Wraps Google Sign-In: interactive sign-in, silent sign-in, sign-out and revocation. signIn
 * starts the sign-in activity, and the host must forward the result to handleActivityResult, which
 * feeds signInSubject. The account from there, or from silent sign-in, goes through
 * loadCredential, which builds the credential and stores its token in tokenSubject. tokenSubject
 * is the shared cache that verifyAccount reads and that failures, signOut and clearCredentials
 * reset to an empty Optional.
 */
package app.signin

import aa.q_2
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.selnobex.eagle_eye.cloudstorage.utils.Optional
import kotlin.concurrent.thread
import app.exceptions.AccountRemovalException
import app.exceptions.CloudCancelledException
import app.exceptions.CloudCredentialsException

class GoogleSignInProvider(
    private val context: Context,
    private val scopeNames: Array<String>
) : AuthProvider {

    override fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean = if (REQUEST_CODE_SIGN_IN == requestCode) {
        // A non-OK result or a missing Intent is reported on signInSubject as
        // CloudCancelledException, and both branches return true to mark the result as consumed.
        if (RESULT_OK == resultCode && data != null) {
            handleSignInResult(data)
        } else {
            signInSubject.a(
                CloudCancelledException(
                    "Cannot sign in, cancelled"
                )
            )
        }

        true
    } else {
        false
    }

    override fun signOut() {
        // The token is read before the reset below so it can still be cleared through
        // GoogleAuthUtil, on a new thread because clearToken blocks and must not run on the main
        // thread.
        val token = tokenSubject.x()?.takeIf { it.isPresent }?.get()

        thread {
            token?.let { GoogleAuthUtil.clearToken(context, it) }
        }

        tokenSubject.y(Optional.empty())
    }

    /**
     * Succeeds only if requireAccount finds a present token when it runs; an empty or absent value
     * fails with CloudCredentialsException.
     */
    override fun verifyAccount(): ml.a_2 = tokenSubject
        .u(TOKEN_TAKE_COUNT)
        .f {
            ml.a_2.d { requireAccount() }
        }

    override fun getCredentials(): ml.i_2<q_2> =
        ml.i_2.b<GoogleSignInAccount> { emitter ->
            client
                .silentSignIn()
                .addOnSuccessListener { account -> emitter.onSuccess(account) }
                .addOnFailureListener { ex ->
                    tokenSubject.y(Optional.empty())
                    // The cached token is emptied before the failure is passed on, so a later
                    // verifyAccount fails.
                    emitter.a(ex)
                }
        }
            .c { account ->
                ml.i_2
                    .d { loadCredential(account) }
                    .i(em.a_2.b())
            }

    override fun clearCredentials(): ml.a_2 = ml.a_2
        .c { emitter ->
            // Access is revoked after sign-out regardless of its outcome
            client
                .signOut()
                .continueWithTask { signOutTask ->
                    client.revokeAccess().continueWithTask { revokeTask ->
                        if (signOutTask.isSuccessful) revokeTask else signOutTask
                    }
                }
                .addOnSuccessListener {
                    // Reached only when both steps succeed: a failed sign-out returns its own task
                    // in place of the revoke result.
                    clearCachedToken()

                    emitter.onComplete()
                }
                .addOnFailureListener { ex ->
                    emitter.a(
                        AccountRemovalException(
                            "Failed to sign out",
                            ex
                        )
                    )
                }
        }

    override fun signIn(fragment: Fragment): ml.i_2<q_2> {
        // Each call replaces signInSubject, so a late result from an earlier attempt is delivered
        // to the new subject.
        signInSubject = dm.a_2.w()

        fragment.startActivityForResult(
            client.signInIntent,
            REQUEST_CODE_SIGN_IN
        )

        return signInSubject
            .m()
            .c { account ->
                ml.i_2
                    .d { loadCredential(account) }
                    .i(em.a_2.b())
            }
    }

    private fun createCredential(account: GoogleSignInAccount) =
        x9.a_2.d(context, scopeNames.asList()).also { credential ->
            credential.c(account.account)
        }

    private fun handleSignInResult(data: Intent) {
        GoogleSignIn
            .getSignedInAccountFromIntent(data)
            .addOnSuccessListener { account ->
                signInSubject.c(account)
                signInSubject.onComplete()
            }
            .addOnFailureListener { ex ->
                signInSubject.a(
                    CloudCancelledException(
                        ex
                    )
                )

                // A failed sign-in also drops any cached token.
                tokenSubject.y(Optional.empty())
            }
    }

    private fun loadCredential(account: GoogleSignInAccount): q_2 =
        createCredential(account).also { credential ->
            val token = credential.a()

            // This cached token is what verifyAccount checks and what signOut and clearCachedToken
            // clear.
            tokenSubject.y(Optional.of(token))
        }

    private fun clearCachedToken() {
        tokenSubject.x()?.let { optional ->
            optional
                .takeIf { it.isPresent }
                ?.get()
                ?.let { token ->
                    thread {
                        GoogleAuthUtil.clearToken(context, token)
                    }
                }
        }

        tokenSubject.y(Optional.empty())
    }

    private fun requireAccount() =
        tokenSubject
            .x()
            ?.takeIf { it.isPresent }
            ?: throw CloudCredentialsException(
                "Account is not defined"
            )

    /**
     * Must stay declared above client, whose initializer reads it, because property initializers
     * run in source order.
     */
    private val scopes = scopeNames
        .map { Scope(it) }
        .toTypedArray()

    private val tokenSubject =
        dm.a_2.w<Optional<String>>()

    private var signInSubject =
        dm.a_2.w<GoogleSignInAccount>()

    /**
     * requestScopes takes a first Scope plus varargs, so scopes.first() throws when scopeNames is
     * empty, and the first scope is passed twice.
     */
    private val client = GoogleSignIn.getClient(
        context,
        GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(scopes.first(), *scopes)
            .build()
    )

    companion object {
        private const val TOKEN_TAKE_COUNT =
            1L

        // handleActivityResult claims only results carrying this code.
        private const val REQUEST_CODE_SIGN_IN =
            1
    }
}
