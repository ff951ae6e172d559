/*
 * Builds one of three objects on each get() call, chosen by kind: an ActivityCountsProvider, a
 * SettingsManager, or a ThreatModels map from threat category to model. The twelve Provider fields
 * and the threatCategories field are positional slots whose meaning depends on kind. get() reads
 * them in a fixed order and casts each result to the type its branch needs, so a slot bound to
 * another type fails there with ClassCastException. Field names do not describe the slots: in kind
 * 0, calendarProvider supplies a NetworkStore and dateProvider supplies the Calendar. The first
 * constructor serves kinds 0 and 1, and the second always sets kind 2.
 */
package dailycheckin

import account.AccountStore
import android.content.SharedPreferences
import app.analytics6.Store
import app.analytics6.ViewHandler
import app.devicescan2.ThreatModel
import app.devicescan2.ThreatModels
import app.devicescan3.ThreatCategories
import app.threats.AppInfoProvider
import app.vpn.VpnState
import breach3.BreachObserver
import app.provider.SafeBrowsingController
import calllog2.HiyaCallDataSource
import config.ConfigStore
import device.DeviceInfoSource
import features.FeatureStore
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import metrics.MetricsTracker
import network.NetworkStore
import notifications.NotificationHelper
import session.SessionManager
import session.SessionMonitor
import settings.SettingsManager
import app.ralvevex.permission.RalveVexDataSource
import threat.ThreatClassification.ThreatCategory
import safebrowsing.factory.UsageStatsSource
import work.TaskScheduler

class DependencyProvider : dagger.internal.Factory<Any> {
    // Selects what get() builds: 0 = ActivityCountsProvider, 1 = SettingsManager, else ThreatModels
    val kind: Int
    /**
     * These are untyped slots that hold a different dependency in each kind, and kind 2 expects
     * every one of them to yield a ThreatModel.
     */
    val statsStoreProvider: javax.inject.Provider<*>
    val notifierProvider: javax.inject.Provider<*>
    val calendarProvider: javax.inject.Provider<*>
    val prefsProvider: javax.inject.Provider<*>
    val threatScannerProvider: javax.inject.Provider<*>
    val deviceProvider: javax.inject.Provider<*>
    val fileProvider: javax.inject.Provider<*>
    val alertProvider: javax.inject.Provider<*>
    val settingsProvider: javax.inject.Provider<*>
    val dateProvider: javax.inject.Provider<*>
    val userProvider: javax.inject.Provider<*>
    val appProvider: javax.inject.Provider<*>
    /**
     * Holds either the thirteenth Provider (first constructor) or a ThreatCategories (second
     * constructor). Kinds 0 and 1 cast it to Provider and kind 2 casts it to ThreatCategories, so
     * the constructor used must match kind.
     */
    val threatCategories: Any

    /**
     * Stores kind as given. Any value other than 0 or 1 reaches the ThreatModels branch, which
     * then needs threatCategories to be a ThreatCategories rather than the Provider passed here.
     */
    constructor(statsStoreProvider: javax.inject.Provider<*>,
                notifierProvider: javax.inject.Provider<*>,
                calendarProvider: javax.inject.Provider<*>,
                prefsProvider: javax.inject.Provider<*>,
                threatScannerProvider: javax.inject.Provider<*>,
                deviceProvider: javax.inject.Provider<*>,
                fileProvider: javax.inject.Provider<*>,
                alertProvider: javax.inject.Provider<*>,
                settingsProvider: javax.inject.Provider<*>,
                dateProvider: javax.inject.Provider<*>,
                userProvider: javax.inject.Provider<*>,
                appProvider: javax.inject.Provider<*>,
                threatCategories: javax.inject.Provider<*>,
                kind: Int) {
        this.kind = kind
        this.statsStoreProvider = statsStoreProvider
        this.notifierProvider = notifierProvider
        this.calendarProvider = calendarProvider
        this.prefsProvider = prefsProvider
        this.threatScannerProvider = threatScannerProvider
        this.deviceProvider = deviceProvider
        this.fileProvider = fileProvider
        this.alertProvider = alertProvider
        this.settingsProvider = settingsProvider
        this.dateProvider = dateProvider
        this.userProvider = userProvider
        this.appProvider = appProvider
        this.threatCategories = threatCategories
    }

    /**
     * Sets kind to 2 and takes ThreatCategories directly. The twelve providers must follow the
     * parameter order of buildThreatGroups, from root enabler to riskware.
     */
    constructor(threatCategories: ThreatCategories,
                statsStoreProvider: javax.inject.Provider<*>,
                notifierProvider: javax.inject.Provider<*>,
                calendarProvider: javax.inject.Provider<*>,
                prefsProvider: javax.inject.Provider<*>,
                threatScannerProvider: javax.inject.Provider<*>,
                deviceProvider: javax.inject.Provider<*>,
                fileProvider: javax.inject.Provider<*>,
                alertProvider: javax.inject.Provider<*>,
                settingsProvider: javax.inject.Provider<*>,
                dateProvider: javax.inject.Provider<*>,
                userProvider: javax.inject.Provider<*>,
                appProvider: javax.inject.Provider<*>) {
        this.kind = 2
        this.threatCategories = threatCategories
        this.statsStoreProvider = statsStoreProvider
        this.notifierProvider = notifierProvider
        this.calendarProvider = calendarProvider
        this.prefsProvider = prefsProvider
        this.threatScannerProvider = threatScannerProvider
        this.deviceProvider = deviceProvider
        this.fileProvider = fileProvider
        this.alertProvider = alertProvider
        this.settingsProvider = settingsProvider
        this.dateProvider = dateProvider
        this.userProvider = userProvider
        this.appProvider = appProvider
    }

