/*
 * Turns the callback-based VaultFacade singleton into suspend functions. Each method suspends with
 * suspendCoroutine, registers a listener or callback with VaultFacade, and resumes with a sealed
 * result instead of throwing. SDK errors become Error values that carry an error code and the
 * SDK's detail, so callers branch on the result. deleteVault is the one call that needs an order
 * of steps: it checks the initializer from the provider, wipes local data, and only then asks the
 * facade to delete the vault. CallbackAdapter carries Rx Action1 values into a
 * BooleanResumeLambda.
 */
package app.evrato

import com.peltara.shaded.slf4j.LoggerFactory as LoggerUtils
import app.errors3.ErrorCode
import app.vault5.VaultFacade
import callbacks.UnlockCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import vault.export.ResetPasswordResult
import app.vaultlisteners.IsVaultUnlockedListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityIsVaultUnlockedError
import com.peltara.shaded.slf4j.Logger
import selsabex.biometric.AlteFenResult
import javax.inject.Provider
import kotlin.coroutines.resume
import rx.functions.Action1
import kotlin.coroutines.suspendCoroutine

/**
 * Suspending wrappers over the data vault SDK's vault operations.
 */
class AlteFenHelper(private val sdkInitializerProvider: Provider<AlteFenSdkInitializer>) {
    /**
     * Public so that VaultCreateCallback and VaultDeleteCallback can log through the helper they
     * are given.
     */
    val logger: Logger = LoggerUtils.getLogger(AlteFenHelper::class.java.name)

    /** The [AlteFenSdkInitializer] currently supplied by the provider. */
    val sdk: AlteFenSdkInitializer
        get() = sdkInitializerProvider.get()

    /**
     * Suspends until the VaultExistsCallback built from this helper and the continuation resumes
     * it. Nothing here times out, so a callback that never fires leaves the caller suspended.
     */
    suspend fun awaitSdkReady(): AlteFenResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().setCallback(VaultExistsCallback(this, continuation))
        }

    suspend fun isMasterKeySetupDone(): Boolean {
        val initResult = awaitSdkReady()
        // An Error is reported as false, so callers cannot tell a failed check from a vault whose
        // setup is not done. A Success passes its Boolean through.
        return if (initResult is AlteFenResult.Error) false else (initResult as AlteFenResult.Success).result
    }

    /**
     * Both listener paths resume the same continuation, so the listener must call exactly one of
     * them, and only once. A second resume of a suspendCoroutine continuation throws
     * IllegalStateException.
     */
    suspend fun isVaultUnlocked(): VaultUnlockedResult =
        suspendCoroutine { continuation ->
            val listener =
                object : IsVaultUnlockedListener {
                    override fun onSuccess(isUnlocked: Boolean) {
                        logger.info("EVRATO-ADAPTER Is vault locked call is successful, isVaultUnlocked = $isUnlocked")
                        continuation.resume(VaultUnlockedResult.Success(isUnlocked))
                    }

                    override fun onError(e: SdkDVSecurityIsVaultUnlockedError) {
                        logger.error("EVRATO-ADAPTER Is vault locked call is failed with error code :  ${e.mErrorCode}")
                        // The SDK's error detail becomes the result's detail, while the SDK error
                        // code is only logged.
                        continuation.resume(
                            VaultUnlockedResult.Error(
                                VaultErrorCode.ERROR_WHILE_CHECKING_VAULT_IS_UNLOCKED,
                                e.mErrorDetail,
                            ),
                        )
                    }
                }
            VaultFacade.getInstance().isVaultUnlocked(listener)
        }

    /**
     * Unlocks the vault with the master password that the login screen was given. A rejected
     * password is WRONG_KEY and any other SDK error IO_ERROR, with the SDK's error name as the
     * detail. [newMasterKey] tells a vault that this device has not unlocked before; the unlock
     * is the same for both.
     */
    suspend fun resetMasterPassword(masterKey: String, newMasterKey: Boolean): ResetPasswordResult =
        suspendCoroutine { continuation ->
            VaultFacade.getInstance().onPasswordRejected(masterKey, object : UnlockCallback {
                override fun onSuccess() {
                    continuation.resume(ResetPasswordResult.Success())
                }

                override fun onError(error: SdkDVSecurityError) {
                    logger.error("EVRATO-ADAPTER Unlock with the master password failed: ${error.name}, new vault: $newMasterKey")
                    // Example: MASTER_PASSWORD_AUTH_FAILED gives Error(WRONG_KEY,
                    // "MASTER_PASSWORD_AUTH_FAILED"), and any other SDK error gives IO_ERROR with
                    // that error's name.
                    val code = if (error == SdkDVSecurityError.MASTER_PASSWORD_AUTH_FAILED) ErrorCode.WRONG_KEY else ErrorCode.IO_ERROR
                    continuation.resume(ResetPasswordResult.Error(code, error.name))
                }
            })
        }

    /**
     * Wipes the local breach data and then deletes the vault.
     */
    suspend fun deleteVault(): DeleteVaultResult {
        // Returns before any local data is touched, so nothing is wiped when the initializer
        // reports the vault as not initialised.
        if (!sdk.vaultInitialised) {
            return DeleteVaultResult.Error(VaultErrorCode.SDK_IS_NOT_INITIALIZED, "sdk not initialized")
        }

        logger.error("EVRATO-ADAPTER Local Data getting wiped out..")
        val localDataWipeResult =
            suspendCoroutine<DeleteVaultResult> { continuation ->
                val vaultFacade = VaultFacade.getInstance()
                // The breach cache is wiped first, then the secrets. Both calls run synchronously
                // inside the block, which resumes only after they return, so an exception from
                // either propagates out of deleteVault.
                vaultFacade.wipeBreachCache()
                vaultFacade.wipeSecrets()
                logger.error("EVRATO-ADAPTER Whoosh Whoosh!! Local Data Wiped out")
                continuation.resume(DeleteVaultResult.Success())
            }

        when (localDataWipeResult) {
            is DeleteVaultResult.Success -> {
                logger.info("EVRATO-ADAPTER Local Data wiped out successfully, now starting process of deleting vault")
            }

            else -> {
                return DeleteVaultResult.Error(
                    VaultErrorCode.ERROR_WHILE_WIPING_LOCAL_DATA,
                    "error during wiping local data",
                )
            }
        }

        // Deletion is requested only after the wipe. VaultDeleteCallback maps the facade's answer
        // to Success or ERROR_WHILE_DELETING_VAULT.
        return suspendCoroutine { continuation ->
            val listener = VaultDeleteCallback(this, continuation)
            VaultFacade.getInstance().onDeleteResult(listener)
        }
    }

    /**
     * Forwards each callback value to a [BooleanResumeLambda].
     */
    class CallbackAdapter(private val callback: BooleanResumeLambda) : Action1<Any?> {
        /**
         * Passes the raw value through unchanged. BooleanResumeLambda casts it, so the Action1
         * source must deliver a Boolean.
         */
        override fun call(result: Any?) {
            callback.invoke(result)
        }
    }
}
