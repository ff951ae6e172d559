package spsdk

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray

/**
 * Stand-in for the password manager's web SDK: the page assets/webapp/index.html that
 * com.elrilio.sdk.PasswordManagerSDK loads into its WebView, whose script bundle defines
 * window.SPSDK and window.SPBridge. Neither the bundle nor a JavaScript engine can be had here, so
 * this page takes each script that the program evaluates in the WebView, runs the SDK call that it
 * names against a local vault (WebSdkVault) on a thread of its own, and answers through the
 * JavaScript interfaces that the program adds to the WebView, as the bundle does:
 * window.NativePromiseResolver for results, window.NativeCallbackListenerResolver for listeners and
 * window.Android for storage, which the program's adapters keep in SQLite and shared preferences.
 * The host of the WebView (under Robolectric, a WebView shadow) makes one page per WebView when it
 * loads the start page, and hands it every script evaluated there.
 */
class WebSdkPage(private val javascriptInterfaces: (String) -> Any?) {
    private val pageThread = Executors.newSingleThreadExecutor { Thread(it, "web-sdk").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val nativeAnswers = ConcurrentHashMap<String, CompletableFuture<String?>>()
    private val listeners = ConcurrentHashMap<String, Listener>()
    private val vault = WebSdkVault(this)

    private class Listener(val callbackId: String, val argument: String)

    private class Call(val path: List<String>, val arguments: JsonArray)

    /** Runs a script evaluated in the WebView; the callback gets the script's value, as WebView's does. */
    fun evaluate(script: String, callback: ValueCallback<String>?) {
        val text = script.trim()
        when {
            text.startsWith(BRIDGE) -> answerNativeCall(text)
            text.contains("$LISTENER_RESOLVER.resolveCallback(") -> registerListener(text)
            else -> {
                val promiseId = PROMISE_ID.find(text)?.groupValues?.get(1)
                val call = parseCall(text)
                if (promiseId != null && call != null) pageThread.execute { run(promiseId, call) }
            }
        }
        if (callback != null) mainHandler.post { callback.onReceiveValue("null") }
    }

    private fun run(promiseId: String, call: Call) {
        try {
            val result = vault.call(call.path, call.arguments)
            callInterface(PROMISE_RESOLVER, "resolveNativePromise", promiseId, wire(result))
        } catch (error: SdkError) {
            callInterface(PROMISE_RESOLVER, "rejectNativePromise", promiseId, error.toJson())
        } catch (error: Exception) {
            callInterface(PROMISE_RESOLVER, "rejectNativePromise", promiseId, SdkError("unknown_error", error.toString()).toJson())
        }
    }

    /**
     * Runs a command of window.Android (the program's NativeCallbackResolver and its adapters) and
     * waits for the answer that comes back through window.SPBridge. Called on the page's thread.
     */
    internal fun native(command: String, data: JsonObject): String? {
        val id = UUID.randomUUID().toString()
        val answer = CompletableFuture<String?>()
        nativeAnswers[id] = answer
        try {
            callInterface("Android", "executePromiseCommand", command, id, data.toString())
            return answer.get(NATIVE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (failed: ExecutionException) {
            throw SdkError("storage_operation_failed", failed.cause?.message ?: command)
        } catch (late: TimeoutException) {
            throw SdkError("storage_operation_failed", "$command got no answer")
        } finally {
            nativeAnswers.remove(id)
        }
    }

    /** Calls the listener that the program registered for an SDK listener setter, if any. */
    internal fun fire(setter: String, value: JsonElement?) {
        val listener = listeners[setter] ?: return
        val argument = when (listener.argument) {
            "JSON.stringify(result)" -> value?.toString()
            "result" -> wire(value)
            else -> null
        }
        callInterface(LISTENER_RESOLVER, "resolveCallback", listener.callbackId, argument)
    }

    /** window.SPBridge.resolvePromiseById(id, data) or rejectPromiseById(id, data). */
    private fun answerNativeCall(script: String) {
        val open = script.indexOf('(')
        val argumentsText = script.substring(open + 1, closingParenthesis(script, open)).trim()
        val idEnd = closingQuote(argumentsText, 0)
        val id = unquote(argumentsText.substring(0, idEnd + 1))
        val data = argumentsText.substring(idEnd + 1).trim().removePrefix(",").trim()
        val value = when {
            data == "null" -> null
            data.startsWith("\"") || data.startsWith("'") -> unquote(data)
            else -> data
        }
        val answer = nativeAnswers[id] ?: return
        if (script.startsWith("$BRIDGE.resolvePromiseById")) {
            answer.complete(value)
        } else {
            answer.completeExceptionally(IllegalStateException(value))
        }
    }

    /** window.SPSDK.default.<service>.set<Name>Listener((result) => { ...resolveCallback("<id>", <argument>) }) */
    private fun registerListener(script: String) {
        val setter = script.removePrefix(SDK).substringBefore('(').substringAfterLast('.')
        val match = LISTENER_CALL.find(script) ?: return
        listeners[setter] = Listener(match.groupValues[1], match.groupValues[2].trim())
    }

    private fun parseCall(script: String): Call? {
        val start = script.indexOf(SDK)
        if (start < 0) return null
        val open = script.indexOf('(', start)
        val path = script.substring(start + SDK.length, open).split('.')
        val argumentsText = script.substring(open + 1, closingParenthesis(script, open))
        val arguments = try {
            Json.parseToJsonElement("[$argumentsText]").jsonArray
        } catch (notJson: Exception) {
            JsonArray(listOf(JsonPrimitive(argumentsText.trim())))
        }
        return Call(path, arguments)
    }

    private fun callInterface(name: String, method: String, vararg arguments: String?) {
        val target = javascriptInterfaces(name) ?: return
        target.javaClass.methods
            .firstOrNull { it.name == method && it.parameterCount == arguments.size && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?.invoke(target, *arguments)
    }

    private companion object {
        const val SDK = "window.SPSDK.default."
        const val BRIDGE = "window.SPBridge"
        const val PROMISE_RESOLVER = "NativePromiseResolver"
        const val LISTENER_RESOLVER = "NativeCallbackListenerResolver"
        const val NATIVE_TIMEOUT_SECONDS = 30L
        val PROMISE_ID = Regex("""resolveNativePromise\('([^']+)'""")
        val LISTENER_CALL = Regex("""resolveCallback\("((?:[^"\\]|\\.)*)",\s*([^)]*)\)""")

        /** What a resolved value becomes on its way to Java: strings as they are, other values as JSON, undefined as null. */
        fun wire(value: JsonElement?): String? = when {
            value == null -> null
            value is JsonPrimitive && value.isString -> value.content
            else -> value.toString()
        }

        fun closingParenthesis(text: String, open: Int): Int {
            var depth = 0
            var index = open
            while (index < text.length) {
                when (text[index]) {
                    '"', '\'' -> index = closingQuote(text, index)
                    '(' -> depth++
                    ')' -> if (--depth == 0) return index
                }
                index++
            }
            return text.length
        }

        fun closingQuote(text: String, open: Int): Int {
            var index = open + 1
            while (index < text.length && text[index] != text[open]) {
                if (text[index] == '\\') index++
                index++
            }
            return index
        }

        fun unquote(literal: String): String {
            val body = literal.substring(1, literal.length - 1)
            val out = StringBuilder()
            var index = 0
            while (index < body.length) {
                val char = body[index]
                if (char == '\\' && index + 1 < body.length) {
                    index++
                    out.append(
                        when (body[index]) {
                            'n' -> '\n'
                            'r' -> '\r'
                            'b' -> '\b'
                            't' -> '\t'
                            else -> body[index]
                        }
                    )
                } else {
                    out.append(char)
                }
                index++
            }
            return out.toString()
        }
    }
}

/** An error as the web SDK rejects it: the program reads name, message and code. */
class SdkError(val code: String, override val message: String, private val status: Int = 0) : Exception(message) {
    fun toJson(): String = JsonObject(
        mapOf(
            "name" to JsonPrimitive("PasswordManagerError"),
            "message" to JsonPrimitive(message),
            "code" to JsonPrimitive(code),
            "status" to JsonPrimitive(status),
        )
    ).toString()
}
