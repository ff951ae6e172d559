/*
 * Lets page JavaScript call back into Kotlin listeners. Each registration derives a key from the
 * caller's script builder and files the listener in one of three maps by result shape. It then
 * evaluates a script that hands the page an arrow function calling
 * window.NativeCallbackListenerResolver.resolveCallback with that key. resolveCallback, exposed by
 * initialise, moves to the main thread and dispatches to whichever map holds the key. initialise
 * must run before any registration because webView is lateinit.
 */
package com.elrilio.shared.webview

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elrilio.shared.utils.jsonWithIgnoreUnknownKeys
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer

@Suppress("EXPERIMENTAL_API_USAGE")
class WebViewListenerToNativeListenerResolver : WebViewClient(), IWebViewListener {
    override lateinit var webView: WebView

    /**
     * resolveCallback checks the three maps in this order, so a key present in several of them
     * only reaches the no-argument listener. Listeners stay registered and fire on every call.
     */
    private val callbackListenersWithUnit: MutableMap<String, () -> Unit> = mutableMapOf()
    private val callbackListenersWithString: MutableMap<String, (String) -> Unit> = mutableMapOf()
    private val callbackListenersWithObject: MutableMap<String, (String) -> Unit> = mutableMapOf()

    fun registerWebViewToNativeCallback(
        callbackFunction: (Any) -> String,
        expectedCallbackResult: () -> Unit,
    ) {
        // The key is whatever callbackFunction returns for an empty string: a builder mapping x to
        // "onReady($x)" gives the key "onReady()". Registering the same key again replaces the
        // earlier listener.
        val callbackId = callbackFunction("")
        callbackListenersWithUnit.remove(callbackId)
        callbackListenersWithUnit[callbackId] = expectedCallbackResult

        val callbackExecutionMethod = "() => { window.$NATIVE_CALLBACK_NAMESPACE.resolveCallback(\"$callbackId\", null) }"
        webView.evaluateJavascript(callbackFunction(callbackExecutionMethod), null)
    }

    fun registerWebViewToNativeCallback(
        callbackFunction: (Any) -> String,
        expectedCallbackResult: (String) -> Unit,
    ) {
        val callbackId = callbackFunction("")
        callbackListenersWithString.remove(callbackId)
        callbackListenersWithString[callbackId] = expectedCallbackResult

        val callbackExecutionMethod = "(result) => { window.$NATIVE_CALLBACK_NAMESPACE.resolveCallback(\"$callbackId\", result) }"
        webView.evaluateJavascript(callbackFunction(callbackExecutionMethod), null)
    }

    fun <T>registerWebViewToNativeCallback(
        callbackFunction: (Any) -> String,
        expectedCallbackResult: (T) -> Unit,
        serializer: KSerializer<T>,
    ) {
        val callbackId = callbackFunction("")
        callbackListenersWithObject.remove(callbackId)

        // The page side stringifies the result, and this side decodes it with the given
        // serializer, ignoring unknown keys.
        callbackListenersWithObject[callbackId] = { jsonString ->
            println(jsonString)
            val t = jsonWithIgnoreUnknownKeys.decodeFromString(serializer, jsonString)
            expectedCallbackResult(t)
        }

        val callbackExecutionMethod =
            "(result) => { window.$NATIVE_CALLBACK_NAMESPACE.resolveCallback(\"$callbackId\", JSON.stringify(result)) }"
        webView.evaluateJavascript(callbackFunction(callbackExecutionMethod), null)
    }

    private fun resolveCallbackListenerWithString(id: String, result: String) {
        val callback = callbackListenersWithString[id]
        callback?.invoke(result)
    }

    private fun resolveCallbackListenerWithUnit(id: String) {
        val callback = callbackListenersWithUnit[id]
        callback?.invoke()
    }

    private fun resolveCallbackObjectWithObject(id: String, result: String) {
        val callback = callbackListenersWithObject[id]
        callback?.invoke(result)
    }


    companion object {
        const val NATIVE_CALLBACK_NAMESPACE = "NativeCallbackListenerResolver"
    }

    fun initialise(webView: WebView) {
        this.webView = webView
        // Exposes resolveCallback to pages as window.NativeCallbackListenerResolver.
        webView.addJavascriptInterface(this, NATIVE_CALLBACK_NAMESPACE)
    }

    /**
     * Called on a WebView background thread, so listeners are run through MainScope on the main
     * thread. A null result becomes an empty string, and an unknown key does nothing.
     */
    @JavascriptInterface
    fun resolveCallback(callbackId: String, result: String?) {
            MainScope().launch {
                when {
                    callbackListenersWithUnit.containsKey(callbackId) -> resolveCallbackListenerWithUnit(callbackId)
                    callbackListenersWithString.containsKey(callbackId) -> resolveCallbackListenerWithString(callbackId, result ?: "")
                    callbackListenersWithObject.containsKey(callbackId) -> resolveCallbackObjectWithObject(callbackId, result ?: "")
                }
            }
        }
}
