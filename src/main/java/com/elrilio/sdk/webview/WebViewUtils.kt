/*
 * Configures a WebView for the bundled web app. It enables JavaScript and storage, turns off file
 * and content access, uses hardware layers and skips the cache. It also installs a Chrome client
 * that forwards console messages, then loads the start page. The listener is read on each message,
 * so setting it later still takes effect.
 */
package com.elrilio.sdk.webview

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

class WebViewUtils {
    private var onConsoleMessageListener: ((ConsoleMessage) -> Unit)? = null

    fun setConsoleMessageListener(listener: (ConsoleMessage) -> Unit) {
        this.onConsoleMessageListener = listener
    }

    fun setWebViewSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.webChromeClient = object : WebChromeClient () {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                onConsoleMessageListener?.invoke(consoleMessage)
                // Returning true marks the message as handled by this client.
                return true
            }
        }

        // Loading comes last so the page's first scripts and console output already see these
        // settings and the Chrome client.
        webView.loadUrl(WEBVIEW_START_URL)
    }

    companion object {
        private const val WEBVIEW_START_URL = "https://appassets.androidplatform.net/assets/webapp/index.html"
    }
}
