/*
 * Runs the Instagram OAuth token flow inside a WebView wrapped in a SwipeRefreshLayout that serves
 * only as a loading indicator. onCreate builds the views and applies the styled title. It then
 * attaches an InstagramWebViewClient with the two listeners below and loads the authorize URL
 * built from InstagramAuthConfig. The client drives the progress listener while pages load and the
 * result listener when the flow ends. The result listener stores the outcome as the activity
 * result and finishes the activity.
 */
package com.belvoza.jakshic.instagramauth

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import instagramlogin.AuthCancelled
import instagramlogin.AuthError
import instagramlogin.AuthFailed
import instagramlogin.InstagramAuthConfig
import instagramlogin.InstagramWebViewClient

/**
 * Web view based login activity for Instagram OAuth.
 */
@SuppressLint("SetJavaScriptEnabled")
class InstagramLoginActivity : AppCompatActivity() {

    /**
     * Already carries response_type; buildAuthUrl appends client_id and redirect_uri after it.
     */
    private val authorizeUrl = "https://api.instagram.com/oauth/authorize/?response_type=token"
    private val clientIdKey = "client_id"
    private val redirectUriKey = "redirect_uri"

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var webView: WebView

    // Style variables
    private var title: String? = null

    /**
     * No refresh listener is set, so enabling the layout only while loading shows the spinner
     * without letting a pull gesture do anything after the page has finished.
     */
    private val progressListener = object : InstagramWebViewClient.ProgressListener {
        override fun onLoadingStarted() {
            swipeRefresh.isEnabled = true
            swipeRefresh.isRefreshing = true
        }

        override fun onLoadingFinished() {
            swipeRefresh.isRefreshing = false
            swipeRefresh.isEnabled = false
        }
    }

    private val resultListener = object : InstagramWebViewClient.ResultListener {
        override fun onToken(token: String) {
            val data = Intent()
            data.putExtra("access_token", token)
            // The token returns under the access_token extra with result code 320, so callers must
            // match these literal values.
            setResult(320, data)
            finish()
        }

        // Only AuthCancelled (310) and AuthFailed (300) set a code; any other AuthError finishes
        // with the previously set result, which defaults to RESULT_CANCELED.
        override fun onFailure(error: AuthError) {
            if (error is AuthCancelled) {
                setResult(310)
            } else if (error is AuthFailed) {
                setResult(300)
            }
            finish()
        }
    }

    /**
     * Back steps through the web view's own history first and closes the activity only when there
     * is none left.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is built in code and holds the web view as its single child.
        swipeRefresh = SwipeRefreshLayout(this)
        webView = WebView(this)
        swipeRefresh.addView(webView)

        webView.visibility = View.INVISIBLE
        setContentView(swipeRefresh)

        // This must run before setTitle, because the title field is only filled here.
        readStyleAttributes()
        setTitle(title)

        // The client and JavaScript setting must be in place before loadUrl so that the first page
        // load already reports progress and results.
        webView.webViewClient = InstagramWebViewClient(resultListener, progressListener)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(buildAuthUrl())
    }

    private fun readStyleAttributes() {
        // The TypedArray is recycled in finally so it is released even if reading the title
        // throws.
        val a = obtainStyledAttributes(R.style.InstagramAuthStyle, R.styleable.InstagramAuth)
        try {
            title = a.getString(R.styleable.InstagramAuth_title)
        } finally {
            a.recycle()
        }
    }

    private fun buildAuthUrl(): String {
        val clientId = InstagramAuthConfig.instance.clientId
        val redirectUri = InstagramAuthConfig.instance.redirectUri
        // appendQueryParameter encodes each value, so a redirect value of a/b is sent as a%2Fb.
        return Uri.parse(authorizeUrl).buildUpon()
            .appendQueryParameter(clientIdKey, clientId)
            .appendQueryParameter(redirectUriKey, redirectUri)
            .build()
            .toString()
    }
}
