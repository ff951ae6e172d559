/*
 * Runs an unlock of the vault with a master password and reports the outcome to the callback,
 * always switching to the unlocker's main dispatcher first. If no vault exists it reports
 * VAULT_DOES_NOT_EXIST and returns early. Otherwise it awaits unlockVaultSuspend and sends a
 * success result to onSuccess or a failure result to onError.
 */
package app.vault.unlock

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlinx.coroutines.withContext
import callbacks.UnlockCallback
import app.vault5.VaultResult

class UnlockVaultContinuation(
    private val unlocker: AlteFenUnlockImpl,
    private val masterPassword: String,
    private val callback: UnlockCallback
) {
    suspend fun run() {
        unlocker.log.info("EVRATO-Vault Unlock vault API is called with master password")
        // The early return means unlockVaultSuspend is never attempted when the store has no
        // vault.
        if (unlocker.vaultStore.doesVaultExist() == false) {
            withContext(unlocker.mainDispatcher) {
                callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
            }
            return
        }
        // A result that is neither success nor failure falls into the empty branch, so the
        // callback is never invoked for it.
        when(val result = unlocker.unlockVaultSuspend(masterPassword)) {
            is VaultResult.SuccessResult -> {
                withContext(unlocker.mainDispatcher) {
                    callback.onSuccess()
                }
                unlocker.log.info("EVRATO-Vault Unlock vault API is successfully completed.")
            }
            is VaultResult.FailureResult -> {
                withContext(unlocker.mainDispatcher) {
                    callback.onError(result.error)
                }
            }
            else -> {}
        }
    }
}
