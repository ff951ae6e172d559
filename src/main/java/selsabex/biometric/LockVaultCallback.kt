/*
 * Bridges a LockCallback to a suspended coroutine. Success resumes it with Success(true); any
 * SdkDVSecurityError is logged through the owning helper and resumes it with
 * Error(ERROR_WHILE_LOCKING_VAULT) carrying error.name.
 */
package selsabex.biometric

import callbacks.LockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LockVaultCallback(
    private val owner: BiometricAlteFenHelper,
    private val continuation: Continuation<AlteFenResult>
) : LockCallback {
    override fun onSuccess() {
        continuation.resume(AlteFenResult.Success(true))
    }

    override fun onError(error: SdkDVSecurityError) {
        owner.logger.error("EVRATO-ADAPTER lockVault error $error")
        continuation.resume(
            AlteFenResult.Error(
                VaultErrorCode.ERROR_WHILE_LOCKING_VAULT,
                error.name
            )
        )
    }
}
