/*
 * Resets registration state by shutting down and clearing REST clients and wiping feature flags,
 * scheduled tasks, account settings, service eligibility, evsaza data, tokens and account
 * preferences. clearCacheSingle wraps that wipe in a Single that runs on the background scheduler
 * once subscribed. clearRegistrationCache subscribes to it, receives the outcome on the main
 * scheduler, logs it with the caller's prefix and navigates to the same destination whether the
 * wipe succeeded or failed.
 */
package app.entitlement4

import account2.FlagsListener
import account2.TokenStore
import android.content.SharedPreferences
import app.auth.ServiceEligibilityStore
import app.factory.DiscoveryClientFactory
import app.evsaza.EvsazaCommandHandler
import app.evsaza.EvsazaServiceCommandDownloader
import app.navigation2.Destination
import app.navigation2.Navigator
import app.premium4.AccountStateManager
import account2.AccountSettingsValue
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import provisioning.AccessTokenManager
import rx.Scheduler
import rx.Single
import scheduler.api.JobStoreProvider

/**
 *
 * Provides method for removing registration cache attributes
 *
 */
class ProvisioningCacheManager(
    val serviceEligibilityStorage: ServiceEligibilityStore,
    val accessTokenProvider: @JvmSuppressWildcards AccessTokenManager,
    val masterTokenStore: TokenStore,
    val evsaza: EvsazaCommandHandler,
    val evsazaServiceCommandDownloader: EvsazaServiceCommandDownloader,
    val restClientFactory: DiscoveryClientFactory,
    val lookoutRestClientFactory: RestClientProvider,
    val taskSchedulerAccessor: JobStoreProvider,
    val featuresUpdater: FlagsListener,
    val accountSettingsStorage: AccountStateManager,
    val appNavigator: Navigator,
    val backgroundScheduler: Scheduler,
    val mainScheduler: Scheduler,
    val featuresSharedPreferences: SharedPreferences,
    val accountPreferences: SharedPreferences
) : RegistrationCacheManager {

    /**
     * ContextualAction also logs through this field from outside the class.
     */
    val logger: Logger = LoggerFactory.getLogger(ProvisioningCacheManager::class.java.name)

    @Suppress("UNCHECKED_CAST")
    override fun clearRegistrationCache(loggingPref: String) {
        // Nothing runs until this subscribe, and the returned Subscription is not kept, so the
        // wipe cannot be cancelled from here.
        clearCacheSingle()
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                logger.info("Prov $loggingPref - Registration cache clear finished successfully")
                appNavigator.navigate(Destination.PlainScreenTwentyThree.instance, true)
            }, { error ->
                logger.error("Prov $loggingPref - Registration cache clear failed: $error")
                appNavigator.navigate(Destination.PlainScreenTwentyThree.instance, true)
            })
    }

    @Suppress("UNCHECKED_CAST")
    override fun clearCacheSingle(): Single<Unit> {
        // fromCallable defers clearCache until subscription and turns any exception it throws into
        // the Single's error, which clearRegistrationCache logs.
        return Single.fromCallable { clearCache() }
            .subscribeOn(backgroundScheduler)
    }

    private fun clearCache() {
        // With no client the block is skipped; the client is shut down before its cache is
        // cleared.
        lookoutRestClientFactory.restClient?.run {
            shutdown()
            clearCache()
        }
        val discoveryClient = restClientFactory.client
        if (discoveryClient != null) {
            discoveryClient.clearCache()
            // Dropping the reference means the factory no longer holds the cleared client.
            restClientFactory.client = null
        }
        // Wipe all feature flags; listeners are told the flag set is empty right after.
        featuresSharedPreferences.edit().clear().apply()
        featuresUpdater.onFlagsChanged(emptySet())
        // Clear scheduled tasks
        taskSchedulerAccessor.get().clear()
        // Clear account settings
        accountSettingsStorage.setSettings(AccountSettingsValue(
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, false, null, null, null, null
        ))
        // Wipe service eligibility: both keys together, so no update time remains without its value.
        val storageFacade = serviceEligibilityStorage.secureStorage
        storageFacade.remove("service_eligibility")
        storageFacade.remove("service_eligibility_update_time")
        // Clear evsaza; runCommand is called only after the downloader has been cleared.
        evsazaServiceCommandDownloader.clear()
        evsaza.runCommand()
        // Clear master token, access token and the account's preferences
        masterTokenStore.setToken(null)
        accessTokenProvider.clearTokens()
        // apply writes to disk asynchronously, so the Single can complete before the file is
        // updated, though the in-memory copy is cleared at once.
        accountPreferences.edit().clear().apply()
    }
}
