/*
 * Ensures the password manager SDK holds an authorization code by fetching one from local storage
 * and handing it to the SDK's user service. isPresent returns false at once if the SDK is not
 * initialized, and uses the renewing flag so a call made during another renewal first waits on it.
 * renewAuthCode does the fetch and exchange, running the SDK call in the scope's context and
 * mapping a PasswordManagerException to false.
 */
package app.altefen

import android.content.Context
import app.authcode.SPAuthCodeFetcher
import app.vault5.PasswordManagerProvider
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.shared.exceptions.PasswordManagerException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider

internal class VaultUserAuthCodeImpl(context: Context, coroutineContext: CoroutineContext) : VaultPresenceCheck {

    private val passwordManagerSdk : IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(context)

    private val vaultStorage : SPAuthCodeFetcher = SPAuthCodeFetcher(context)

    private val scope: CoroutineScope = CoroutineScope(coroutineContext)

    private val logger: Logger = LoggerProvider.getLogger(VaultUserAuthCodeImpl::class.java.name)

    /**
     * Set for the duration of a renewal so that a concurrent isPresent call polls instead of
     * starting its own exchange straight away.
     */
    private var renewing : Boolean = false
    override suspend fun isPresent(): Boolean {
        if (!passwordManagerSdk.isInitialized) {
            logger.error("renewAuthCodeWithRetry() SP SDK not Initialized")
            return false
        } else if(renewing) {
            // Another renewal is running: poll until no code is required, else renew anyway
            for (i in 0..6) {
                delay(5000)
                if (!passwordManagerSdk.userService.isAuthorizationCodeRequired()) {
                    renewing = false
                    return true
                }
            }
        }
        renewing = true
        val result = renewAuthCode()
        renewing = false
        return result
    }

    /*
    Fetch an auth code and hand it to the SP SDK for exchange
     */
    public suspend fun renewAuthCode(): Boolean{
        logger.info("EVRATO-Vault Fetching authorization code")
        // If no code can be fetched, returns false without calling the SDK.
        val authCode = vaultStorage.fetchAuthCode() ?: return false

        logger.info("EVRATO-Vault Authorization code is fetched successfully")
         // Yields true only when setAuthorizationCode returns without throwing.
         return withContext(scope.coroutineContext) {
            try {
                passwordManagerSdk.userService.setAuthorizationCode(authCode)
                return@withContext true
            } catch (e: PasswordManagerException) {
                logger.warn("EVRATO-Vault Auth code exchange with SDK failed with error code ${e.code}", e)
                return@withContext false
            }
        }
    }

}
