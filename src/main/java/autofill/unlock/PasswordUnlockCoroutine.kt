/*
 * Checks the master password against the vault and then unlocks it, reporting the outcome through
 * the given callback. The result of `facade.utilities.findEntry` is checked first, and three known
 * error codes end the run with the matching SDK error. Any other code lets the unlock proceed. The
 * unlock runs as `UnlockVaultCoroutine3` in the facade scope's context. Its Boolean result picks
 * `onSuccess` or `UNLOCK_VAULT_API_FAILED`, delivered on the main dispatcher.
 */
package autofill.unlock

import app.altefen.VaultErrorCode
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlinx.coroutines.withContext

internal class PasswordUnlockCoroutine(
    private val facade: AutofillVaultFacade,
    private val password: String,
    private val callback: UnlockCallback
) {
    suspend fun run() {
        val unlockErrorMasterPw = facade.utilities.findEntry(password)
        if (unlockErrorMasterPw == VaultErrorCode.DOES_VAULT_EXIST_API_FAILED) {
            callback.onError(SdkDVSecurityError.DOES_VAULT_EXIST_API_FAILED)
            return
        } else if (unlockErrorMasterPw == VaultErrorCode.MASTER_PASSWORD_TOO_SHORT) {
            withContext(facade.mainDispatcher) {
                callback.onError(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT)
            }
            return
        } else if (unlockErrorMasterPw == VaultErrorCode.VAULT_DOES_NOT_EXIST) {
            withContext(facade.mainDispatcher) {
                callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
            }
            return
        }

        // This suspends until the unlock block finishes, so the callback below always sees its
        // final Boolean.
        val successUnlock = withContext(
            facade.scope.coroutineContext,
            UnlockVaultCoroutine3(facade, password)
        )

        if (successUnlock) {
            withContext(facade.mainDispatcher) {
                callback.onSuccess()
            }
        } else {
            withContext(facade.mainDispatcher) {
                callback.onError(SdkDVSecurityError.UNLOCK_VAULT_API_FAILED)
            }
        }
    }
}