    /**
     * Calls get() on the slots again and constructs a new result object on every invocation.
     */
    override fun get(): Any {
        return when (kind) {
            0 -> {
                // Slots are read in field order and passed to ActivityCountsProvider in that same
                // order, so swapping two provider arguments at the call site swaps the
                // dependencies they deliver.
                val store = statsStoreProvider.get() as Store
                val usageStatsSource = notifierProvider.get() as UsageStatsSource
                val networkStore = calendarProvider.get() as NetworkStore
                val vpnState = prefsProvider.get() as VpnState
                val appInfoProvider = threatScannerProvider.get() as AppInfoProvider
                val callDataSource = deviceProvider.get() as HiyaCallDataSource
                val breachObserver = fileProvider.get() as BreachObserver
                val ralveVexDataSource = alertProvider.get() as RalveVexDataSource
                val viewHandler = settingsProvider.get() as ViewHandler
                val calendar = dateProvider.get() as Calendar
                val safeBrowsingController = userProvider.get() as SafeBrowsingController
                val sessionMonitor = appProvider.get() as SessionMonitor
                // The thirteenth slot yields the CoroutineDispatcher, reached by casting the field
                // back to Provider.
                val dispatcher = (threatCategories as javax.inject.Provider<*>).get() as CoroutineDispatcher
                ActivityCountsProvider(store, usageStatsSource, networkStore, vpnState, appInfoProvider,
                        callDataSource, breachObserver, ralveVexDataSource, viewHandler, calendar,
                        safeBrowsingController, sessionMonitor, dispatcher)
            }
            1 -> {
                // Some dependencies are still resolved here although SettingsManager does not take them
                statsStoreProvider.get()
                val configStore = notifierProvider.get() as ConfigStore
                // The cast checks only that the value is a Set; the element types are not checked.
                val set = calendarProvider.get() as Set<*>
                val accountStore = prefsProvider.get() as AccountStore
                val deviceInfoSource = threatScannerProvider.get() as DeviceInfoSource
                deviceProvider.get()
                val preferences = fileProvider.get() as SharedPreferences
                alertProvider.get()
                val notificationHelper = settingsProvider.get() as NotificationHelper
                val featureStore = dateProvider.get() as FeatureStore
                val sessionManager = userProvider.get() as SessionManager
                val taskScheduler = appProvider.get() as TaskScheduler
                // As in kind 0, the thirteenth slot is unwrapped as a Provider, here yielding the
                // MetricsTracker.
                val metricsTracker = (threatCategories as javax.inject.Provider<*>).get() as MetricsTracker
                // Ten values reach SettingsManager; the results from statsStoreProvider,
                // deviceProvider and alertProvider are fetched and then dropped.
                SettingsManager(configStore, set, accountStore, deviceInfoSource, preferences,
                        notificationHelper, featureStore, sessionManager, taskScheduler, metricsTracker)
            }
            else -> buildThreatGroups(threatCategories as ThreatCategories, statsStoreProvider.get() as ThreatModel,
                    notifierProvider.get() as ThreatModel, calendarProvider.get() as ThreatModel, prefsProvider.get() as ThreatModel,
                    threatScannerProvider.get() as ThreatModel, deviceProvider.get() as ThreatModel,
                    fileProvider.get() as ThreatModel, alertProvider.get() as ThreatModel,
                    settingsProvider.get() as ThreatModel, dateProvider.get() as ThreatModel, userProvider.get() as ThreatModel,
                    appProvider.get() as ThreatModel)
        }
    }

    companion object {
        /**
         * Puts each model under its category and hands that same HashMap instance to ThreatModels.
         * If the same model is passed for two parameters, it is stored under both categories.
         */
        fun buildThreatGroups(
            threatCategories: ThreatCategories,
            rootEnablerThreatGroup: ThreatModel,
            trojansThreatGroup: ThreatModel,
            wormThreatGroup: ThreatModel,
            virusThreatGroup: ThreatModel,
            backdoorThreatGroup: ThreatModel,
            vulnerabilityThreatGroup: ThreatModel,
            exploitThreatGroup: ThreatModel,
            chargewareThreatGroup: ThreatModel,
            spywareThreatGroup: ThreatModel,
            surveillancewareThreatGroup: ThreatModel,
            adwareThreatGroup: ThreatModel,
            riskwareThreatGroup: ThreatModel):
                ThreatModels {

            val map = HashMap<ThreatCategory, ThreatModel>()
            map[ThreatCategory.TC_ROOT_ENABLER] = rootEnablerThreatGroup
            map[ThreatCategory.TC_TROJAN] = trojansThreatGroup
            map[ThreatCategory.TC_WORM] = wormThreatGroup
            map[ThreatCategory.TC_VIRUS] = virusThreatGroup
            map[ThreatCategory.TC_BACKDOOR] = backdoorThreatGroup
            map[ThreatCategory.TC_VULNERABILITY] = vulnerabilityThreatGroup
            map[ThreatCategory.TC_EXPLOIT] = exploitThreatGroup
            map[ThreatCategory.TC_CHARGEWARE] = chargewareThreatGroup
            map[ThreatCategory.TC_SPYWARE] = spywareThreatGroup
            map[ThreatCategory.TC_SURVEILLANCE] = surveillancewareThreatGroup
            map[ThreatCategory.TC_ADWARE] = adwareThreatGroup
            map[ThreatCategory.TC_RISKWARE] = riskwareThreatGroup
            return ThreatModels(map)
        }
    }
}
