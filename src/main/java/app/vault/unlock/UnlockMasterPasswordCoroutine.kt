/*
 * Unlocks the vault with a master password as a coroutine block and reports the outcome to an
 * UnlockCallback. The owner supplies the vault store, session, dispatcher, logger and managers.
 * The block first sorts the password through the store and may unlock at once. It then registers
 * biometrics when info is given, checks the vault state and unlocks. Most callback calls are
 * switched to the owner's main dispatcher through small private block classes, and a failed unlock
 * deletes the stored master password before the error is reported.
 */
package app.vault.unlock

import app.altefen.VaultErrorCode
import app.vault5.VaultResult
import callbacks.BiometricRegistrationCallback
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the suspend function type that takes a CoroutineScope, so an instance fits where a
 * scope-receiver block is expected, such as a launcher or withContext; a null biometricInfo skips
 * registration.
 */
class UnlockMasterPasswordCoroutine(
    private val owner: AlteFenUnlockImpl,
    private val masterPassword: String,
    private val callback: UnlockCallback,
    private val biometricInfo: SdkDVSecurityBiometricInfo?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each early return ends the flow after one error report; the later steps run only after the
     * VAULT_ALREADY_PRESENT success path or for codes that fall to else.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.log.info("EVRATO-Vault Unlock vault API is called with master password")
        // findEntry yields a VaultErrorCode; any code other than the four listed reaches else and
        // goes on to biometric registration.
        when (owner.vaultStore.findEntry(masterPassword)) {
            // This error is reported on the current context, without switching to the main
            // dispatcher.
            VaultErrorCode.DOES_VAULT_EXIST_API_FAILED -> {
                callback.onError(SdkDVSecurityError.DOES_VAULT_EXIST_API_FAILED)
                return
            }
            VaultErrorCode.MASTER_PASSWORD_TOO_SHORT -> {
                withContext(
                    owner.mainDispatcher, PasswordTooShortNotifier(callback)
                )
                return
            }
            VaultErrorCode.VAULT_DOES_NOT_EXIST -> {
                withContext(
                    owner.mainDispatcher, VaultMissingNotifier(callback)
                )
                return
            }
            VaultErrorCode.VAULT_ALREADY_PRESENT -> {
                when (val result = owner.unlockVaultSuspend(masterPassword)) {
                    is VaultResult.SuccessResult -> {
                        withContext(
                            owner.mainDispatcher, UnlockSuccessNotifier(callback)
                        )
                        owner.breachAlertManager.warmUpBreachAlertCache()
                    }
                    is VaultResult.FailureResult -> {
                        owner.masterPasswordRetriever.deleteMasterPassword()
                        withContext(
                            owner.mainDispatcher, UnlockFailureNotifier(callback, result.error)
                        )
                        return
                    }
                }
            }
            else -> Unit
        }
        // suspendCoroutine parks the block until the adapter or the null branch resumes it; a
        // second resume of the same continuation throws IllegalStateException, so the registration
        // API may call back at most once.
        val biometricError = suspendCoroutine<SdkDVSecurityError?> { continuation ->
            biometricInfo?.let {
                owner.vaultSession.registerBiometrics(
                    masterPassword, it, UnlockCallbackAdapter(continuation)
                )
            }
            // Without biometric info there is nothing to register, so go on without an error.
            if (biometricInfo == null) continuation.resume(null)
        }
        // A non-null value is the error handed to the adapter's onError; it goes to the callback
        // and the unlock below is not tried.
        if (biometricError != null) {
            withContext(
                owner.mainDispatcher, UnlockErrorNotifier(callback, biometricError)
            )
            return
        }
        // The vault check is skipped only when the first status is explicitly false.
        if (owner.vaultStore.isUserAuthenticated() != false && !owner.vaultStore.isVaultCreated()) {
            // Reached when the authentication status is true or null and no vault is created; for
            // example, status null with isVaultCreated false reports INTERNAL_ERROR.
            withContext(
                owner.mainDispatcher, InternalErrorNotifier(callback)
            )
            return
        }
        // Only the two VaultResult shapes are handled: success reports onSuccess, and failure
        // reports result.error after the stored master password is deleted.
        when (val result = owner.unlockVaultSuspend(masterPassword)) {
            is VaultResult.SuccessResult -> {
                withContext(
                    owner.mainDispatcher, UnlockSuccessCompletion(callback)
                )
                // Runs on the caller's context once withContext returns, not on the main
                // dispatcher, and only after the callback has been told of success.
                owner.breachAlertManager.warmUpBreachAlertCache()
                owner.log.info("EVRATO-Vault Unlock vault is successfully completed.")
            }
            is VaultResult.FailureResult -> {
                owner.masterPasswordRetriever.deleteMasterPassword()
                withContext(
                    owner.mainDispatcher, UnlockFailureCompletion(callback, result.error)
                )
            }
        }
    }

    /**
     * Like every private block class below it, this ignores its scope and makes a single callback
     * call, here with the fixed MASTER_PASSWORD_TOO_SHORT error.
     */
    private class PasswordTooShortNotifier(private val callback: UnlockCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT)
        }
    }

    private class VaultMissingNotifier(private val callback: UnlockCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
        }
    }

    private class UnlockSuccessNotifier(private val callback: UnlockCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onSuccess()
        }
    }

    private class UnlockFailureNotifier(
        private val callback: UnlockCallback, private val error: SdkDVSecurityError
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(error)
        }
    }

    private class UnlockErrorNotifier(
        private val callback: UnlockCallback, private val error: SdkDVSecurityError
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(error)
        }
    }

    private class InternalErrorNotifier(private val callback: UnlockCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(SdkDVSecurityError.INTERNAL_ERROR)
        }
    }

    private class UnlockSuccessCompletion(private val callback: UnlockCallback) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onSuccess()
        }
    }

    private class UnlockFailureCompletion(
        private val callback: UnlockCallback, private val error: SdkDVSecurityError
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            callback.onError(error)
        }
    }

    /**
     * Bridges the callback-based registration API to the suspended coroutine. onSuccess resumes
     * with null and onError resumes with the error.
     */
    private class UnlockCallbackAdapter(private val continuation: Continuation<SdkDVSecurityError?>) : BiometricRegistrationCallback {
        override fun onSuccess() {
            continuation.resume(null)
        }

        override fun onError(error: SdkDVSecurityError) {
            continuation.resume(error)
        }
    }
}
