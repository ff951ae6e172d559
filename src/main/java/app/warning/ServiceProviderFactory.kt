/*
 * Builds one of twelve service types on demand for Dagger, picked by the integer in
 * providerMethod. get() switches on that selector, calls get() on each stored provider, casts each
 * result to the matching constructor parameter type and returns a new instance on every call. The
 * fifth slot is typed Any so it can hold either a provider, which cases 0 through 10 cast back
 * before unwrapping, or an OverlayModule, stored by the five-argument constructor together with
 * selector 11. Any selector outside 0 to 10 falls through to the overlay controller branch.
 * Nothing is kept beyond the constructor arguments.
 */
package app.warning

import account2.AccountSettingsProvider
import account2.FlagsListener
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.analysis.ReportSubscriber
import app.analytics.AnalyticsListener
import app.blockedwebsites.BlockedWebsiteCacheManager
import app.blockpage.ChromeOverlayUIManagerViewModel
import app.blockpage.OverlayWindowController
import app.breach4.BreachRepository2
import app.telveria.monitor.TelveRiaNotificationManager
import app.telveria.monitor.PushIntentGenerator
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.device2.TargetVersionChecker
import app.di.provider.SwitchingProvider
import app.encryption.EncryptionParams
import features.FeatureGroup
import app.logging.LoggingMarker
import app.evsaza.EvsazaClient
import app.evsaza.EvsazaManager
import app.navigation3.PreferencesHolder
import app.network3.NetworkStateMonitor
import app.notifications2.NotificationStartup
import app.notify.model.Lifecycle2
import app.notify.model.NotificationChannel2
import app.notify.model.NotificationController
import app.overlay.OverlayModule
import app.partner.HipriConnectionManager
import app.partner.MsisdnTokenMigrator
import app.partner.RegistrationInteractor
import app.plan.PlanRepository
import app.push.token.PushTokenRefresher
import app.registration.RegistrationSource
import app.safebrowsing2.SafeBrowsingStateProvider
import app.safebrowsing3.PcpClient
import app.security.event.ScanOptionsProvider
import app.status2.StatusFlowHolder
import app.support.AppUtils
import app.threats.AppInfoProvider
import app.toggle2.ToggleSource
import app.vpn.CombinedSource
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import com.peltara.evsaza.EvsazaDatastore
import com.peltara.plugin.account.internal.FeaturesFetchManager
import com.peltara.plugin.ui.security.internal.warning.notification.SecurityWarningNotificationManager
import com.peltara.shaded.slf4j.Logger
import identity.data.DocumentStore
import rx.Observable
import rx.Scheduler
import safebrowsing.factory.ResultSource
import safebrowsing.factory.TimerSource
import app.jalrera.ProtectionStatusChecker
import scheduler.api.JobStoreProvider

/**
 * The private primary constructor takes the selector first, while the public six-argument
 * constructor takes it last. Both secondary constructors delegate here, so every instance carries
 * exactly one selector and five slots.
 */
