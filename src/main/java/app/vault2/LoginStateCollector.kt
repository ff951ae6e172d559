/*
 * Watches the vault manager's session state and re-registers the password manager SDK listeners
 * each time it emits. The state is negated before it reaches ListenerSetupCollector, which treats
 * the negated value as loggedOut. True installs the debug log, data sync, login and logout
 * listeners, while false swaps the data sync listener to onSyncError. An exception during
 * registration is logged and reported to telemetry as a failed "set_listeners" call instead of
 * being rethrown.
 */
package app.vault2

import logging.Logger2
import app.status3.ManagerFailure
import app.telemetry3.VaultCallTelemetry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class LoginStateCollector(private val vaultManager: VaultManager) {

    suspend fun collect() {
        // Because of the negation, a false session state arrives as loggedOut = true; collect
        // returns only when the flow completes or the coroutine is cancelled.
        vaultManager.sessionState.state.map { !it }
            .collect(ListenerSetupCollector(vaultManager))
    }

    class ListenerSetupCollector(private val manager: VaultManager) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            applyListeners(loggedOut = value)
        }

        private suspend fun applyListeners(loggedOut: Boolean) {
            try {
                if (loggedOut) {
                    manager.passwordManagerSdk.setOnDebugLogListener(manager.onMessage)
                    manager.passwordManagerSdk.userService.setDataSyncListener(manager.onSyncCompleted)
                    manager.passwordManagerSdk.userService.setOnLoginListener {
                        manager.unlockEvents.b(it)
                    }
                    manager.passwordManagerSdk.userService.setOnLogoutListener {
                        manager.syncEvents.b(Unit)
                    }
                } else {
                    // Only the data sync listener is replaced here, so the other listeners stay as
                    // they were last set.
                    manager.passwordManagerSdk.userService.setDataSyncListener(manager.onSyncError)
                }
            } catch (throwable: Exception) {
                Logger2.d("W", "VaultManager", "Failed to set SPSDK listeners")
                VaultCallTelemetry.CallEvent.sendWithError(
                    app.telemetry3.CallEvent("set_listeners", false),
                    ManagerFailure.fromThrowable(throwable)
                )
            }
        }
    }
}
