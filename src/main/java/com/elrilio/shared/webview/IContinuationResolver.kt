/*
 * Runs JavaScript in a WebView and suspends the caller until the page reports back through
 * window.NativePromiseResolver. handleCreatingOfContinuations does the setup on the main thread.
 * It pairs a random UUID with the suspended continuation and wraps the script so that its promise
 * outcome calls back with that UUID. resolveContinuation, fed by that callback, finds the pair,
 * resumes it with the data or a deserialized exception, and drops it.
 */
package com.elrilio.shared.webview

import android.webkit.WebView
import com.elrilio.shared.exceptions.deserializeException
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface IContinuationResolver {
    /**
     * Pending calls keyed by UUID. An entry lives from evaluation until its first resolve or
     * reject.
     */
    val continuations: ArrayList<Pair<String, Continuation<String?>>>
    var webView: WebView

    suspend fun createContinuation(
        functionToExecute: String,
        isSynchronousMethod: Boolean = false
    ): String? = withContext(Dispatchers.Main) {
        handleCreatingOfContinuations(functionToExecute, isSynchronousMethod)
    }

    /**
     * Returns false for an unknown or already resolved id, so a repeated callback for the same id
     * is ignored.
     */
    suspend fun resolveContinuation(id: String, error: Boolean, data: String?): Boolean {
        val continuation = continuations.find {
            it.first == id
        }

        if (continuation != null) {
            if (error) {
                continuation.second.resumeWithException(deserializeException(data))
                continuations.remove(continuation)
                return true
            }
            continuation.second.resume(data)
            continuations.remove(continuation)
            return true
        }
        return false
    }

    /**
     * Turns a plain expression into a promise so that .then can be chained: "1+1" becomes an async
     * arrow call resolving to 2, which the handler stringifies to "2".
     */
    private fun wrapSynchronousFunction(functionString: String): String {
        return "(async () => { return $functionString } )()"
    }


    /**
     * Without isSynchronousMethod the script must already evaluate to a promise. String results
     * are forwarded as they are, and anything else goes through JSON.stringify.
     */
    private fun wrapWithNativePromiseHandling(functionToExecute: String, promiseId: String): String {
        return StringBuilder(functionToExecute)
            .append(
                """.then((data) => {
                 if(typeof data === "string"){
                    window.NativePromiseResolver.resolveNativePromise('$promiseId', data)
                    return
                 }
                 window.NativePromiseResolver.resolveNativePromise('$promiseId',JSON.stringify(data))
                 })""".trimIndent()
            )
            .append(
                """.catch((err) => {
                    console.error("Native promise was not resolved", err)
                    console.error("Additional data from error:", err.additionalData?.message)

                    window.NativePromiseResolver.rejectNativePromise('$promiseId', JSON.stringify(err))
                    })""".trimIndent()
            )
            .toString()
    }

    private suspend fun handleCreatingOfContinuations(functionToExecute: String, isSynchronousMethod: Boolean): String? =
        withContext(Dispatchers.Main) {
            suspendCoroutine { cont ->
                val runPromiseId = UUID.randomUUID().toString()
                // Stored before evaluation so that a callback arriving right away can find its
                // continuation.
                continuations.add(runPromiseId to cont)
                val functionWithCallbackHandling =
                    if (isSynchronousMethod) wrapSynchronousFunction(functionToExecute) else functionToExecute
                val functionToExecuteFullString = wrapWithNativePromiseHandling(functionWithCallbackHandling, runPromiseId)
                webView.evaluateJavascript(functionToExecuteFullString, null)
            }
        }
}
