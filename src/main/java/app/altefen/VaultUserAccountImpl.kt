/*
 * Wraps the password manager SDK's user and password services behind callback and suspend entry
 * points: vault existence, unlock state, master password change and recovery, password scoring and
 * password generation. Callback methods launch on a scope built from the constructor's coroutine
 * context, call the suspend helpers below, and deliver most results on the main dispatcher.
 * Existence and unlock queries need an initialized SDK and then either no required authorization
 * code or a present session, and return null when any step fails. A single inactivity job, held in
 * the companion and guarded by its lock, logs the user out after a delay, and each lockVault call
 * replaces it.
 */
package app.altefen

import android.content.Context
import app.evrato.VaultInitialisedCallback
import app.evrato.VaultStateListener
import app.vaultlisteners.IsVaultUnlockedListener
import com.peltara.shaded.slf4j.LoggerFactory
import dvsecurity.DoesVaultExistListener
import callbacks.VaultCallback
import app.vault5.PasswordManagerProvider
import biometrics.CipherStorageProvider
import biometrics.MasterPasswordStorageHandler
import biometrics.MasterPasswordStorageHandlerImpl
import biometrics.PrefsKeyProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDoesVaultExistError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordGeneratorOptions.AllowedCharacters
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.interfaces.services.GeneratorOptions
import com.elrilio.shared.exceptions.PasswordManagerException
import callbacks.GeneratePasswordCallback
import evrato.adapter.webaccount.SetMasterPasswordCallback
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callbacks.PasswordScoreCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGeneratePasswordError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScoreError

/**
 * Vault Account manager will manage authentication flow and provides sync-able api to access vaults
 */
