/*
 * Runs a Google OAuth authorization-code sign-in through AppAuth and keeps the tokens in
 * app-private SharedPreferences. signIn replaces signInSubject and opens BrowserActivity, and the
 * host must pass the result to handleActivityResult. That method checks the redirect, exchanges
 * the code in exchangeCode, then refreshTokens and saveTokens report to signInSubject. saveTokens
 * is the shared exit: it stores the tokens, pushes the access token into tokenSubject and wraps it
 * in a CredentialSubscriber. getCredentials rebuilds an AuthState from the stored tokens,
 * verifyAccount checks tokenSubject, and clearCredentials empties both.
 */
package app.signin

import aa.q_2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.fragment.app.Fragment
import com.selnobex.eagle_eye.cloudstorage.common.BrowserActivity
import com.selnobex.eagle_eye.cloudstorage.utils.Optional
import app.exceptions.CloudCancelledException
import app.exceptions.CloudCredentialsException
import ml.i_2
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import resources.R
import java.util.HashMap

class GoogleAuthProvider(private val context: Context, scopeNames: Array<String>) : AuthProvider {

    /**
     * Lazy, so the AuthorizationService and the preferences are created only on first use, not in
     * the constructor.
     */
    private val authServiceLazy = lazy {
        AuthorizationService(context)
    }

    private val prefsLazy = lazy {
        context.getSharedPreferences(context.packageName + ".cloudstorage", Context.MODE_PRIVATE)
    }

    private val authService: AuthorizationService
        get() = authServiceLazy.value

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    /**
     * Built once in init; its state value is what buildAuthResponse checks every redirect against.
     */
    private val authRequest: AuthorizationRequest

    /**
     * Replaced on each signIn, so handleActivityResult and the token callbacks report to whichever
     * attempt is current.
     */
    private var signInSubject = dm.a_2.w<q_2>()

    /**
     * Holds the latest access token, or empty after clearCredentials or a failed getCredentials.
     */
    private val tokenSubject = dm.a_2.w<Optional<String>>()

    init {
        val serviceConfiguration = AuthorizationServiceConfiguration(
            Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),  // authorization endpoint
            Uri.parse("https://www.googleapis.com/oauth2/v4/token") // token endpoint
        )

        val clientId = context.getString(R.string.google_client_id)
        val redirectUri = Uri.parse(context.getString(R.string.google_redirect_url))


