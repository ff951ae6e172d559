/*
 * Base for native command handlers that report promise outcomes through listeners installed by
 * AdapterGroup. Both methods switch to the main thread before calling the listener. If the
 * listener is unset, nothing happens.
 */
package com.elrilio.shared.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class Adapter : IAdapter {
    var promiseResolveListener: ((String, String?, Boolean) -> Unit)? = null

    var promiseRejectListener: ((String, String?, Boolean) -> Unit)? = null

    suspend fun resolvePromise(promiseId: String, result: String?, shouldSurroundWithQuotes: Boolean = true) =
        withContext(Dispatchers.Main) {
            promiseResolveListener?.invoke(promiseId, result, shouldSurroundWithQuotes)
        }

    suspend fun rejectPromise(promiseId: String, errorMessage: String, shouldSurroundWithQuotes: Boolean = true) =
        withContext(Dispatchers.Main) {
            promiseRejectListener?.invoke(promiseId, errorMessage, shouldSurroundWithQuotes)
        }
}
