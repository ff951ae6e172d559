/*
 * Exposes itself to page JavaScript as the "Android" object and forwards promise commands from the
 * page to an adapter group. initialise must run before any command arrives: it stores the WebView,
 * registers the interface, builds the storage, local storage and service adapters, and gives them
 * to the group with the resolve and reject callbacks. Those callbacks answer the page by calling
 * window.SPBridge.resolvePromiseById or rejectPromiseById with the escaped promise id and payload.
 */
package com.elrilio.sdk.webview

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import com.elrilio.shared.adapter.AdapterGroup
import com.elrilio.shared.adapter.LocalStorageAdapter
import com.elrilio.shared.adapter.ServiceAdapter
import com.elrilio.shared.adapter.StorageAdapter
import com.elrilio.shared.utils.escapeJavaScriptFunctionParameter

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NativeCallbackResolver : WebViewClient() {
    /**
     * Read by both promise callbacks, so a callback that fires before initialise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var serviceAdapter: ServiceAdapter
    private lateinit var storageAdapter: StorageAdapter
    private lateinit var localStorageAdapter: LocalStorageAdapter
    @SuppressLint("AddJavascriptInterface")
    fun initialise(webView: WebView) {
        this.webView = webView
        webView.addJavascriptInterface(this, "Android")

        storageAdapter = StorageAdapter(webView.context)
        localStorageAdapter = LocalStorageAdapter(webView.context)
        serviceAdapter = ServiceAdapter()

        // The callback properties are set during construction, so they already hold their lambdas
        // when initialise passes them here.
        adapterGroup.initializeAdapters(arrayListOf(storageAdapter, localStorageAdapter, serviceAdapter), resolvePromiseCallbacks, rejectPromiseCallbacks)
    }

    val adapterGroup = AdapterGroup()

    @JavascriptInterface
    fun executeNativeCommandByNameWithArguments(command: String?) {
        // Posts an empty task to the main thread.
        Handler(Looper.getMainLooper()).post { }
    }

    @JavascriptInterface
    fun executePromiseCommand(command: String, promiseId: String, data: String) {
        // Runs on the WebView's JavaScript bridge thread, not the main thread; the outcome returns
        // later through one of the callbacks with the same promiseId.
        adapterGroup.handleAdapterCommands(command, promiseId, data)
    }

    @JavascriptInterface
    fun executeNativeCommandByNameWithArguments(command: String, data: String, shouldSurroundWithQuotes: Boolean = true) {
        // Intentionally does nothing.
    }

    private val resolvePromiseCallbacks: (id: String, data: String?, shouldSurroundWithQuotes: Boolean) -> Unit = { id, data, shouldSurroundWithQuotes ->
        MainScope().launch {
            // The id is always quoted; data is quoted only when shouldSurroundWithQuotes is true,
            // so unquoted data is inserted as a raw JavaScript expression.
            webView.evaluateJavascript("window.SPBridge.resolvePromiseById(${escapeJavaScriptFunctionParameter(id, true)}, ${escapeJavaScriptFunctionParameter(data, shouldSurroundWithQuotes)})".trimIndent(), { })
        }
    }

    private val rejectPromiseCallbacks: (id: String, data: String?, shouldSurroundWithQuotes: Boolean) -> Unit = { id, data, shouldSurroundWithQuotes ->
        MainScope().launch {
            webView.evaluateJavascript("window.SPBridge.rejectPromiseById(${escapeJavaScriptFunctionParameter(id, true)}, ${escapeJavaScriptFunctionParameter(data, shouldSurroundWithQuotes)})".trimIndent(), { })
        }
    }
}
