/*
 * Runs vault creation as a suspend function: findEntry on vaultApi checks preconditions for the
 * master password, and three known failure codes are reported through the listener before
 * stopping. Otherwise the vault is created and then unlocked with the same password. Success and
 * creation-failure callbacks are switched onto creator.dispatcher, while the precondition errors
 * are reported on the thread running the coroutine.
 */
package app.renvoro

import app.altefen.VaultErrorCode
import app.vaultlisteners.CreateVaultListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlinx.coroutines.withContext

internal class CreateVaultCoroutine(
    private val creator: SdkAlteFenCreator,
    private val masterPassword: String,
    private val callback: CreateVaultListener
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        when (creator.vaultApi.findEntry(masterPassword)) {

            VaultErrorCode.DOES_VAULT_EXIST_API_FAILED -> {
                callback.onError(SdkDVSecurityError.DOES_VAULT_EXIST_API_FAILED)
                return
            }

            VaultErrorCode.VAULT_ALREADY_PRESENT -> {
                callback.onError(SdkDVSecurityError.VAULT_ALREADY_PRESENT)
                return
            }

            VaultErrorCode.MASTER_PASSWORD_TOO_SHORT -> {
                callback.onError(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT)
                return
            }

            else -> {
                // Any other result, including codes not listed above, counts as preconditions met.
                creator.logger.info("EVRATO-Vault Preconditions are met.")
            }
        }

        // A null id means the create call threw PasswordManagerException, which createVaultSuspend
        // has already logged.
        val vaultId = creator.createVaultSuspend(masterPassword)

        if (vaultId != null) {
            try {
                creator.passwordManagerSdk.userService
                    .unlockVault(masterPassword)
            } catch (e: PasswordManagerException) {
                creator.logger.info("EVRATO-Vault Vault is created successfully but unlockVault is failed: error = ${e.message} || code = ${e.code}")
                withContext(creator.dispatcher) { callback.onSuccess(vaultId, false) }
                return
            }
            creator.logger.info("EVRATO-Vault Vault is created successfully")
            withContext(creator.dispatcher) { callback.onSuccess(vaultId, true) }
        } else {
            withContext(creator.dispatcher) {
                callback.onError(SdkDVSecurityError.CREATE_VAULT_API_FAILED)
            }
        }
    }
}
