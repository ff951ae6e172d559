/*
 * Reads whether the vault is unlocked on the caller's context, then switches to the main
 * dispatcher to report the result to the listener.
 */
package app.altefen

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityIsVaultUnlockedError
import kotlinx.coroutines.withContext
import app.vaultlisteners.IsVaultUnlockedListener

internal class IsVaultUnlockedContinuation(private val utilities: VaultUserAccountImpl,
                                           private val callback: IsVaultUnlockedListener) {
    suspend fun run() {
        val isVaultUnlocked = utilities.isVaultUnlocked()
        withContext(utilities.mainDispatcher) {
            // A null result means the query failed; it is reported as IS_VAULT_UNLOCKED_API_ERROR
            // with no cause attached, while true and false both go to onSuccess.
            if (isVaultUnlocked == null) {
                callback.onError(
                    SdkDVSecurityIsVaultUnlockedError(
                        SdkDVSecurityIsVaultUnlockedError.ErrorCode.IS_VAULT_UNLOCKED_API_ERROR,
                        null
                    )
                )
            } else if (isVaultUnlocked){
                callback.onSuccess(isVaultUnlocked)
            } else {
                callback.onSuccess(isVaultUnlocked)
            }
        }
    }

}
