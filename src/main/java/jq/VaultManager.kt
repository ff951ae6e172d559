/*
 * Exposes vault status checks and logout as cold flows that each emit a loading state, then one
 * result. A shared mutex runs the SDK work of all three flows one at a time across collectors, and
 * the loading state is emitted before the lock is taken. Exceptions caught by runCatching go to
 * toResource with a lambda that maps an error code and throwable to an outcome.
 */
package jq

import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import app.result.ResourceState
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import auth2.VaultState
import app.status3.LogoutOutcome
import app.status3.Outcome

internal class VaultManager(private val sdk: IPasswordManagerSDK) {

    /**
     * Kotlin's Mutex is not reentrant, so code inside a locked block must not collect another of
     * these flows.
     */
    private val mutex = Mutex()

    /**
     * The flow is cold, so each collection runs the check again.
     */
    fun vaultState() = flow {
        emit(ResourceState.LoadingState())
        val resource = mutex.withLock {
            runCatching {
                // The created check comes first, so a vault that does not exist reports Missing
                // and its unlock status is never queried.
                val state = when {
                    !isVaultCreated() -> VaultState.Missing
                    isVaultUnlocked() -> VaultState.Unlocked
                    else -> VaultState.Locked
                }
                ResourceState.SuccessState(state)
            }.toResource { _, throwable -> throwable }
        }
        emit(resource)
    }

    fun vaultUnlockedStatus() = flow {
        emit(ResourceState.LoadingState())
        val resource = mutex.withLock {
            runCatching {
                if (!isVaultCreated()) {
                    // No vault to unlock
                    ResourceState.ErrorState(Outcome.Missing.Absent)
                } else {
                    ResourceState.SuccessState(withSdk { sdk -> sdk.userService.isVaultUnlocked() })
                }
            }.toResource { code, throwable ->
                // Map SDK error codes to unlock-status errors
                if (code == "network_offline") {
                    Outcome.Blocked.Offline
                } else {
                    Outcome.Faulted(throwable)
                }
            }
        }
        emit(resource)
    }

    fun logout() = flow {
        emit(ResourceState.LoadingState())
        val resource = mutex.withLock {
            runCatching {
                ResourceState.SuccessState(withSdk { sdk -> sdk.userService.logout(false) })
            }.toResource { code, throwable ->
                // Map SDK error codes to logout errors
                if (code == "user_not_found") {
                    LogoutOutcome.UserMissing.NotFound
                } else if (code == "network_offline") {
                    LogoutOutcome.Blocked.Offline
                } else {
                    LogoutOutcome.Faulted(throwable)
                }
            }
        }
        emit(resource)
    }
}
