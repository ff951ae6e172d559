/*
 * Watches the account's settings and, once the account is both paid and in an enabled premium
 * feature group, checks the data vault's state on an IO coroutine and initialises the vault only
 * if it reports that it is not yet initialised. VaultSdkCallback reports the outcome back through
 * accountPremiumSubject and vaultInitialised. It also passes breach ids into an unbounded channel,
 * which is exposed as breachFlow.
 */
package app.evrato

import account2.AccountSettings
import account2.AccountSettingsProvider
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.coroutines.suspendCoroutine
import app.init2.Callback
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Scheduler
import subjects.AuthDataSubject
import util.provider.Provider
import app.vault5.VaultFacade

class AlteFenSdkInitializer(
    private val backgroundScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val accountProvider: Provider<AccountSettingsProvider>,
    private val premiumPlusTierGroup: FeatureGroup,
    private val provisionElriLioAPIEndpoints: ValueProvider,
) : Callback {

    /**
     * Checks account plan subscription level.
     * For:
     * Free plan - Don't initialise vault
     * Paid plan:
     * - check vault state
     * - initialize only if it's not already initialized
     * - Emit new data breaches as they are received
     */

    @JvmField
    internal val logger: Logger = LoggerFactory.getLogger(AlteFenSdkInitializer::class.java.name)
    internal val accountPremiumSubject = AuthDataSubject.create<Boolean>()
    /**
     * UNLIMITED capacity lets VaultSdkCallback's trySend buffer every breach id until a collector
     * reads it; with receiveAsFlow each id goes to only one collector.
     */
    internal val breachEvents = Channel<String>(Channel.UNLIMITED)
    val breachFlow: Flow<String> = breachEvents.receiveAsFlow()
    private val vaultScope = CoroutineScope(Dispatchers.IO)


    /**
     * Because filter runs before distinctUntilChanged, only true values reach the dedupe, so a
     * settings sequence of true, false, true triggers a single vault check; further checks happen
     * only on a new subscription.
     */
    override fun execute() {
        accountProvider.get()
            .observeSettings()
            .map { settings: AccountSettings -> settings.isPaid && premiumPlusTierGroup.isEnabled }
            .doOnNext { isPremiumPlus ->
                logger.info("EVRATO-ADAPTER-Init is account premiumPlus $isPremiumPlus")
            }
            .filter { isPremiumPlus -> isPremiumPlus }
            .distinctUntilChanged()
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                // subscribe runs on mainScheduler, so the check is launched on vaultScope to keep
                // the suspending vault calls off that thread.
                vaultScope.launch(Dispatchers.IO) {
                    logger.info("EVRATO-ADAPTER-Init checkAndInitialiseVault() ")
                    checkAndInitialiseVault()
                }
            }, { error ->
                logger.error("EVRATO-ADAPTER-Init Error while observing account state", error)
            })
    }

    private suspend fun checkAndInitialiseVault() {
        // An Error result is only logged; nothing retries until another emission arrives.
        when (val initialised = isAlteFenInitialised()) {
            is InitialisationResult.Success -> {
                if (initialised.isVaultInitialised) {
                    logger.info("EVRATO-ADAPTER-Init Vault is already initialised")
                } else {
                    initialiseAlteFenSdk()
                }
            }

            is InitialisationResult.Error ->
                logger.error("EVRATO-ADAPTER-Init Error while checking vault initialisation state")
        }
    }


    /**
     * Returns the current state of the data vault.
     */
    internal suspend fun isAlteFenInitialised(): InitialisationResult {
        // Suspends until VaultInitialisedCallback resumes this continuation with the vault's
        // state.
        return suspendCoroutine { continuation ->
            VaultFacade.getInstance()
                .setVaultState(VaultInitialisedCallback(this@AlteFenSdkInitializer, continuation))
        }
    }

    /**
     * Initialise data vault
     */
    private suspend fun initialiseAlteFenSdk() {
        // The cast accepts null, which is passed on to initialize; a value that is not a Map
        // throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val endpoints = provisionElriLioAPIEndpoints.get() as Map<String, String>?
        logger.info("EVRATO-ADAPTER-Init initialize")
        // The outcome comes through VaultSdkCallback, not a return value, so success or failure is
        // handled there.
        VaultFacade.getInstance().initialize(endpoints, VaultSdkCallback(this))
    }

    var vaultInitialised = false

}
