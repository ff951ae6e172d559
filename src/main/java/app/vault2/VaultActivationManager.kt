/*
 * Keeps the password manager SDK set up and exposes the current vault session as state flows. Each
 * change to the init flag or to the scheduler's sdkSettings runs initialize. That call initializes
 * the SDK the first time and calls setConfig on later changes, recording a telemetry event either
 * way. activeVaultFlow shows the settings' authCode only once that setup has succeeded, and
 * isUnlocked follows it. All three flows are shared eagerly from construction in a scope on
 * ioDispatcher.
 */
package app.vault2

import app.permissions.Scheduler
import app.telemetry3.VaultCallTelemetry
import com.elrilio.sdk.interfaces.IPasswordManagerSDK
import com.elrilio.sdk.webview.PasswordManagerSDKSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import logging.Logger2

/**
 * Manages the SDK initialization lifecycle and the active vault session.
 */
class VaultActivationManager(
    dispatcherScope: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val repository: Scheduler,
    private val passwordManager: IPasswordManagerSDK,
    private val telemetry: VaultCallTelemetry,
) {

    /**
     * Setting this to true is what lets initialize go past its first check, because combine feeds
     * it in as the isConnected argument.
     */
    val _isInitialized = MutableStateFlow(false)
    val isInitialized: Boolean get() = _isInitialized.value

    /**
     * Null while SDK setup has not succeeded or while the settings carry no authCode.
     */
    val activeVaultFlow: StateFlow<String?>

    val isUnlocked: StateFlow<Boolean>

    init {
        // The three flows below are collected in this scope on ioDispatcher, starting at
        // construction because each uses SharingStarted.Eagerly.
        val scope = CoroutineScope(ioDispatcher)

        // Initializes or reconfigures the SDK whenever the flag or the settings change
        val sdkReady = combine(
            _isInitialized,
            repository.state
                .map { settings -> settings?.sdkSettings }
                .distinctUntilChanged()
                .flowOn(dispatcherScope),
            ::initialize
        ).stateIn(scope, SharingStarted.Eagerly, false)

        // If sdkReady is false and authCode is "x", this emits null. Once sdkReady turns true it
        // emits "x". distinctUntilChanged keeps changes to other settings fields from re-running
        // this block.
        activeVaultFlow = combine(
            sdkReady,
            repository.state
                .map { settings -> settings?.authCode }
                .distinctUntilChanged()
        ) { sdkInitialized, authCode ->
            if (!sdkInitialized)
                return@combine null

            authCode
        }.stateIn(scope, SharingStarted.Eagerly, null)

        // passwordManager.isInitialized() is read only when activeVaultFlow emits, so a later
        // change in the SDK alone does not update this flow.
        isUnlocked = activeVaultFlow
            .map { authCode -> authCode != null && passwordManager.isInitialized() }
            .stateIn(scope, SharingStarted.Eagerly, false)
    }

    /**
     * Returns false when the flag is false, the WebView version is unsupported, or settings is
     * null. In every other case it returns true.
     */
    suspend fun initialize(
        isConnected: Boolean,
        settings: PasswordManagerSDKSettings?
    ): Boolean {
        if (!isConnected) {
            return false
        }

        if (!passwordManager.isWebViewVersionSupported() || settings == null)
            return false

        // An SDK that is already initialized gets its new settings through setConfig. For example,
        // the first non-null settings go to initialize and a later settings change goes to
        // setConfig.
        val isUpdatingConfig = passwordManager.isInitialized()

        // The event name follows the chosen branch. complete() is reached only if the SDK call did
        // not throw.
        val event = app.telemetry3.CallEvent(
            name = if (isUpdatingConfig)
                "set_config"
            else
                "initialized",
            skipEmit = true
        )
        try {
            if (isUpdatingConfig) {
                passwordManager.setConfig(settings)
                Logger2.d("D", "VaultActivationManager", "passwordManager.setConfig()")
            } else {
                passwordManager.initialize(settings)
                Logger2.d("D", "VaultActivationManager", "passwordManager.initialize()")
            }
            event.complete()
        } catch (e: Exception) {
            // Failures are ignored; the call still counts as handled
        }

        return true
    }

    companion object {
        /**
         * A fixed list of 14 item type names, in the order given here.
         */
        val itemTypes: List<String> = listOf(
            "Account", "BlockedWebsite", "CreditCard", "GeneratedPassword", "BankAccount", "Email",
            "Username", "Phone", "SocialSecurityNumber", "DriverLicense", "Passport", "HealthInsurance",
            "NationalId", "Identity"
        )

        /**
         * Built on first access and shared. Decoding with it does not fail on JSON fields that the
         * target type does not declare.
         */
        val json: Json by lazy { Json { ignoreUnknownKeys = true } }
    }
}
