/*
 * Routes a web-side command to the first registered adapter that accepts it and runs that
 * adapter's suspend handler in a main-thread coroutine. initializeAdapters must run first so that
 * adapters exist and carry the listeners.
 */
package com.elrilio.shared.adapter

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AdapterGroup {
    private val adapters = ArrayList<Adapter>()
    private var rejectPromiseCallbacks: ((String, String?, Boolean) -> Unit)? = null

    fun handleAdapterCommands(command: String, promiseId: String, data: String) {
        for(adapter in adapters) {
            if(adapter.shouldHandleCommand(command)) {
                MainScope().launch {
                    adapter.handleCommands(command, promiseId, data)
                }
                // Returning after the first match means that if two adapters list the same
                // command, only the earlier-registered one handles it.
                return
            }
        }
        // No adapter matched, which includes the case where none are registered, so the promise is
        // rejected at once.
        rejectPromiseCallbacks?.invoke(promiseId, "Native call $command not found in any adapter.", true)
    }

    fun initializeAdapters(adaptersToInitialize: ArrayList<Adapter>, resolveListener: ((String, String?, Boolean) -> Unit)?, rejectListener: ((String, String?, Boolean) -> Unit)?) {
        // Adapters are appended, so a second call keeps the earlier ones, while the listeners on
        // all of them are overwritten.
        adapters.addAll(adaptersToInitialize)
        this.rejectPromiseCallbacks = rejectListener
        for(adapter in adapters) {
            adapter.promiseResolveListener = resolveListener
            adapter.promiseRejectListener = rejectListener
        }
    }
}
