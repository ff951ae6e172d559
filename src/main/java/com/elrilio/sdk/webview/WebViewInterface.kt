/*
 * Hosts a WebView as its own client: it serves URLs under /assets/ from the app's asset files, can
 * block every request, and lets Kotlin code run JavaScript and suspend until it finishes. Call
 * initialize() before anything else. It installs this client, hands the WebView to the three
 * resolvers, and then applies settings that also start loading the start page. Once that page
 * finishes, onPageFinished invokes webViewLoadedListener.
 */
package com.elrilio.sdk.webview

import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.elrilio.shared.webview.ContinuationToPromiseResolver
import com.elrilio.shared.webview.WebViewListenerToNativeListenerResolver
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WebViewInterface(val webView: WebView) : WebViewClient() {
    private val webUtils = WebViewUtils()

    /**
     * Only URLs under /assets/ on the loader's default domain are mapped to app asset files; for
     * any other URL the loader returns null.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(webView.context))
        .build()

    var continuationPromiseResolver = ContinuationToPromiseResolver()
    var nativeCallbackResolver = NativeCallbackResolver()
    var nativeListenerResolver = WebViewListenerToNativeListenerResolver()
    var webViewLoadedListener: (() -> Unit)? = null
    var shouldBlockRequest = false

    /**
     * Resumes once evaluateJavascript's callback fires; the script's result string is discarded,
     * so callers learn only that evaluation completed.
     */
    suspend fun evaluateAsync(jsToEvaluate: String) =
        suspendCoroutine { continuation ->
            webView.evaluateJavascript(jsToEvaluate) {
                continuation.resume(Unit)
            }
        }

    fun initialize() {
        // The client must be set before setWebViewSettings, because that call loads the start URL
        // and the first load's requests and page-finished event must reach this class.
        webView.webViewClient = this
        continuationPromiseResolver.initialise(webView)
        nativeCallbackResolver.initialise(webView)
        nativeListenerResolver.initialise(webView)
        webUtils.setWebViewSettings(webView)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webViewLoadedListener?.invoke()
    }

    fun setConsoleMessageListener(listener: (ConsoleMessage) -> Unit) {
        webUtils.setConsoleMessageListener(listener)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // While blocking, every request gets an empty text/plain response with a null body instead
        // of being fetched.
        if (shouldBlockRequest) {
            return WebResourceResponse("text/plain", "UTF-8", null)
        }

        // A null response means the URL is outside the asset path, and the WebView then loads it
        // itself.
        val response = assetLoader.shouldInterceptRequest(request.url)

        // Scripts served from the assets need an explicit JavaScript mime type
        if (request.url.toString().endsWith("js") && response != null) {
            response.setMimeType("text/javascript")
        }

        return response
    }
}
