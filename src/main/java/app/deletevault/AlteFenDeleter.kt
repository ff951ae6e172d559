/*
 * Deletes the user's vault through the password manager SDK and tells a listener the outcome.
 * onDeleteResult runs its work in a scope built from the injected I/O context and checks the
 * account state through VaultUserAccountUtilities. It then calls the private deleteVault, which
 * turns an SDK exception into a false result. Every listener call is switched to the main
 * dispatcher.
 */
package app.deletevault

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import app.altefen.VaultUserAccountImpl
import app.altefen.VaultUserAccountUtilities
import app.vaultlisteners.DeleteVaultListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider

/**
 * Deletes the user's vault through the password manager SDK and reports
 * the result to a [DeleteVaultListener] on the main dispatcher.
 */
class AlteFenDeleter(application: Application,
                       iOContext: CoroutineContext) : DeleteCallback {

    /**
     * The SDK instance comes from the shared provider holder, keyed by the application.
     */
    private val passwordManagerSDK: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val alteFen: VaultUserAccountUtilities = VaultUserAccountImpl(application, iOContext)
    /**
     * Coroutines launched here run on the injected context, not on the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(iOContext)
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logger: Logger = LoggerFactory.getLogger(AlteFenDeleter::class.java.name)

    override fun onDeleteResult(callback: DeleteVaultListener) {
        scope.launch {
            // The result can be null; null is handled the same way as true.
            val isUserLoggedIn = alteFen.isUserAuthenticated()
            if (
                isUserLoggedIn == null || isUserLoggedIn
            ) {
                // If isUserAuthenticated returned false, this check is skipped and deletion is
                // still tried. For true or null with no vault, the listener gets INTERNAL_ERROR
                // and stops here.
                if (!alteFen.isVaultCreated()) {
                    withContext(dispatcher) {
                        callback.onError(SdkDVSecurityError.INTERNAL_ERROR)
                    }
                    return@launch
                }
            }

            val successful = deleteVault()
            if (!successful) {
                withContext(dispatcher) {
                    callback.onError(SdkDVSecurityError.DELETE_VAULT_API_FAILED)
                }
            }

            logger.info("EVRATO-Vault Vault is deleted successfully")
            withContext(dispatcher) {
                callback.onSuccess(successful)
            }
        }
    }

    /**
     * Only PasswordManagerException becomes false; any other exception from the SDK propagates out
     * of the launched coroutine.
     */
    private suspend fun deleteVault(): Boolean {
        try {
            passwordManagerSDK.userService.deleteVault()
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Vault deleteVault() API is failed with error code ${e.code}",
                e)
            return false
        }
        return true
    }
}