class ServiceProviderFactory private constructor(
    val providerMethod: Int,
    val firstTypedProvider: javax.inject.Provider<*>,
    val secondTypedProvider: javax.inject.Provider<*>,
    val thirdTypedProvider: javax.inject.Provider<*>,
    val fourthTypedProvider: javax.inject.Provider<*>,
    val fifthTypedProvider: Any
) : dagger.internal.Factory<Any> {

    /**
     * The selector is taken last and passed on first, and the fifth provider lands in the Any
     * slot. With a selector of 11 or above, this constructor yields the overlay controller and its
     * fifth provider is never read.
     */
    constructor(
        firstTypedProvider: javax.inject.Provider<*>,
        secondTypedProvider: javax.inject.Provider<*>,
        thirdTypedProvider: javax.inject.Provider<*>,
        fourthTypedProvider: javax.inject.Provider<*>,
        fifthTypedProvider: javax.inject.Provider<*>,
        providerMethod: Int
    ) : this(
        providerMethod,
        firstTypedProvider,
        secondTypedProvider,
        thirdTypedProvider,
        fourthTypedProvider,
        fifthTypedProvider
    )

    // Provides the overlay window controller; the module is kept in the fifth slot.
    constructor(
        overlayModule: OverlayModule,
        contextProvider: SwitchingProvider,
        viewModelProvider: javax.inject.Provider<*>,
        blockedWebsiteCacheManagerProvider: javax.inject.Provider<*>,
        appUtilsProvider: javax.inject.Provider<*>
    ) : this(
        11,
        contextProvider,
        viewModelProvider,
        blockedWebsiteCacheManagerProvider,
        appUtilsProvider,
        overlayModule
    )

    /**
     * Each call resolves every dependency afresh through its provider, so whether instances are
     * shared depends on how those providers are scoped. A provider placed in the wrong slot only
     * shows up here, as a ClassCastException at its cast.
     */
    override fun get(): Any =
        when (providerMethod) {
            // Builds the class defined in ServicesStatusProvider.kt. The fourth slot becomes the
            // background scheduler used to subscribe, and the fifth becomes the computation
            // scheduler used to observe. Swapping those two providers swaps the threads without
            // any cast failing, because both are cast to Scheduler.
            0 -> ServicesStatusProvider(
                userTypeProvider = firstTypedProvider.get() as PlanRepository,
                breachServicesInteractor = secondTypedProvider.get() as BreachRepository2,
                identityAndFinanceManager = thirdTypedProvider.get() as DocumentStore,
                backgroundScheduler = fourthTypedProvider.get() as Scheduler,
                computationScheduler = (fifthTypedProvider as javax.inject.Provider<*>).get() as Scheduler,
            )

            // Arguments here and in the following cases are positional, so the slot order must
            // match the constructor's parameter order exactly.
            1 -> TelveRiaNotificationManager(
                firstTypedProvider.get() as Context,
                secondTypedProvider.get() as NotificationChannel2,
                thirdTypedProvider.get() as NotificationController,
                fourthTypedProvider.get() as PushIntentGenerator,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as Logger,
            )

            2 -> SafeBrowsingStateProvider(
                firstTypedProvider.get() as ResultSource,
                secondTypedProvider.get() as CombinedSource,
                thirdTypedProvider.get() as TimerSource,
                fourthTypedProvider.get() as LoggingMarker,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as WifiSecurityRepository,
            )

            // The fifth slot must yield a String, and the cast checks nothing more than that. Any
            // provider of strings fits it, so the cast cannot tell a wrong string source from the
            // right one.
            3 -> RegistrationSource(
                firstTypedProvider.get() as PushTokenRefresher,
                secondTypedProvider.get() as RegistrationInteractor,
                thirdTypedProvider.get() as MsisdnTokenMigrator,
                fourthTypedProvider.get() as PreferencesHolder,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as String,
            )

            4 -> FeaturesFetchManager(
                firstTypedProvider.get() as FeatureGroup,
                secondTypedProvider.get() as FlagsListener,
                thirdTypedProvider.get() as JobStoreProvider,
                fourthTypedProvider.get() as Scheduler,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as SdkVersion,
            )

            5 -> EvsazaManager(
                firstTypedProvider.get() as EvsazaClient,
                secondTypedProvider.get() as EvsazaDatastore,
                thirdTypedProvider.get() as PushTokenRefresher,
                fourthTypedProvider.get() as FeatureGroup,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as String,
            )

            6 -> {
                // The application is resolved but not passed on.
                firstTypedProvider.get() as Application
                // Only slots two through five reach this constructor. The first slot's get() still
                // runs, so any side effect or exception it raises happens before the manager is
                // built.
                HipriConnectionManager(
                    secondTypedProvider.get() as PermissionChecker,
                    thirdTypedProvider.get() as ConnectivityManager,
                    fourthTypedProvider.get() as EncryptionParams,
                    (fifthTypedProvider as javax.inject.Provider<*>).get() as NetworkStateMonitor,
                )
            }

            // The Set<*> cast checks only that the value is a Set; its element type is erased at
            // runtime and goes unchecked. The two FeatureGroup slots cannot be told apart by their
            // casts, so only their order decides which parameter each fills.
            7 -> ReportSubscriber(
                firstTypedProvider.get() as Set<*>,
                secondTypedProvider.get() as FeatureGroup,
                thirdTypedProvider.get() as FeatureGroup,
                fourthTypedProvider.get() as Scheduler,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as PcpClient,
            )

            // All four FeatureGroup slots share one type, so wiring them in the wrong order passes
            // every cast. Which group fills which parameter rests on slot order alone.
            8 -> ProtectionStatusChecker(
                firstTypedProvider.get() as ScanOptionsProvider,
                secondTypedProvider.get() as FeatureGroup,
                thirdTypedProvider.get() as FeatureGroup,
                fourthTypedProvider.get() as FeatureGroup,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as FeatureGroup,
            )

            // The Observable<*> cast checks only the raw type; the element type is not checked
            // here.
            9 -> NotificationStartup(
                firstTypedProvider.get() as ToggleSource,
                secondTypedProvider.get() as Observable<*>,
                thirdTypedProvider.get() as Lifecycle2,
                fourthTypedProvider.get() as AccountSettingsProvider,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as TargetVersionChecker,
            )

            10 -> SecurityWarningNotificationManager(
                firstTypedProvider.get() as JobStoreProvider,
                secondTypedProvider.get() as NotificationController,
                thirdTypedProvider.get() as StatusFlowHolder,
                fourthTypedProvider.get() as AppInfoProvider,
                (fifthTypedProvider as javax.inject.Provider<*>).get() as AnalyticsListener,
            )

            else -> {
                // This branch is reached for selector 11, set by the module constructor, and for
                // any other value not matched above. The fifth slot, which holds the OverlayModule
                // in the module case, is not read.
                val context = firstTypedProvider.get() as Context
                val myViewModel = secondTypedProvider.get() as ChromeOverlayUIManagerViewModel
                val blockedWebsiteCacheManager = thirdTypedProvider.get() as BlockedWebsiteCacheManager
                val appUtils = fourthTypedProvider.get() as AppUtils
                // The cache manager is passed before the view model, the reverse of their order in
                // slots two and three.
                OverlayWindowController(context, blockedWebsiteCacheManager, myViewModel, appUtils)
            }
        }
}
