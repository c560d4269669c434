/*
 * Runs a sign-in page inside a WebView and hands the first navigation that starts with a given
 * redirect URL back to the caller. A caller builds the launch Intent with createIntent, which
 * stores both URLs as extras. onCreate reads them back, wipes stored cookies, installs a client
 * that checks every navigation, and then loads the auth page. When a navigation matches, its full
 * URL becomes the data of a RESULT_OK Intent and the activity finishes; any other URL just keeps
 * loading in the WebView.
 */
package com.selnobex.eagle_eye.cloudstorage.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selnobex.eagle_eye.cloudstorage.R

class BrowserActivity : AppCompatActivity() {
    /**
     * Looked up again on every access, so it only works after setContentView has run.
     */
    private val webview: WebView get() = findViewById(R.id.webview)

    private fun clearCookies() {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        val auth_url = intent.getStringExtra("AUTH_URL") ?: ""
        val redirect_url = intent.getStringExtra("REDIRECT_URL") ?: ""
        // Removing cookies first means no session from an earlier visit carries over.
        clearCookies()
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Hand the redirect back to the caller instead of loading it
                if (redirect_url.isNotEmpty()) {
                    // Prefix match, so a redirect that carries extra query parameters still
                    // matches; the empty check above stops an empty prefix from matching every
                    // URL.
                    if (request?.url.toString().startsWith(redirect_url)) {
                        setResult(Activity.RESULT_OK, Intent().setData(request?.url))
                        finish()
                        return true
                    }
                }
                // Non-matching URLs fall through to the default handling, so the WebView loads
                // them itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        webview.webChromeClient = WebChromeClient()

        webview.settings.userAgentString = "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/537.36"
        webview.settings.javaScriptEnabled = true
        webview.loadUrl(auth_url)
    }

    companion object {
        fun createIntent(context: Context, url: String, redirectUrl: String): Intent {
            return Intent(context, BrowserActivity::class.java).apply {
                putExtra("AUTH_URL", url)
                putExtra("REDIRECT_URL", redirectUrl)
            }
        }
    }
}
