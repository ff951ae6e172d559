/*
 * Answers the logout command from JavaScript by resolving its promise on the IO dispatcher, then
 * running the callback the owner assigned.
 */
package com.elrilio.shared.adapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceAdapter : Adapter() {
    override val commandsToHandle: ArrayList<String> get() = arrayListOf(ON_LOGOUT)

    override suspend fun handleCommands(command: String, promiseId: String, data: String) {
        withContext(Dispatchers.IO) {
            try {
                if (command == ON_LOGOUT) {
                    resolvePromise(promiseId, null)
                    onLogoutCallback.invoke()
                }
            } catch (e: Exception) {
                rejectPromise(
                    promiseId = promiseId,
                    errorMessage = "$command ServiceAdapterError: ${e.message}",
                )
            }
        }
    }

    companion object {
        private const val ON_LOGOUT = "onLogout"
    }

    /**
     * Must be assigned before an onLogout command arrives; reading it unassigned throws, which the
     * catch turns into a rejection message.
     */
    lateinit var onLogoutCallback: () -> Unit
}
