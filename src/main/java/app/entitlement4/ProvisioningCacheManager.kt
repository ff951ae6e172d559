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
import rx.functions.Action1
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.Callable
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

    val logger: Logger = LoggerFactory.getLogger(ProvisioningCacheManager::class.java.name)

    @Suppress("UNCHECKED_CAST")
    override fun clearRegistrationCache(loggingPref: String) {
        // The wipe runs on the background scheduler, while logging and navigation run on the main
        // scheduler. Success and failure both navigate to the same screen with the flag true.
        clearCacheSingle()
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                logger.info("Prov $loggingPref - Registration cache clear finished successfully")
                appNavigator.navigate(Destination.PlainScreenTwentyThree, true)
            }, ContextualAction(this, loggingPref, 0) as Action1<Throwable>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun clearCacheSingle(): Single<Unit> {
        // fromCallable defers the wipe until subscription and repeats it for each subscriber, so
        // calling this alone clears nothing.
        return Single.fromCallable(TaskCallable(this, 0) as Callable<Unit>)
            .subscribeOn(backgroundScheduler)
    }
}
