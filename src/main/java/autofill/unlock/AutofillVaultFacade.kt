/*
 * Handles autofill vault unlock events by building its collaborators once, at construction, and
 * forwarding each event to a top-level suspend function. Each function runs in a new coroutine on
 * a scope built from the supplied context. The password, retry and biometric paths all share the
 * same autofill SDK, logger and main dispatcher. The password and biometric paths also share the
 * stored-password handler and the biometric handler, and only the biometric path gets the account
 * utilities. Session changes are ignored. Each override returns as soon as its coroutine is
 * launched, so callers learn the outcome only through the callback they pass in.
 */
package autofill.unlock

import android.app.Application
import app.altefen.AlteFenSecurityUtilitiesImpl
import app.vault.unlock.UnlockCallbacks
import biometrics.BiometricAuthenticationHandler
import biometrics.CipherStorageProvider
import biometrics.CryptoStorageProvider
import biometrics.MasterPasswordStorageHandler
import biometrics.MasterPasswordStorageHandlerImpl
import biometrics.PrefsKeyProvider
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBiometricInfo
import com.peltara.shaded.slf4j.Logger
import com.elrilio.shared.autofill.PasswordManagerAutoFillSDK
import selsabex.biometric.BiometricCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rt0.j0_2
import vault.importexport.BooleanResultCallback
import vaultsdk.QuareTorUiState
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.vault5.BiometricSecurityClient

internal class AutofillVaultFacade(
    application: Application,
    context: CoroutineContext,
) : UnlockCallbacks {
    private val autofillSdk: PasswordManagerAutoFillSDK =
        AppPreferences.getAutofillSDKInstance(application)
    private val utilities: AutofillUnlock =
        AutofillVaultUserAccountUtilitiesImpl(application, context)
    /**
     * Nothing in this block touches preferences or ciphers at construction time: the key provider
     * and the cipher provider are only built when their Lazy is first read. Because the same Lazy
     * object is passed twice, the first read from either side creates the single instance both
     * then see.
     */
    private val userAccountRepository: MasterPasswordStorageHandler = run {
        // The same lazy key provider is shared by the cipher provider and the handler.
        val authPrefsProvider = lazy { PrefsKeyProvider(application) }
        MasterPasswordStorageHandlerImpl(
            cipherProvider = lazy {
                CipherStorageProvider(application, authPrefsProvider)
            },
            authPrefsProvider = authPrefsProvider,
            dispatcher = j0_2.c,
        )
    }
    /**
     * CryptoStorageProvider is likewise deferred until its Lazy is first read.
     */
    private val vaultRepository: BiometricAuthenticationHandler =
        BiometricAuthenticationHandler(
            cryptoStorageProvider = lazy { CryptoStorageProvider(application) },
            mainDispatcher = Dispatchers.Main,
        )
    private val passwordManager: BiometricSecurityClient =
        AlteFenSecurityUtilitiesImpl(
            application,
            context,
        )
    /**
     * Coroutines launched on this scope are bound only to the given context, and nothing in this
     * class cancels them.
     */
    private val scope: CoroutineScope = CoroutineScope(context)
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logger: Logger = LoggerProvider.getLogger(AutofillVaultFacade::class.java.name)

    override fun onSessionChanged(
        state: QuareTorUiState,
    ) {
    }

    override fun onPasswordRejected(masterPassword: String, callback: BooleanResultCallback) {
        // The master password and callback are handed straight to the unlock function, and this
        // method returns before any result exists.
        scope.launch {
            unlockVaultWithPassword(
                masterPassword,
                autofillSdk = autofillSdk,
                userAccountRepository = userAccountRepository,
                vaultRepository = vaultRepository,
                callback = callback,
                logger = logger,
                mainDispatcher = mainDispatcher,
            )
        }
    }

    override fun onRetry(masterPassword: String, retryCallback: BiometricCallbacks.Retry) {
        scope.launch {
            retryVaultUnlockWithPassword(
                masterPassword,
                autofillSdk = autofillSdk,
                retryCallback = retryCallback,
                logger = logger,
                mainDispatcher = mainDispatcher,
            )
        }
    }

    /**
     * Unlike the password paths, biometric unlock also receives the account utilities, so it can
     * query vault state alongside the biometric data.
     */
    override fun onBiometricUnlock(info: SdkDVSecurityBiometricInfo, callback: BiometricCallbacks.Unlock) {
        scope.launch {
            unlockVaultWithBiometrics(
                biometricInfo = info,
                autofillSdk = autofillSdk,
                userAccountRepository = userAccountRepository,
                vaultRepository = vaultRepository,
                unlockCallback = callback,
                utilities = utilities,
                logger = logger,
                mainDispatcher = mainDispatcher,
            )
        }
    }
}
