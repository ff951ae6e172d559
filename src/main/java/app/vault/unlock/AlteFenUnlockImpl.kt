/*
 * Routes unlock and lock requests to the password manager SDK's user service, starting each
 * request as a coroutine on the injected dispatcher so every override returns at once and reports
 * later through its callback. A biometric unlock first confirms that a vault exists, then recovers
 * the master password from the biometric info and unlocks with it. Retry and rejected-password
 * requests are handed to UnlockMasterPasswordCoroutine and UnlockVaultContinuation, which receive
 * this instance and can use its internal members. SDK failures arrive as PasswordManagerException,
 * and their string codes are mapped to SdkDVSecurityError values before being passed to the
 * caller.
 */
package app.vault.unlock

import android.app.Application
import app.altefen.AlteFenSecurityUtilitiesImpl
import app.altefen.VaultUserAccountImpl
import app.altefen.VaultUserAccountUtilities
import app.vault5.PasswordManagerProvider
import app.vault5.VaultResult
import biometrics.CipherStorageProvider
import biometrics.MasterPasswordStorageHandler
import biometrics.MasterPasswordStorageHandlerImpl
import biometrics.PrefsKeyProvider
import com.peltara.sdkdatavaultsecurity.internal.renritia.BreachAlertManagerImpl
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.LockCallback
import callbacks.UnlockCallback
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Implementation of the [UnlockCallbacks] interface for handling vault unlocking operations.
 *
 * @property passwordManagerSdk The password manager SDK instance.
 * @property masterPasswordRetriever Handler for storing and retrieving the master password.
 * @property vaultSession The vault session.
 * @property vaultStore The vault store.
 * @property breachAlertManager Manager for handling breach alerts.
 * @property scope Coroutine scope used for launching coroutines.
 * @property mainDispatcher Main dispatcher for UI operations.
 */
class AlteFenUnlockImpl(application: Application, dispatcher: CoroutineContext) : UnlockCallbacks {
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    internal val vaultStore: VaultUserAccountUtilities = VaultUserAccountImpl(application, dispatcher)
    /**
     * Both providers are lazy, so the prefs key provider and the cipher storage are built only on
     * first use. The key provider receives the same cipherStorage lazy, so both share one
     * instance.
     */
    internal val masterPasswordRetriever: MasterPasswordStorageHandler = run {
        val cipherStorage = lazy { PrefsKeyProvider(application)() }
        val keyProvider = lazy { CipherStorageProvider(application, cipherStorage)() }
        MasterPasswordStorageHandlerImpl(keyProvider, cipherStorage, Dispatchers.IO)
    }
    internal val vaultSession = AlteFenSecurityUtilitiesImpl(application, dispatcher)
    internal val breachAlertManager = BreachAlertManagerImpl(application, dispatcher)
    /**
     * Every public callback in this class launches exactly one coroutine in this scope, so the
     * scope's context decides the thread that SDK calls start on.
     */
    private val scope = CoroutineScope(dispatcher)
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val log: Logger = LoggerFactory.getLogger(AlteFenUnlockImpl::class.java.name)

    override fun onBiometricUnlock(
        sdkDVSecurityBiometricInfo: SdkDVSecurityBiometricInfo,
        callback: UnlockCallback
    ) {
        scope.launch {
            unlockVaultWithBiometrics(
                sdkDVSecurityBiometricInfo = sdkDVSecurityBiometricInfo,
                callback = callback,
            )
        }
    }

    override fun onRetry(masterPassword: String, callback: UnlockCallback) {
        scope.launch {
            // The coroutine object is built with this instance, the password, the callback and
            // null, then invoked with the launched scope as its argument.
            UnlockMasterPasswordCoroutine(this@AlteFenUnlockImpl, masterPassword, callback, null)(this)
        }
    }

    override fun onPasswordRejected(masterPassword: String, callback: UnlockCallback) {
        scope.launch {
            UnlockVaultContinuation(this@AlteFenUnlockImpl, masterPassword, callback).run()
        }
    }

