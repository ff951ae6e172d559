/*
 * Determines whether an autofill vault exists and validates a master password against that state.
 * The suspend doesVaultExist gives a three-way answer, in which null means no answer could be
 * obtained. The callback overload runs that check on the class scope and reports to an
 * AlertListState listener. checkPreconditions turns the same answer into a VaultErrorCode after a
 * length check on the password.
 */
package autofill.unlock

import android.app.Application
import app.altefen.VaultErrorCode
import app.altefen.VaultPresenceCheck
import app.altefen.VaultUserAuthCodeImpl
import app.vault5.PasswordManagerProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDoesVaultExistError
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vaultsdk.AlertListState
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

internal class AutofillVaultUserAccountUtilitiesImpl(
    application: Application,
    coroutineContext: CoroutineContext,
): AutofillUnlock {
    private val autofillSdk = PasswordManagerAutoFillSDK(application)
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    private val vaultStorage: VaultPresenceCheck = VaultUserAuthCodeImpl(application, coroutineContext)
    private val scope: CoroutineScope = CoroutineScope(coroutineContext)
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logger: Logger = LoggerProvider.getLogger(AutofillVaultUserAccountUtilitiesImpl::class.java.name)

    /**
     * The result is true or false only when the SDK is initialised, a vault is found and
     * isVaultStoredOnDevice succeeds. An uninitialised SDK, a missing vault or a thrown
     * PasswordManagerException all yield null.
     */
    override suspend fun doesVaultExist(): Boolean? = withContext(scope.coroutineContext) {
        if (!passwordManagerSdk.isInitialized) {
            logger.error("doesVaultExist() SP SDK not Initialized")
            return@withContext null
        }
        // A failure here is logged and becomes null rather than propagating, so the branch below
        // still runs.
        val accessTokenRequired: Boolean? = withContext(scope.coroutineContext) {
            try {
                passwordManagerSdk.userService.isAuthorizationCodeRequired()
            } catch (e: PasswordManagerException) {
                logger.warn(
                    "EVRATO-Vault isAuthorizationCodeRequired() failed with error code " +
                            "${e.code}.", e
                )
                null
            }
        }

        // Only when no authorization code is required is the local vault check skipped.
        val vaultFound =
            if (accessTokenRequired != false) {
                vaultStorage.isPresent()
            } else {
                true
            }

        // A vault that is not found yields null rather than false. As a result, checkPreconditions
        // reports DOES_VAULT_EXIST_API_FAILED for it, not VAULT_DOES_NOT_EXIST.
        if (vaultFound) {
            try {
                autofillSdk.isVaultStoredOnDevice()
            } catch (e: PasswordManagerException) {
                logger.error("doesVaultExist() API failed with error code ${e.code}", e)
                null
            }
        } else {
            null
        }
    }

    override fun doesVaultExist(
        callback: AlertListState,
    ) {
        scope.launch {
            // This error is sent on the scope's context, whereas the results below are sent on the
            // main dispatcher.
            if (!passwordManagerSdk.isInitialized) {
                callback.onError(
                    SdkDVSecurityDoesVaultExistError(
                        code = SdkDVSecurityDoesVaultExistError.ErrorCode.DOES_VAULT_EXIST_API_FAILED,
                        message = null
                    )
                )
                return@launch
            }
            val vaultExists = doesVaultExist()
            // The listener is invoked on the main dispatcher, with a null answer mapped to the
            // same API-failed error code.
            withContext(mainDispatcher) {
                if (vaultExists == null) {
                    callback.onError(
                        SdkDVSecurityDoesVaultExistError(
                            code = SdkDVSecurityDoesVaultExistError.ErrorCode.DOES_VAULT_EXIST_API_FAILED,
                            message = null
                        )
                    )
                } else {
                    callback.onResult(result = vaultExists)
                }
            }
        }
    }

    override suspend fun checkPreconditions(masterPassword: String?): VaultErrorCode {
        // A null or 7-character password returns here before any SDK call. Length counts UTF-16
        // units, so "abcdefgh" passes.
        if (masterPassword == null || masterPassword.length < 8) {
            logger.error("EVRATO-AutoFill Master password should be at least 8 characters long")
            return VaultErrorCode.MASTER_PASSWORD_TOO_SHORT
        }

        // For example, an initialised SDK with a stored vault gives true and therefore
        // VAULT_ALREADY_PRESENT.
        return when (doesVaultExist()) {
            true -> VaultErrorCode.VAULT_ALREADY_PRESENT
            false -> VaultErrorCode.VAULT_DOES_NOT_EXIST
            null -> VaultErrorCode.DOES_VAULT_EXIST_API_FAILED
        }
    }
}
