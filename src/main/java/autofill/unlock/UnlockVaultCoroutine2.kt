/*
 * Unlocks the vault with a master password and can first register biometrics. Password checks
 * mirror the plain unlock path, and the same three error codes stop the run early. When `info` is
 * non-null, the callback-based `registerBiometric` is turned into a suspending call, and any error
 * it reports ends the run. The vault is then unlocked through `UnlockVaultCoroutine3`. If
 * unlocking fails after a biometric registration, the stored master password is deleted before
 * `UNLOCK_VAULT_API_FAILED` is reported.
 */
package autofill.unlock

import app.altefen.VaultErrorCode
import callbacks.BiometricRegistrationCallback
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

internal class UnlockVaultCoroutine2(
    private val facade: AutofillVaultFacade,
    private val password: String,
    private val callback: UnlockCallback,
    private val info: SdkDVSecurityBiometricInfo?,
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

        // Registration resumes with null on success, or with the reported error
        val biometricRegisterSdkError = info?.let { biometricInfo ->
            suspendCoroutine<SdkDVSecurityError?> { continuation ->
                facade.passwordManager.registerBiometric(
                    password,
                    biometricInfo,
                    object : BiometricRegistrationCallback {
                        // Resuming with null tells the code below that registration succeeded.
                        override fun onSuccess() {
                            continuation.resume(null)
                        }

                        // Resuming with the error makes the non-null branch below report it and
                        // skip unlocking.
                        override fun onError(error: SdkDVSecurityError) {
                            continuation.resume(error)
                        }
                    }
                )
            }
        }

        // Stays null both when `info` is null and when registration succeeded, so only a reported
        // registration error stops the run here.
        if (biometricRegisterSdkError != null) {
            withContext(facade.mainDispatcher) {
                callback.onError(biometricRegisterSdkError)
            }
            return
        }

        // Runs only after registration succeeded or was skipped.
        val successUnlock = withContext(
            facade.scope.coroutineContext,
            UnlockVaultCoroutine3(facade, password)
        )

        if (successUnlock) {
            withContext(facade.mainDispatcher) {
                callback.onSuccess()
            }
        } else {
            // Reaching this point with a non-null `info` means registration succeeded, so the
            // failed unlock undoes it by deleting the master password.
            if (info != null) {
                facade.userAccountRepository.deleteMasterPassword()
            }

            withContext(facade.mainDispatcher) {
                callback.onError(SdkDVSecurityError.UNLOCK_VAULT_API_FAILED)
            }
        }
    }
}