        val builder = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            "code",
            redirectUri
        )
        // "email" is always requested, ahead of the caller's scopes.
        builder.setScopes("email", *scopeNames)

        authRequest = builder.build()
    }


    // Placeholder request, only used to rebuild a TokenResponse from the stored tokens
    private fun buildTokenRequest(): TokenRequest {
        return TokenRequest.Builder(authRequest.configuration, authRequest.clientId)
            .setGrantType("authorization_code")
            .setAuthorizationCode("fake_code")
            .setRedirectUri(authRequest.redirectUri)
            .build()
    }

    private fun createCredentials(token: String): q_2 {
        return CredentialSubscriber(token)
    }

    private fun buildAuthResponse(
        request: AuthorizationRequest,
        uri: Uri
    ): AuthorizationResponse? {
        val response = AuthorizationResponse.Builder(request).fromUri(uri).build()
        // Accepts a redirect only if it carries a code and the same state as the request, so an
        // error redirect or a mismatched state gives null.
        return if (response.authorizationCode != null && response.state == request.state) {
            response
        } else {
            null
        }
    }

    private fun exchangeCode(authState: AuthState, response: AuthorizationResponse) {
        val senderInfo = HashMap<String, String>()
        // The client secret from resources goes into the exchange as an extra parameter.
        senderInfo["client_secret"] = context.getString(R.string.google_secret_client_id)
        val tokenRequest = response.createTokenExchangeRequest(senderInfo)

        authService.performTokenRequest(tokenRequest) { tokenResponse, authError ->
            authState.update(tokenResponse, authError)
            // authState was updated first, so refreshTokens works on the tokens just received; a
            // null response reports authError as a cancellation.
            if (tokenResponse != null) {
                refreshTokens(authState)
            } else {
                signInSubject.a(CloudCancelledException(authError))
            }
        }
    }

    private fun refreshTokens(authState: AuthState) {
        // The callback gets the current or refreshed tokens, which all go through saveTokens.
        authState.performActionWithFreshTokens(authService) { accessToken, idToken, error ->
            try {
                // saveTokens throws on an error or a missing access token; the catch routes that
                // to signInSubject so it fails instead of escaping the callback.
                signInSubject.c(saveTokens(accessToken, idToken, error))
                signInSubject.onComplete()
            } catch (err:Exception){
                signInSubject.a(err)
            }
        }
    }

    /**
     * Throws if error is set; otherwise stores whichever tokens are non-null, so a null access
     * token still saves the ID token before throwing.
     */
    private fun saveTokens(accessToken: String?, idToken: String?, error: AuthorizationException?): q_2 {
        if (error != null) {
            throw CloudCancelledException(error)
        }

        val editor = prefs.edit()
        if (idToken != null) {
            editor.putString(GOOGLE_TOKEN_ID_KEY, idToken)
        }

        if (accessToken != null) {
            editor.putString(GOOGLE_TOKEN_ACCESS_KEY, accessToken)
        }
        // apply writes in the background, unlike the commit in clearCredentials.
        editor.apply()

        if (accessToken != null) {

            // Makes requireAccountDefined pass from now on.
            tokenSubject.y(Optional.of(accessToken))

            return createCredentials(accessToken)
        }

        throw CloudCancelledException("Access token is not defined")
    }

    /**
     * Throws when tokenSubject has no value yet or holds an empty Optional.
     */
    private fun requireAccountDefined() {
        val token = tokenSubject.x()
        if (token == null || !token.isPresent) {
            throw CloudCredentialsException("Account is not defined")
        }
    }

    /**
     * Returns true only for GOOGLE_AUTH with a redirect URI; other request codes return false
     * untouched, so the host can offer them elsewhere.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            GOOGLE_AUTH -> {
                if (data != null) {
                    val redirectUri = data.data
                    if (redirectUri != null) {
                        val authResponse = buildAuthResponse(
                            authRequest,
                            redirectUri
                        )

                        // The redirect's error is parsed only when the response was rejected, so
                        // AuthState gets either a response or an error, not both.
                        val authError = AuthorizationException.fromOAuthRedirect(redirectUri)
                            .takeIf { authResponse == null }

                        val authState = AuthState(authResponse, authError)
                        if (authResponse != null) {
                            exchangeCode(authState, authResponse)
                        } else {
                            signInSubject.a(CloudCancelledException(authError))
                        }


                        // True even for a rejected redirect, because the result was handled and
                        // signInSubject told.
                        return true
                    }
                }

                // Reached when the browser returned no intent or no URI, for example requestCode 2
                // with null data.
                signInSubject.a(CloudCancelledException("Sign-in cancelled"))
                return false
            }
        }
        return false


    }

    override fun signOut() {
        clearCredentials().f()
    }

    override fun verifyAccount(): ml.a_2 {
        // The check runs through requireAccountDefined against tokenSubject.
        return tokenSubject.u(1).f { v ->
            ml.a_2.d {
                requireAccountDefined()
            }
        }
    }

    override fun getCredentials(): i_2<q_2> {

        return i_2.b { emitter ->
            try {
                // TokenResponse.Builder needs a TokenRequest, so the placeholder one is built only
                // to carry the stored tokens.
                val token = buildTokenRequest()

                // A key never saved reads as null, leaving that token unset.
                val authTokens = TokenResponse
                    .Builder(token)
                    .setIdToken(prefs.getString(GOOGLE_TOKEN_ID_KEY, null))
                    .setAccessToken(prefs.getString(GOOGLE_TOKEN_ACCESS_KEY, null))
                    .build()
                val authState = AuthState()

                authState.update(authTokens, null)
                // Fresh tokens go through saveTokens, which stores them again and updates
                // tokenSubject before emitting the credentials.
                authState.performActionWithFreshTokens(authService) { accessToken, idToken, error ->
                    emitter.onSuccess(saveTokens(accessToken, idToken, error))
                }
            } catch (err: Exception) {
                // A failure while rebuilding clears tokenSubject, so verifyAccount then reports no
                // account.
                tokenSubject.c(Optional.empty())
                emitter.a(err)
            }
        }
    }

    /**
     * commit is synchronous, so the tokens are gone from disk when the returned work finishes.
     */
    @SuppressLint("ApplySharedPref")
    override fun clearCredentials(): ml.a_2 {
        return ml.a_2.d {
            tokenSubject.c(Optional.empty())
            val editor = prefs.edit()
            editor.remove(GOOGLE_TOKEN_ID_KEY)
            editor.remove(GOOGLE_TOKEN_ACCESS_KEY)
            editor.commit()
        }
    }

    override fun signIn(fragment: Fragment): i_2<q_2> {
        // A fresh instance keeps a previous attempt's result or error out of this one.
        signInSubject = dm.a_2.w<q_2>()

        val authUri = authRequest.toUri().toString()
        val redirectUrl = fragment.getString(R.string.google_redirect_url)
        // BrowserActivity gets the redirect URL alongside the authorization URI.
        val intent = BrowserActivity.createIntent(fragment.requireContext(), authUri, redirectUrl)

        // The result arrives in the fragment under GOOGLE_AUTH and must be forwarded to
        // handleActivityResult, or the returned value never resolves.
        fragment.startActivityForResult(intent, GOOGLE_AUTH)

        return signInSubject.m()
    }

    companion object {
        /**
         * Request code that handleActivityResult matches; other codes are left alone.
         */
        private const val GOOGLE_AUTH = 2
        private const val GOOGLE_TOKEN_ID_KEY = "GOOGLE_TOKEN_ID_KEY"
        private const val GOOGLE_TOKEN_ACCESS_KEY = "GOOGLE_TOKEN_ACCESS_KEY"
    }

}
