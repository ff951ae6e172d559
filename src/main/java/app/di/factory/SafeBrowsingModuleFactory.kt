/*
 * Creates one of three safe browsing objects for the injection graph, chosen by switchId. Those
 * objects are a SafeBrowsingUrlChecker, a SafeBrowsingNotificationHandler and a
 * SecurityFeatureAnalytics. The first constructor takes switchId explicitly along with a logger
 * factory as extra. The second constructor fixes switchId at 2 and keeps an analytics module as
 * extra. The ten providers are stored untyped and cast inside get(), so what each one must yield
 * depends on both the branch and the position it was passed in. Each get() call resolves the
 * providers again and builds a new instance.
 */
package app.di.factory

import account2.AccountSettingsProvider
import android.app.Application
import android.content.SharedPreferences
import app.analytics8.SecurityFeatureAnalytics
import features.FeatureGroup
import app.graph.BackgroundSchedulerProvider
import app.graph.ComputationSchedulerProvider
import app.inject.Factory
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import app.module.SecurityAnalyticsModule
import app.notification3.NetworkSecurityIntents
import app.notification3.PendingIntentFactory
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.permission.AccessibilityAndOverlayPermissionHelper
import app.prefs.SharedPreferencesProvider
import safebrowsing4.SafeBrowsingDatabase
import app.safebrowsing5.SafeBrowsingClient
import app.safebrowsing5.SafeBrowsingStatus
import app.safebrowsing5.UrlEntryCache
import app.safebrowsing6.RecentUrlCache
import app.safebrowsing6.SafeBrowsingUrlFilter
import app.subscription2.CompositeSubscription
import app.system.Clock
import app.system.EncryptionParams
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher
import com.peltara.shaded.slf4j.Logger
import rx.Scheduler
import util.provider.Provider

// switchId selects which binding get() creates
class SafeBrowsingModuleFactory : Factory<Any> {
    /**
     * Fixed at construction: 0 builds the URL checker, 1 builds the notification handler, and any
     * other value, including the 2 set by the second constructor, builds the analytics object.
     */
    private val switchId: Int
    /**
     * Despite its name, this is simply the first positional dependency in every branch: a
     * SafeBrowsingClient, an Application, or a provider passed through unresolved.
     */
    private val applicationProvider: Provider<*>
    private val provider2: Provider<*>
    private val provider3: Provider<*>
    private val provider4: Provider<*>
    private val provider5: Provider<*>
    private val provider6: Provider<*>
    private val provider7: Provider<*>
    private val provider8: Provider<*>
    private val provider9: Provider<*>
    private val provider10: Provider<*>
    /**
     * For switchIds 0 and 1 this is the logger factory, which get() casts to Provider to obtain a
     * Logger; for the analytics branch it holds a SecurityAnalyticsModule that get() never reads.
     */
    private val extra: Any

    /**
     * Used for switchIds 0 and 1. provider4 and provider8 arrive as Factory and provider10 as a
     * computation scheduler provider, and all are stored as Provider. extra must also be a
     * Provider yielding a Logger, because get() casts it to one.
     */
    constructor(
        applicationProvider: Provider<*>,
        provider2: Provider<*>,
        provider3: Provider<*>,
        provider4: Factory<*>,
        provider5: Provider<*>,
        provider6: Provider<*>,
        provider7: Provider<*>,
        provider8: Factory<*>,
        provider9: Provider<*>,
        provider10: ComputationSchedulerProvider,
        extra: LoggerProvider,
        switchId: Int,
    ) {
        this.switchId = switchId
        this.applicationProvider = applicationProvider
        this.provider2 = provider2
        this.provider3 = provider3
        this.provider4 = provider4
        this.provider5 = provider5
        this.provider6 = provider6
        this.provider7 = provider7
        this.provider8 = provider8
        this.provider9 = provider9
        this.provider10 = provider10
        this.extra = extra
    }

    /**
     * Used for the analytics binding. switchId becomes 2, so get() takes its else branch.
     * provider8 arrives as a SharedPreferencesProvider and provider10 as a background scheduler
     * provider.
     */
    constructor(
        extra: SecurityAnalyticsModule,
        applicationProvider: Provider<*>,
        provider2: Provider<*>,
        provider3: Provider<*>,
        provider4: Provider<*>,
        provider5: Provider<*>,
        provider6: Provider<*>,
        provider7: Provider<*>,
        provider8: SharedPreferencesProvider,
        provider9: Provider<*>,
        provider10: BackgroundSchedulerProvider,
    ) {
        this.switchId = 2
        this.extra = extra
        this.applicationProvider = applicationProvider
        this.provider2 = provider2
        this.provider3 = provider3
        this.provider4 = provider4
        this.provider5 = provider5
        this.provider6 = provider6
        this.provider7 = provider7
        this.provider8 = provider8
        this.provider9 = provider9
        this.provider10 = provider10
    }

    /**
     * Casts fail with ClassCastException when a provider yields a type other than the one its
     * position expects in the chosen branch.
     */
    override fun get(): Any {
        when (switchId) {
            0 -> {
                // Argument order must match the checker's constructor exactly, since every
                // dependency is matched by position and cast rather than by type.
                return SafeBrowsingUrlChecker(
                    applicationProvider.get() as SafeBrowsingClient,
                    provider2.get() as SafeBrowsingEventPublisher,
                    provider3.get() as RecentUrlCache,
                    provider4.get() as SafeBrowsingStatus,
                    provider5.get() as SafeBrowsingDatabase,
                    provider6.get() as ConfigUpdateListener,
                    provider7.get() as UrlEntryCache,
                    provider8.get() as FeatureGroup,
                    provider9.get() as CompositeSubscription,
                    provider10.get() as Scheduler,
                    (extra as Provider<*>).get() as Logger
                )
            }
            1 -> {
                // Same positional scheme with different types; here provider8 must yield a
                // NotificationChannel2 and provider9 a FeatureGroup.
                return SafeBrowsingNotificationHandler(
                    applicationProvider.get() as Application,
                    provider2.get() as NotificationController,
                    provider3.get() as PendingIntentFactory,
                    provider4.get() as NetworkSecurityIntents,
                    provider5.get() as Clock,
                    provider6.get() as EncryptionParams,
                    provider7.get() as SafeBrowsingUrlFilter,
                    provider8.get() as NotificationChannel2,
                    provider9.get() as FeatureGroup,
                    provider10.get() as Scheduler,
                    (extra as Provider<*>).get() as Logger
                )
            }
            else -> {
                // Only provider5 through provider10 are resolved now; the first four are handed to
                // SecurityFeatureAnalytics unresolved, so that class decides when to call them.
                val permissionHelper = provider5.get() as AccessibilityAndOverlayPermissionHelper
                val account = provider6.get() as AccountSettingsProvider
                val featureGroup = provider7.get() as FeatureGroup
                // Both provider8 and provider9 yield SharedPreferences and are passed in this
                // order, so swapping them where the factory is built would swap the two stores
                // without any cast error.
                val preferences = provider8.get() as SharedPreferences
                val sharedPreferences = provider9.get() as SharedPreferences
                val backgroundScheduler = provider10.get() as Scheduler
                return SecurityFeatureAnalytics(
                    applicationProvider,
                    provider2,
                    provider3,
                    provider4,
                    permissionHelper,
                    account,
                    featureGroup,
                    preferences,
                    sharedPreferences,
                    backgroundScheduler
                )
            }
        }
    }
}
