/*
 * Adapts the SDK's delete-vault listener for AlteFenHelper.deleteVault: it turns the callback into
 * a DeleteVaultResult and logs through the helper's logger.
 */
package app.evrato

import app.vaultlisteners.DeleteVaultListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class VaultDeleteCallback(
    private val helper: AlteFenHelper,
    private val continuation: Continuation<DeleteVaultResult>,
) : DeleteVaultListener {
    override fun onSuccess(isDeleted: Boolean) {
        continuation.resume(DeleteVaultResult.Success())
        helper.logger.info("EVRATO-ADAPTER Vault is deleted")
    }

    override fun onError(exception: SdkDVSecurityError) {
        helper.logger.error("EVRATO-ADAPTER Error while deleting vault  $exception")
        // The error result carries only the code; the SDK error appears only in the log line
        // above.
        continuation.resume(
            DeleteVaultResult.Error(VaultErrorCode.ERROR_WHILE_DELETING_VAULT),
        )
    }
}