internal class VaultUserAccountImpl internal constructor(
    context: Context,
    coroutineContext: CoroutineContext
) : VaultUserAccountUtilities {

    private val logger: Logger = LoggerFactory.getLogger(VaultUserAccountImpl::class.java.name)
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(context)
    /**
     * The cipher storage and the handler share one lazy key provider, so PrefsKeyProvider is built
     * at most once per instance, on first use, and storage work is given Dispatchers.IO.
     */
    private val vaultKeyStore: MasterPasswordStorageHandler = run {
        val keyProvider = lazy { PrefsKeyProvider(context)() }
        MasterPasswordStorageHandlerImpl(
            lazy { CipherStorageProvider(context, keyProvider)() },
            keyProvider,
            Dispatchers.IO
        )
    }
    /**
     * Its isPresent() answer is the session check used whenever an authorization code is or may be
     * required, and it is the sole answer of isVaultCreated.
     */
    private val sessionManager: VaultPresenceCheck = VaultUserAuthCodeImpl(
        context = context, coroutineContext = coroutineContext
    )
    /**
     * Built from the constructor's context; every launch and every
     * withContext(coroutineScope.coroutineContext) in this class runs here.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext)
    /**
     * Every result callback that switches context goes through this dispatcher.
     */
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    /**
     * Companion members are shared by every instance, so a lockVault call on one instance cancels
     * the timer started by another.
     */
    companion object {
        private val lock = Any()

        /**
         * Volatile makes the latest job assignment visible to readers that do not take the lock.
         */
        @Volatile
        private var sharedJob: Job? = null
    }

    /**
     * Maps each allowed character class to the SDK option of the same name; e.g. {LOWERCASE,
     * NUMBERS} becomes {PASSWORD_CHARS_LOWERCASE, PASSWORD_CHARS_NUMBERS}, an empty set gives an
     * empty set, and any other constant throws IllegalArgumentException.
     */
    private fun EnumSet<AllowedCharacters>.toGeneratorOptions(): EnumSet<GeneratorOptions> {
        val options = EnumSet.noneOf(GeneratorOptions::class.java)

        for (charType in this) {
            when (charType) {
                AllowedCharacters.PASSWORD_CHARS_LOWERCASE -> options.add(GeneratorOptions.PASSWORD_CHARS_LOWERCASE)
                AllowedCharacters.PASSWORD_CHARS_UPPERCASE -> options.add(GeneratorOptions.PASSWORD_CHARS_UPPERCASE)
                AllowedCharacters.PASSWORD_CHARS_NUMBERS -> options.add(GeneratorOptions.PASSWORD_CHARS_NUMBERS)
                AllowedCharacters.PASSWORD_CHARS_SPECIAL -> options.add(GeneratorOptions.PASSWORD_CHARS_SPECIAL)
                else -> throw IllegalArgumentException("No mapping found for ${charType.name} in GeneratorOptions")
            }
        }

        return options
    }

    /**
     * Cancel and replace happen under the lock, so concurrent calls leave one running timer; the
     * logout only happens if no later call replaces the job before its delay ends.
     */
    override fun lockVault() {
        synchronized(lock) {
            sharedJob?.cancel()
            sharedJob = null

            // Restart the inactivity timer (3 hours)
            sharedJob = coroutineScope.launch(Dispatchers.Default) {
                resetTimerInternal(10_800_000L)
            }
        }
    }

    override fun isVaultUnlocked(listener: IsVaultUnlockedListener) {
        // Hands this instance and the listener to IsVaultUnlockedContinuation and runs it on the
        // class scope.
        coroutineScope.launch { IsVaultUnlockedContinuation(this@VaultUserAccountImpl, listener).run() }
    }

    override fun registerListener(
        listener: VaultStateListener
    ) {
        coroutineScope.launch {
            // A null unlock state, from an uninitialized SDK, a missing session or an SDK failure,
            // ends the coroutine without notifying the listener.
            listener.onStateChanged(isVaultUnlocked() ?: return@launch)
        }
    }

    override suspend fun isVaultCreated(): Boolean {
        return sessionManager.isPresent()
    }

    /**
     * Returns the SDK's answer to whether an authorization code is required; a
     * PasswordManagerException is logged and becomes null.
     */
    override suspend fun isUserAuthenticated(): Boolean? {
        return withContext(coroutineScope.coroutineContext) {
            try {
                passwordManagerSdk.userService.isAuthorizationCodeRequired()
            } catch (e: PasswordManagerException) {
                logger.warn(
                    "EVRATO-Vault isAuthorizationCodeRequired() failed with error code ${e.code}.",
                    e
                )

                null
            }
        }
    }


    /**
     * Changes the master password after a findEntry precheck. Only VAULT_DOES_NOT_EXIST and
     * MASTER_PASSWORD_TOO_SHORT stop early; VAULT_ALREADY_PRESENT and DOES_VAULT_EXIST_API_FAILED
     * both go on to the changePassword call.
     */
    override fun createVault(
        oldMasterPassword: String,
        newMasterPassword: String,
        callback: VaultCallback
    ) {

        coroutineScope.launch {
            val precheck = findEntry(newMasterPassword)
            if (precheck == VaultErrorCode.VAULT_DOES_NOT_EXIST) {
                callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
                return@launch
            } else if (precheck == VaultErrorCode.MASTER_PASSWORD_TOO_SHORT) {
                callback.onError(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT)
                return@launch
            }

            // Stays null if the SDK throws, which routes to the failure branch below.
            var changePassword: String? = null

            try {
                changePassword =
                    passwordManagerSdk.userService.changePassword(
                        oldMasterPassword,
                        newMasterPassword
                    )
            } catch (e: PasswordManagerException) {
                logger.error(
                    "EVRATO-Vault changeMasterKey() API failed with error code ${e.code}",
                    e
                )
            }

            when {
                // A null left by an exception and an empty string from the SDK both report
                // CHANGE_MASTER_PASSWORD_API_FAILED.
                changePassword.isNullOrEmpty() -> {
                    withContext(mainDispatcher) {
                        callback.onError(SdkDVSecurityError.CHANGE_MASTER_PASSWORD_API_FAILED)
                    }
                }

                else -> {
                    // Clear old master password from keystore if api call is success for new one
                    vaultKeyStore.deleteMasterPassword()

                    withContext(mainDispatcher) {
                        callback.onSuccess(changePassword)
                    }
                }
            }
        }
    }

    /**
     * Converts the SDK's numeric score with toInt() and maps it through fromValue; a
     * PasswordManagerException is logged and yields null.
     */
    internal suspend fun getPasswordScore(password: String): SdkDVSecurityPasswordScore? {
        try {
            val result = passwordManagerSdk.passwordService.getPasswordScore(
                password
            )
            return SdkDVSecurityPasswordScore.fromValue(result.toInt())
        } catch (e: PasswordManagerException) {
            logger.error("EVRATO-Vault failed to get the score of the password", e)
        }

        return null
    }

    // Waits for the given time, then logs the user out so the vault gets locked
    private suspend fun resetTimerInternal(delayDuration: Long) {
        logger.info("EVRATO-Vault Inactive timer is set to ${TimeUnit.MILLISECONDS.toMinutes(delayDuration)} mins")

        // delay is cancellable, so cancelling sharedJob during the wait skips the logout; e.g.
        // 10_800_000 ms is logged as 180 mins.
        delay(delayDuration)

        try {
            // Reached only after the full delay; a failure is logged and no new timer is started.
            passwordManagerSdk.userService.logout(false)
            logger.info("EVRATO-Vault Inactive timer is completed. Vault is locked")
        } catch (e: PasswordManagerException) {
            logger.error(
                "EVRATO-Vault Inactive timer is completed. But unable to lock the vault. Reason:",
                e
            )
        }

    }

    /**
     * Returns the SDK's check of the given master password, or null after logging a
     * PasswordManagerException.
     */
    override suspend fun checkMasterPassword(masterPassword: String): Boolean? {
        return withContext(coroutineScope.coroutineContext) {
            try {
                passwordManagerSdk.userService.checkMasterPassword(masterPassword)
            } catch (e: PasswordManagerException) {
                logger.error(
                    "EVRATO-Vault checkMasterPassword() API failed with exception and error code ${e.code}",
                    e
                )
                null
            }
        }
    }

    /**
     * Returns null at three points: SDK not initialized, an authorization code required or unknown
     * with no session present, or the SDK throwing; otherwise it returns the SDK's existence
     * answer.
     */
    override suspend fun doesVaultExist(): Boolean? {
        return withContext(coroutineScope.coroutineContext) {

            if (!passwordManagerSdk.isInitialized) {
                logger.error("doesVaultExist() SP SDK not Initialized")
                return@withContext null
            }

            val isAuthCodeRequired = isUserAuthenticated()

            // Only an explicit false skips the session check; a null from a failed
            // isUserAuthenticated is handled like true.
            val isAuthCodePresent = if (isAuthCodeRequired == false) {
                // No auth code is required for this user. Proceed as usual
                true
            } else {
                //Auth code is required for this user. Check for session
                sessionManager.isPresent()
            }

            if (!isAuthCodePresent) return@withContext null

            try {
                passwordManagerSdk.userService.doesVaultExist()
            } catch (e: PasswordManagerException) {
                logger.error("doesVaultExist() API failed with error code ${e.code}", e)
                null
            }
        }
    }

    /**
     * Null from doesVaultExist maps to DOES_VAULT_EXIST_API_FAILED, while both true and false go
     * to onSuccess on the main dispatcher.
     */
    override fun setCallback(
        callback: DoesVaultExistListener
    ) {
        coroutineScope.launch {
            val exists = doesVaultExist()
            withContext(mainDispatcher) {
                if (exists == null) {
                    callback.onError(
                        SdkDVSecurityDoesVaultExistError(
                            SdkDVSecurityDoesVaultExistError.ErrorCode.DOES_VAULT_EXIST_API_FAILED,
                            null
                        )
                    )
                } else {
                    callback.onSuccess(exists)
                }
            }
        }
    }

    /**
     * Uses the same initialization and authorization gate as doesVaultExist, then asks the SDK
     * whether the vault is unlocked.
     */
    override suspend fun isVaultUnlocked(): Boolean? {
        return withContext(coroutineScope.coroutineContext) {

            if (!passwordManagerSdk.isInitialized) {
                logger.error("isVaultUnlocked() SP SDK not Initialized")
                return@withContext null
            }

            val isAuthCodeRequired = isUserAuthenticated()

            val isAuthCodePresent = if (isAuthCodeRequired == false) {
                // No auth code is required for this user. Proceed as usual
                true
            } else {
                //Auth code is required for this user. Check for session
                sessionManager.isPresent()
            }

            if (!isAuthCodePresent) return@withContext null
            return@withContext try {
                passwordManagerSdk.userService.isVaultUnlocked()
            } catch (e: PasswordManagerException) {
                logger.error(
                    "EVRATO-Vault isVaultUnlocked() API failed with error code ${e.code}",
                    e
                )
                null
            }

        }
    }

    /**
     * A null score from the suspend overload becomes FAILED_TO_GET_PASSWORD_SCORE; otherwise the
     * enum score is passed to onSuccess.
     */
    override fun getPasswordScore(
        masterPassword: String,
        callback: PasswordScoreCallback
    ) {
        coroutineScope.launch {
            val result = getPasswordScore(masterPassword)
            withContext(mainDispatcher) {
                if (result == null) {
                    callback.onError(SdkDVSecurityPasswordScoreError(SdkDVSecurityPasswordScoreError.ErrorCode.FAILED_TO_GET_PASSWORD_SCORE, null))
                } else {
                    callback.onSuccess(result)
                }
            }
        }
    }

    /**
     * Resets the master password from a recovery key: the findEntry precheck as in createVault,
     * then the authorization gate, then recoverPassword. findEntry itself calls doesVaultExist, so
     * the gate is evaluated twice.
     */
    override fun unlockVault(recoveryKey: String, newMasterPassword: String, callback: VaultCallback
    ) {
        coroutineScope.launch {
            val precheck = findEntry(newMasterPassword)
            if (precheck == VaultErrorCode.VAULT_DOES_NOT_EXIST) {
                callback.onError(SdkDVSecurityError.VAULT_DOES_NOT_EXIST)
                return@launch
            } else if (precheck == VaultErrorCode.MASTER_PASSWORD_TOO_SHORT) {
                callback.onError(SdkDVSecurityError.MASTER_PASSWORD_TOO_SHORT)
                return@launch
            }

            val isAuthCodeRequired = isUserAuthenticated()

            val isAuthCodePresent = if (isAuthCodeRequired == false) {
                // No auth code is required for this user. Proceed as usual
                true
            } else {
                //Auth code is required for this user. Check for session
                sessionManager.isPresent()
            }

            // A missing session here reports INTERNAL_ERROR to the caller, whereas the query
            // methods return null.
            if (!isAuthCodePresent) {
                withContext(mainDispatcher) {
                    logger.error("EVRATO-Vault Unable to reset master password. Reason: auth code renewal failed")
                    callback.onError(SdkDVSecurityError.INTERNAL_ERROR)
                }
                return@launch
            }

            // Stays null if recoverPassword throws, which leads to the failure branch below.
            var recoveredMasterKey: String? = null

            try {
                recoveredMasterKey = passwordManagerSdk.userService.recoverPassword(
                    recoveryKey,
                    newMasterPassword
                )
            } catch (e: PasswordManagerException) {
                logger.error(
                    "resetMasterKeyWithRecoveryKey() API failed with error code ${e.code}",
                    e
                )
            }

            // Null from an exception and an empty result both report
            // RESET_MASTER_PASSWORD_API_FAILED.
            if (recoveredMasterKey.isNullOrEmpty()) {
                logger.error("EVRATO-Vault Unable to reset master password. Reason: no recovery key received")
                withContext(mainDispatcher) {
                    callback.onError(SdkDVSecurityError.RESET_MASTER_PASSWORD_API_FAILED)
                }
            } else {
                // Clear old master password from keystore if api call is success
                vaultKeyStore.deleteMasterPassword()

                withContext(mainDispatcher) {
                    callback.onSuccess(recoveredMasterKey)
                }
            }
        }
    }

    /**
     * A null password skips the length rule. E.g. a 7-character password returns
     * MASTER_PASSWORD_TOO_SHORT without calling the SDK, while an 8-character one goes on to
     * doesVaultExist, whose true, false or null map to the three remaining codes.
     */
    override suspend fun findEntry(masterPassword: String?): VaultErrorCode {
        if (masterPassword != null && masterPassword.length < 8) {
            logger.error("EVRATO-Vault Master password should be at least 8 characters long")
            return VaultErrorCode.MASTER_PASSWORD_TOO_SHORT
        }

        val exists = doesVaultExist()

        return when {
            exists == true -> VaultErrorCode.VAULT_ALREADY_PRESENT
            exists == false -> VaultErrorCode.VAULT_DOES_NOT_EXIST
            else -> VaultErrorCode.DOES_VAULT_EXIST_API_FAILED
        }
    }

    /**
     * Passes options.length and the mapped character classes as an array; only
     * PasswordManagerException becomes null, which reports FAILED_TO_GENERATE_PASSWORD.
     */
    override fun generatePassword(
        options: SdkDVSecurityPasswordGeneratorOptions,
        callback: GeneratePasswordCallback
    ) {
        coroutineScope.launch {
            val generatedPassword = try {
                val availableOpts = options.allowedCharacters.toGeneratorOptions()
                passwordManagerSdk.passwordService.generatePassword(options.length, availableOpts.toTypedArray())
            } catch (e: PasswordManagerException) {
                logger.error(
                    "EVRATO-Vault generatePassword() SP sdk API failed with error code ${e.code}",
                    e
                )
                null
            }

            withContext(mainDispatcher) {
                if (generatedPassword == null) {
                    callback.onError(SdkDVSecurityGeneratePasswordError(SdkDVSecurityGeneratePasswordError.ErrorCode.FAILED_TO_GENERATE_PASSWORD, null))
                } else {
                    callback.onSuccess(generatedPassword)
                }
            }
        }
    }

    /**
     * Reports true whenever doesVaultExist gave an answer, true or false. E.g. an initialized SDK
     * whose vault check returns false still yields onSuccess(true), while a null check or an
     * uninitialized SDK yields onSuccess(false).
     */
    override fun setVaultState(callback: VaultInitialisedCallback) {
        coroutineScope.launch {
            if (passwordManagerSdk.isInitialized) {
                val exists = doesVaultExist()
                withContext(mainDispatcher) {
                    callback.onSuccess(exists != null)
                }
            } else {
                logger.error("EVRATO-Vault isVaultInitCompletedSuccessfully Password Manager SDK not Initialized")
                withContext(mainDispatcher) {
                    callback.onSuccess(false)
                }
            }
        }
    }

    /**
     * Only scores the password and hands the score, possibly null, to onPasswordScoreCalculated;
     * no password is stored in this method.
     */
    override fun setMasterPassword(password: String, callback: SetMasterPasswordCallback) {
        coroutineScope.launch {
            val score = getPasswordScore(password)
            withContext(mainDispatcher) {
                callback.onPasswordScoreCalculated(score)
            }
        }
    }
}
