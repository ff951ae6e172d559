/*
 * Coordinates vault locking and unlocking around a shared mutex and a containerState flow of
 * LockState values. Unlock error codes map to UnlockVerdict cases, and offlineWaitTimeout bounds
 * how long the state stays in OFFLINE_WAIT.
 */
package app.vault2

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import error.handling.ErrorHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import status.UnlockVerdict

class VaultManager {

    /**
     * user_not_found and sign_up_required both give NotFound; null or other codes give Failed with
     * the exception.
     */
    private object UnlockErrorMapper : ErrorHandler<UnlockVerdict> {
        override suspend fun handleError(badTa: String?, exception: Throwable): UnlockVerdict {
            return when (badTa) {
                "user_not_found" -> UnlockVerdict.Account.NotFound
                "network_offline" -> UnlockVerdict.Unreachable.Offline
                "unauthorized" -> UnlockVerdict.Account.Unauthorized
                "sign_up_required" -> UnlockVerdict.Account.NotFound
                else -> UnlockVerdict.Failed(exception)
            }
        }
    }

    private suspend fun offlineWaitTimeout() {
        // A state still waiting for the network when the timeout runs out is marked as timed out.
        withTimeoutOrNull(TIMEOUT) {
            // On timeout withTimeoutOrNull yields null, and the update then changes the state only
            // if it is still OFFLINE_WAIT, so a concurrent change is kept.
            containerState.first { it != LockState.OFFLINE_WAIT }
        } ?: containerState.update { state ->
            if (state == LockState.OFFLINE_WAIT) LockState.OFFLINE_TIMED_OUT else state
        }
    }

    private suspend fun mutexedReconnect() {
        // Statistics are logged after the lock is released, so logging never holds the mutex.
        mutex.withLock { lockVault() }
        logDocumentStatistics()
    }

    private suspend fun unlockVaultCoroutine(
        sdk: IPasswordManagerSDK,
        name: String,
    ) {
        sdk.userService.unlockVault(name, false)
    }
}