    /**
     * Lock results go to the LockCallback on the scope's dispatcher, not on mainDispatcher. Only
     * PasswordManagerException is caught, so any other exception ends the launched coroutine
     * without calling the callback.
     */
    override fun onStateChanged(state: LockCallback) {
        scope.launch {
            log.info("EVRATO-Vault Lock vault API is called")
            try {
                passwordManagerSdk.userService.lockVault()
                state.onSuccess()
                log.info("EVRATO-Vault lock vault API is successfully completed.")
            } catch (pme: PasswordManagerException) {
                log.error("EVRATO-Vault lock vault API is failed with error code ${pme.code}", pme)
                // Known codes map one to one, for example "network_offline" becomes
                // NETWORK_OFFLINE. Any unlisted code falls back to LOCK_VAULT_API_FAILED.
                when (pme.code) {
                    "not_logged_in" -> state.onError(SdkDVSecurityError.NOT_LOGGED_IN)
                    "network_offline" -> state.onError(SdkDVSecurityError.NETWORK_OFFLINE)
                    "unexpected_error" -> state.onError(SdkDVSecurityError.INTERNAL_ERROR)
                    else -> state.onError(SdkDVSecurityError.LOCK_VAULT_API_FAILED)
                }
            }
        }
    }

    private suspend fun unlockVaultWithBiometrics(
        sdkDVSecurityBiometricInfo: SdkDVSecurityBiometricInfo,
        callback: UnlockCallback
    ) {
        log.info("EVRATO-Vault Unlock vault API is called with biometrics")
        val result = vaultStore.doesVaultExist()
        // The check is an explicit comparison with false, so the unlock stops only on false and
        // continues for any other result.
        if (result == false) {
            withContext(mainDispatcher) { callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST) }
            return
        }
        // A failure from password retrieval forwards its own error to the callback unchanged and
        // makes no SDK unlock call.
        when (val masterRetriever = vaultSession.retrieveMasterPassword(sdkDVSecurityBiometricInfo)) {
            is VaultResult.FailureResult -> {
                callback.onError(masterRetriever.error)
                return
            }

            is VaultResult.SuccessResult -> {
                log.info("EVRATO-Vault Master password is successfully retrieved")
                // The password carried by the retrieval result is passed straight to the SDK
                // unlock, and the outcome is reported on mainDispatcher.
                when (val unlockVault = unlockVaultSuspend(masterRetriever.masterPassword)) {
                    is VaultResult.SuccessResult -> {
                        withContext(mainDispatcher) { callback.onSuccess() }
                        log.info("EVRATO-Vault Unlock vault API is successfully completed.")
                    }

                    is VaultResult.FailureResult -> {
                        withContext(mainDispatcher) { callback.onError(unlockVault.error) }
                    }
                }
                return
            }
        }
    }

    /**
     * Runs in the caller's coroutine context and returns a result object instead of throwing. On
     * success the returned SuccessResult wraps the same password that was given, so callers can
     * keep it. On failure, for example, a "token_expired_or_invalid" code yields
     * MASTER_PASSWORD_AUTH_FAILED, "unauthorized" yields UNAUTHORIZED, and any other code yields
     * UNLOCK_VAULT_API_FAILED.
     */
    internal suspend fun unlockVaultSuspend(masterPassword: String): VaultResult {
        try {
            passwordManagerSdk.userService.unlockVault(masterPassword)
            return VaultResult.SuccessResult(masterPassword)
        } catch (pme: PasswordManagerException) {
            log.error("EVRATO-Vault UnlockVault() API is failed with error code ${pme.code}", pme)
            val errorMessage = when(pme.code){
                "token_expired_or_invalid" -> {
                    SdkDVSecurityError.MASTER_PASSWORD_AUTH_FAILED
                }
                "unauthorized" -> SdkDVSecurityError.UNAUTHORIZED
                else -> SdkDVSecurityError.UNLOCK_VAULT_API_FAILED
            }
            return VaultResult.FailureResult(
                error = errorMessage
            )
        }
    }
}
