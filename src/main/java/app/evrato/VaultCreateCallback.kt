/*
 * Adapts the SDK's create-vault listener for a suspended caller. A success resumes with the
 * recovery key and unlock flag. An error resumes with ERROR_WHILE_CREATING_VAULT and the SDK
 * error's name, and both paths log through the helper.
 */
package app.evrato

import app.vaultlisteners.CreateVaultListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class VaultCreateCallback(
    private val helper: AlteFenHelper,
    private val continuation: Continuation<VaultResult>,
) : CreateVaultListener {
    override fun onError(exception: SdkDVSecurityError) {
        helper.logger.error("EVRATO-ADAPTER Error while creating vault  $exception")
        continuation.resume(
            VaultResult.Error(
                errorCode = VaultErrorCode.ERROR_WHILE_CREATING_VAULT,
                detail = exception.name,
            ),
        )
    }

    override fun onSuccess(
        recoveryKey: String,
        isVaultUnlocked: Boolean,
    ) {
        // Resumes before logging, so the waiting coroutine may continue before the log line runs.
        // Each instance must receive only one callback.
        continuation.resume(VaultResult.Success(recoveryKey, isVaultUnlocked))
        helper.logger.info("EVRATO-ADAPTER Vault is created")
    }
}
