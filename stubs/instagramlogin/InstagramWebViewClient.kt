// Stand-in for the Instagram web-view sign-in helper library (package instagramlogin) that
// InstagramLoginActivity and InstagramAuthInitProvider use; a plain sign-in, no real service.
package instagramlogin

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Watches the sign-in page: reports loading, and catches the redirect to the configured URI,
 * whose fragment holds the token (or the query an error).
 */
class InstagramWebViewClient(
    private val resultListener: ResultListener,
    private val progressListener: ProgressListener
) : WebViewClient() {

    interface ProgressListener {
        fun onLoadingStarted()
        fun onLoadingFinished()
    }

    interface ResultListener {
        fun onToken(token: String)
        fun onFailure(error: AuthError)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progressListener.onLoadingStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        view?.visibility = android.view.View.VISIBLE
        progressListener.onLoadingFinished()
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val redirectUri = InstagramAuthConfig.instance.redirectUri
        if (url == null || redirectUri == null || !url.startsWith(redirectUri)) {
            return false
        }
        val uri = Uri.parse(url)
        val token = Uri.parse("?" + (uri.encodedFragment ?: "")).getQueryParameter("access_token")
        val error = uri.getQueryParameter("error")
        when {
            token != null -> resultListener.onToken(token)
            error == "access_denied" -> resultListener.onFailure(AuthCancelled(uri.getQueryParameter("error_description")))
            else -> resultListener.onFailure(AuthFailed(uri.getQueryParameter("error_description") ?: error))
        }
        return true
    }
}
