/*
 * Initializes the password manager SDK and reports the outcome to a DataVaultInitListener. It
 * takes one of two fixed endpoint sets, chosen by the build's debuggable flag, and, when caller
 * properties are given, rebuilds every endpoint through ServiceLocator.resolveUrl. The resulting
 * set goes to the SDK under the single key "default". The SDK, vault service, scope and build info
 * are all obtained when the object is constructed. initialize only launches a coroutine and
 * returns at once, and each path that completes calls exactly one listener method.
 */
package altefen.init

import android.app.Application
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import com.peltara.shaded.slf4j.Logger
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import com.elrilio.shared.exceptions.PasswordManagerException
import com.elrilio.shared.models.EnvironmentUrls
import app.config2.BuildInfo2
import app.di.components.ServiceLocator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdkcallback.DataVaultInitListener
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.PasswordManagerProvider
import services.CopyServiceProvider
import app.altefen.VaultUserAccountImpl
import app.altefen.VaultUserAccountUtilities

/**
 * Initializes the password manager SDK with endpoints picked by build type and optionally
 * overridden, checks the vault state, and reports the result once through DataVaultInitListener.
 */
internal class AlteFenInitializer(application: Application, coroutineContext: CoroutineContext) :
    InitCallback {

    /**
     * Both endpoint sets are shared by every instance, and initialize picks one of them per call
     * without modifying it.
     */
    companion object {
        /**
         * Used when buildConfig.debuggable is true.
         */
        private val ciUrls = EnvironmentUrls(
            userUrl = "https://api.vault-ci.example",
            authUrl = "https://api.vault-ci.example",
            secureMeUrl = "https://api.vault-ci.example",
            organizationUrl = "https://api.vault-ci.example",
            keyRotationUrl = "https://api.vault-ci.example",
            sharingUrl = "https://api.vault-ci.example",
            analyticsUrl = "https://api.vault-ci.example",
            ssoUrl = "https://api.vault-ci.example",
            migrationUrl = "https://api.vault-ci.example",
            feedbackUrl = "https://api.vault-ci.example",
            iconUrl = "https://api.vault-ci.example",
            userVerificationUrl = "https://api.vault-ci.example",
            monitoringUrl = "https://api.vault-ci.example",
            syncUrl = "https://sync.vault-ci.example",
            wssUrl = "wss://notify.vault-ci.example",
            notifyUrl = "https://notify.vault-ci.example",
            configUrl = "https://cdn-static.vault.example/settings/config-partner.json",
            cdnUrl = "https://cdn-static.vault.example",
            sentryDsn = "https://SENTRY_KEY_PLACEHOLDER@sentry.vault.example/10",
            passwordLeakUrl = "https://api.pwnedpasswords.com/range"
        )

        /**
         * Used when buildConfig.debuggable is false; its host names and its configUrl and cdnUrl
         * differ from ciUrls.
         */
        private val prdUrls = EnvironmentUrls(
            userUrl = "https://api.vault-prd.example",
            authUrl = "https://api.vault-prd.example",
            secureMeUrl = "https://api.vault-prd.example",
            organizationUrl = "https://api.vault-prd.example",
            keyRotationUrl = "https://api.vault-prd.example",
            sharingUrl = "https://api.vault-prd.example",
            analyticsUrl = "https://api.vault-prd.example",
            ssoUrl = "https://api.vault-prd.example",
            migrationUrl = "https://api.vault-prd.example",
            feedbackUrl = "https://api.vault-prd.example",
            iconUrl = "https://api.vault-prd.example",
            userVerificationUrl = "https://api.vault-prd.example",
            monitoringUrl = "https://api.vault-prd.example",
            syncUrl = "https://sync.vault-prd.example",
            wssUrl = "wss://notify.vault-prd.example",
            notifyUrl = "https://notify.vault-prd.example",
            configUrl = "https://cdn.vault-prd.example/settings/config.json",
            cdnUrl = "https://cdn.vault-prd.example",
            sentryDsn = "https://SENTRY_KEY_PLACEHOLDER@sentry.vault.example/10",
            passwordLeakUrl = "https://api.pwnedpasswords.com/range"
        )
    }

    /**
     * Obtained once per instance from the provider holder using the application passed to the
     * constructor.
     */
    private val passwordManagerSdk: IPasswordManagerSDK = PasswordManagerProvider.holder.getInstance(application)
    /**
     * Built with the same coroutine context as the scope, and used after SDK initialization to
     * check authentication and vault existence.
     */
    private val vaultService: VaultUserAccountUtilities = VaultUserAccountImpl(application, coroutineContext)
    /**
     * Work started by initialize runs in the passed context, so cancelling that context's Job also
     * stops any pending initialization.
     */
    private val scope = CoroutineScope(coroutineContext)
    /**
     * Used to deliver the SDK-failure and success callbacks on the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * Looked up from ServiceLocator during construction, so the CopyServiceProvider lookup must
     * already work when this object is created.
     */
    private val buildConfig: BuildInfo2 = ServiceLocator.get(CopyServiceProvider::class.java).buildConfigWrapper()
    private val logger: Logger = LoggerFactory.getLogger(AlteFenInitializer::class.java.name)

    /**
     * Returns true when initialize returns without throwing. Only PasswordManagerException is
     * caught, logged and turned into false; any other exception escapes to the launching
     * coroutine, and no listener method is called.
     */
    private suspend fun initializePasswordManager(urls: Map<String, EnvironmentUrls>): Boolean {
        return try {
            // Debug mode for the SDK follows the same debuggable flag that chose the endpoint set.
            val settings = PasswordManagerSDKSettings(
                product = "your-application-id",
                isDebugEnabled = buildConfig.debuggable,
                apiUrlConfig = urls,
                allowedSchemas = emptyList()
            )
            passwordManagerSdk.initialize(settings)
            true
        } catch (e: PasswordManagerException) {
            // Logs the exception message under the label "code=", along with the exception itself.
            logger.error("EVRATO-Vault Password manager initialization has failed. code=${e.message}", e)
            false
        }
    }

    /**
     * A null or empty properties map leaves the chosen endpoint set unchanged. The result arrives
     * later through the listener, never as a return value.
     */
    override fun initialize(properties: Map<String, String>?, listener: DataVaultInitListener) {

        scope.launch {
            // For example, a release build (debuggable false) starts from prdUrls.
            val baseEnvironment = if (buildConfig.debuggable) {
                ciUrls
            } else {
                prdUrls
            }

            // isNullOrEmpty treats null and an empty map alike, so with emptyMap() a release build
            // sends mapOf("default" to prdUrls) unchanged.
            val finalEnvironmentMap = if (!properties.isNullOrEmpty()) {
                // Each field passes a key, the base value and the caller properties to resolveUrl.
                // The nullable base sentryDsn is replaced by an empty string so that resolveUrl
                // receives a non-null value.
                val updatedEnvironment = EnvironmentUrls(
                    userUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.userUrl, properties),
                    authUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.authUrl, properties),
                    secureMeUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.secureMeUrl, properties),
                    organizationUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.organizationUrl, properties),
                    keyRotationUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.keyRotationUrl, properties),
                    sharingUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.sharingUrl, properties),
                    analyticsUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.analyticsUrl, properties),
                    ssoUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.ssoUrl, properties),
                    migrationUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.migrationUrl, properties),
                    feedbackUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.feedbackUrl, properties),
                    iconUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.iconUrl, properties),
                    userVerificationUrl = ServiceLocator.resolveUrl(
                        "userUrl",
                        baseEnvironment.userVerificationUrl,
                        properties
                    ),
                    monitoringUrl = ServiceLocator.resolveUrl("userUrl", baseEnvironment.monitoringUrl, properties),
                    syncUrl = ServiceLocator.resolveUrl("syncUrl", baseEnvironment.syncUrl, properties),
                    wssUrl = ServiceLocator.resolveUrl("wssUrl", baseEnvironment.wssUrl, properties),
                    notifyUrl = ServiceLocator.resolveUrl("notifyUrl", baseEnvironment.notifyUrl, properties),
                    configUrl = ServiceLocator.resolveUrl("configUrl", baseEnvironment.configUrl, properties),
                    cdnUrl = ServiceLocator.resolveUrl("cdnUrl", baseEnvironment.cdnUrl, properties),
                    sentryDsn = ServiceLocator.resolveUrl("sentryDsn", baseEnvironment.sentryDsn ?: "", properties),
                    passwordLeakUrl = ServiceLocator.resolveUrl("passwordLeakUrl", baseEnvironment.passwordLeakUrl, properties)
                )
                // The SDK receives a single-entry map, whichever branch is taken.
                mapOf("default" to updatedEnvironment)
            } else {
                mapOf("default" to baseEnvironment)
            }

            // On SDK failure the error goes to the listener on the main dispatcher, and the
            // coroutine ends before any vault check.
            if (!initializePasswordManager(finalEnvironmentMap)) {
                withContext(dispatcher) {
                    listener.onVaultInitError(SdkDVSecurityError.INIT_FAILED)
                }
                return@launch
            }

            logger.info("EVRATO-Vault-Init elriLio SDK initialization is successful")

            // Any result other than false counts as authenticated. An authenticated user without a
            // created vault gets INIT_FAILED. An unauthenticated user skips the vault check and
            // reaches onVaultInitialized.
            if (vaultService.isUserAuthenticated() != false && !vaultService.isVaultCreated()) {
                // This callback runs in the scope's own context, not inside the main-dispatcher
                // switch used by the other two callbacks.
                listener.onVaultInitError(SdkDVSecurityError.INIT_FAILED)
                return@launch
            }

            // Success is reported on the main dispatcher only after SDK initialization succeeds
            // and the vault check passes.
            withContext(dispatcher) {
                logger.info("EVRATO-Vault-Init Data vault SDK initialization is successful")
                listener.onVaultInitialized()
            }
        }
    }
}
