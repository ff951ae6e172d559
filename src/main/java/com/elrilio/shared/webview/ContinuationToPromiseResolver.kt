package com.elrilio.shared.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.Continuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Handles JavaScript-to-Native communication for promise resolution.
 *
 * This class provides a way for JavaScript code in the WebView to communicate back to
 * Native Kotlin/Java code by resolving or rejecting Promises that were created in JavaScript.
 *
 * The interface exposes two methods to JavaScript:
 * - `NativePromiseResolver.resolveNativePromise(id, data)`
 * - `NativePromiseResolver.rejectNativePromise(id, data)`
 *
 * These methods are called from JavaScript to communicate the success or failure state back
 * to Kotlin/Java code.
 */
class ContinuationToPromiseResolver : WebViewClient(), IContinuationResolver {
    /**
     * Set by initialise; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var webView: WebView
    /**
     * Pairs each promise id with the continuation waiting on it.
     */
    override val continuations: ArrayList<Pair<String, Continuation<String?>>> = ArrayList()

    /**
     * Initialises the WebView and adds the JavaScript interface.
     *
     * Adds a JavaScript interface accessible from JavaScript as `NativePromiseResolver`.
     *
     * @param webView The WebView instance to configure
     */
    fun initialise(webView: WebView) {
        this.webView = webView
        // The name must match the global object that scripts call; only @JavascriptInterface
        // methods are exposed.
        webView.addJavascriptInterface(this, "NativePromiseResolver")
    }

    /**
     * Called from JavaScript to reject a Promise that was created in Kotlin.
     *
     * This method is exposed to JavaScript through the NativePromiseResolver interface.
     *
     * Launches asynchronous processing in a coroutine.
     *
     * @param promiseId The unique identifier of the Promise to reject
     * @param data JSON-encoded string representation of the failure result passed
     * as a String parameter from JavaScript
     */
    @JavascriptInterface
    fun rejectNativePromise(promiseId: String, data: String?) {
        // JavaScript calls arrive on a background thread, so work moves to the main thread before
        // resolveContinuation runs. Passing true here and false in resolveNativePromise is the
        // only difference between the two paths.
        MainScope().launch {
            resolveContinuation(promiseId, true, data)
        }
    }

    /**
     * Called from JavaScript to resolve a Promise that was created in Kotlin.
     *
     * This method is exposed to JavaScript through the NativePromiseResolver interface.
     *
     * Launches asynchronous processing in a coroutine.
     *
     * @param promiseId The unique identifier of the Promise to resolve
     * @param data JSON-encoded string representation of the success result
     */
    @JavascriptInterface
    fun resolveNativePromise(promiseId: String, data: String?) {
        // Same main-thread hop as rejection; data may be null when JavaScript passes no value.
        MainScope().launch {
            resolveContinuation(promiseId, false, data)
        }
    }
}
