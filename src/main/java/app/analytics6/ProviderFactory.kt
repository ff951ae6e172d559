/*
 * Implements a Dagger Factory that builds one of seven object types, selected by factoryId. Each
 * constructor argument is pulled from up to six injected providers and cast to the expected type.
 * Ids 0 to 5 build their objects from all six providers, and any other id builds
 * BlockListAnalytics from the first five. The seven-argument public constructor accepts any id.
 * The other public constructor fixes the id at 6 and stores an AppUtils in dep6.
 */
package app.analytics6

import android.content.Context
import android.content.SharedPreferences
import app.alerts.AlertSource
import app.alerts.MyIdentityStateStream
import app.bootstrap.LongProvider
import app.breach6.BreachEvents
import app.calllog4.RecentActivityView
import app.calls.analytics.BlockListAnalytics
import app.calls.controls.CallsScreenPresenter
import app.dashboard.segment.StatusSource
import app.device2.ConnectivityHelper
import app.engagement.IxleLixReporter
import app.identity.monitoring.ThreatSource
import app.sytara.error.CountTracker
import app.sytara.error.LifecycleController
import app.sytara.error.SytaraErrorEventReporter
import app.sytara.error.RecordStore
import app.newsroom.NewsroomLoadedLibraryFeature
import app.newsroom.ObserverHolder
import app.packagecheck.TelemetryController
import app.norredor.StateSource
import app.analytics7.AnalyticsDataStore
import app.analytics8.AnalyticsHelper
import app.ralvevex.permission.SafeBrowsingStatus
import app.support.AppUtils
import app.usage.UsageReporter
import app.vpn3.LoggingHost
import app.vpn3.VpnCertificateHelper
import app.vpn3.VpnPersistence
import com.peltara.plugin.metrics.internal.DeviceFeaturesUsageScheduler
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import features.FeatureGroup
import java.util.Calendar
import rx.Observable
import rx.Scheduler
import safebrowsing.factory.UsageStatsSource
import scheduler.api.JobStoreProvider
import evlavan.EvlaVanRoute
import util.time.TimeSource

class ProviderFactory<T> private constructor(
    private val factoryId: Int,
    private val dep1: javax.inject.Provider<*>,
    private val dep2: javax.inject.Provider<*>,
    private val dep3: javax.inject.Provider<*>,
    private val dep4: javax.inject.Provider<*>,
    private val dep5: javax.inject.Provider<*>,
    // a provider, or the module for the block list analytics factory
    private val dep6: Any,
) : dagger.internal.Factory<T> {

    /**
     * General form with factoryId last. dep6 must be a provider, because ids 0–5 cast it to
     * javax.inject.Provider and throw ClassCastException otherwise.
     */
    constructor(
        dep1: javax.inject.Provider<*>,
        dep2: javax.inject.Provider<*>,
        dep3: javax.inject.Provider<*>,
        dep4: javax.inject.Provider<*>,
        dep5: javax.inject.Provider<*>,
        dep6: javax.inject.Provider<*>,
        factoryId: Int,
    ) : this(factoryId, dep1, dep2, dep3, dep4, dep5, dep6)

    /**
     * Pins factoryId to 6, which get handles through else. Its parameter order differs from
     * storage: the AppUtils comes first, while dep3 must be an AnalyticsDataStoreProvider. That
     * else branch reads only dep1 to dep5, so the AppUtils held in dep6 is never read by get.
     */
    constructor(
        dep6: AppUtils,
        dep1: javax.inject.Provider<*>,
        dep2: javax.inject.Provider<*>,
        dep3: AnalyticsDataStoreProvider,
        dep4: javax.inject.Provider<*>,
        dep5: javax.inject.Provider<*>,
    ) : this(6, dep1, dep2, dep3, dep4, dep5, dep6)

    /**
     * Each call queries the providers again and constructs a new object. The cast to T is
     * unchecked, so a mismatched id or provider order fails only at runtime with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // The id fixes both the result type and which provider feeds which parameter. For example,
        // id 2 reads dep1 as BreachEvents and dep6 as StateSource, so providers must be passed in
        // exactly that slot order.
        return when (factoryId) {
            0 -> {
                SafeBrowsingAttributeReporter(
                    userAttributeHelper = dep1.get() as Reporter,
                    safeBrowsingUrlStatsObserver = dep2.get() as UsageStatsSource,
                    accessibilityAndOverlayPermissionHelper = dep3.get() as SafeBrowsingStatus,
                    todayCalendar = dep4.get() as Calendar,
                    sharedPreference = dep5.get() as SharedPreferences,
                    backgroundScheduler = (dep6 as javax.inject.Provider<*>).get() as Scheduler
                ) as T
            }
            1 -> {
                SytaraErrorEventReporter(
                    countTracker = dep1.get() as CountTracker,
                    recordStore = dep2.get() as RecordStore,
                    lifecycleController = dep3.get() as LifecycleController,
                    timeProvider = dep4.get() as LongProvider,
                    backgroundScheduler = dep5.get() as Scheduler,
                    listener = (dep6 as javax.inject.Provider<*>).get() as Logger
                ) as T
            }
            2 -> {
                MyIdentityStateStream(
                    breachEvents = dep1.get() as BreachEvents,
                    statusSource = dep2.get() as StatusSource,
                    threatSource = dep3.get() as ThreatSource,
                    addServiceFeature = dep4.get() as EvlaVanRoute,
                    alertSource = dep5.get() as AlertSource,
                    stateSource = (dep6 as javax.inject.Provider<*>).get() as StateSource,
                ) as T
            }
            3 -> {
                // Both dep5 and dep6 yield a Scheduler, so swapping them still compiles and runs,
                // but the two schedulers end up in each other's roles.
                NewsroomLoadedLibraryFeature(
                    context = dep1.get() as Context,
                    featureGroup = dep2.get() as FeatureGroup,
                    observerHolder = dep3.get() as ObserverHolder,
                    telemetryController = dep4.get() as TelemetryController,
                    backgroundScheduler = dep5.get() as Scheduler,
                    scheduler = (dep6 as javax.inject.Provider<*>).get() as Scheduler
                ) as T
            }
            4 -> {
                // Generic erasure means the Observable<Boolean> cast checks only Observable. A
                // stream of another element type would fail later, when a value is used as
                // Boolean.
                LoggingHost(
                    restClientProvider = dep1.get() as RestClientProvider,
                    connectivityHelper = dep2.get() as ConnectivityHelper,
                    vpnPersistence = dep3.get() as VpnPersistence,
                    connectionStatusStream = dep4.get() as Observable<Boolean>,
                    vpnCertificateHelper = dep5.get() as VpnCertificateHelper,
                    safeBrowseInternet = (dep6 as javax.inject.Provider<*>).get() as CallsScreenPresenter
                ) as T
            }
            5 -> {
                // Both dep3 and dep4 are resolved here, as FeatureGroup and as the io Scheduler,
                // so their slot order must match that exactly.
                DeviceFeaturesUsageScheduler(
                    jobStoreProvider = dep1.get() as JobStoreProvider,
                    ixleLixReporter = dep2.get() as IxleLixReporter,
                    featureGroup = dep3.get() as FeatureGroup,
                    io = dep4.get() as Scheduler,
                    timeProvider = dep5.get() as TimeSource,
                    usageReporter = (dep6 as javax.inject.Provider<*>).get() as UsageReporter,
                ) as T
            }
            else -> {
                // The providers are read into locals first, so their get calls run in dep1 to dep5
                // order before the constructor runs.
                val analyticsHelper = dep1.get() as AnalyticsHelper
                val userAttributeHelper = dep2.get() as Reporter
                val analyticsDataStore = dep3.get() as AnalyticsDataStore
                val recentCallsActivityStateProvider = dep4.get() as RecentActivityView
                val attributeSharedPref = dep5.get() as SharedPreferences
                // Named arguments map the locals regardless of parameter order, so preferences
                // receives the SharedPreferences from dep5 and analyticsHelper the value from
                // dep1.
                BlockListAnalytics(
                    preferences = attributeSharedPref,
                    userAttributeHelper = userAttributeHelper,
                    analyticsHelper = analyticsHelper,
                    analyticDataStore = analyticsDataStore,
                    recentActivityView = recentCallsActivityStateProvider,
                ) as T
            }
        }
    }
}
