/*
 * Dagger factory that creates one of seven object kinds, chosen by the integer case fixed at
 * construction. The first constructor takes five providers plus a Factory and any case number.
 * Cases 0 to 5 use arg6 as the provider of the sixth dependency. The second constructor always
 * sets case 6 and stores an AppUtils in arg6, which the else branch expects. Each get call builds
 * a new instance and asks the providers again.
 */
package calllog2

import android.content.Context
import android.content.SharedPreferences

import com.att.mobilesecurity.ui.network.wifi_security.NetworkStatusMonitorImpl
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityAnalyzer
import com.google.gson.Gson
import com.peltara.plugin.billing.android.giab.InAppBillingResponseHandler
import com.peltara.restclient.RestClient
import com.peltara.shaded.slf4j.Logger

import java.text.DateFormat

import kotlinx.coroutines.CoroutineDispatcher

import app.support.AppUtils

import app.calllog5.FlagEvaluator
import app.calls.filter.HiyaNumberFilter
import app.util.DateFormatter
import app.contacts.sync.ContactsCleanup
import app.companion.HiyaErrorCallback
import app.contactsync.ContactsSyncChangesObserver
import app.contactsync.ContactsSyncStorage
import app.device2.ConnectivityHelper
import app.device2.DeviceInfo
import app.dispatchers.BackgroundDispatcherProvider
import features.FeatureGroup
import app.functions.DeviceInfoUtilsProvider
import app.vpn2.VpnConnectionObservable
import app.vpn2.VpnProfileService
import app.vpnutil.VpnUtils
import app.config5.VpnConfigRepository
import app.config2.BuildInfo2
import app.forcedupdate3.ForcedUpdateRepository
import app.forcedupdate4.ForcedUpdateDependencies
import account2.AccountSettingsProvider
import billing.PurchasedDataCleaner
import billing2.BillingRepository
import app.events4.EventNotifier
import app.logging5.LoggingHelper
import app.analytics8.AnalyticsHelper
import analytics.events.DeviceRegistrationEvents
import app.provisioning.ProvisionAttributeAggregator
import app.analytics6.ViewHandler
import vpn.service2.VpnConnectionManager
import scheduler.api.JobStoreProvider
import network.NetworkEventSource
import app.hiya.CyveRoApi
import dagger.internal.Factory
import app.util.factory.Lazies
import javax.inject.Provider

class DependencyProvider : Factory<Any> {

    /**
     * Selects the branch in get. Any value other than 0 to 5 reaches the else branch, which needs
     * arg6 to be an AppUtils, as only the second constructor supplies.
     */
    private val case: Int
    private val arg1: Provider<*>
    private val arg2: Provider<*>
    private val arg3: Provider<*>
    private val arg4: Provider<*>
    private val arg5: Provider<*>
    /**
     * Typed Any? because it holds a Factory from the first constructor or an AppUtils from the
     * second.
     */
    private val arg6: Any?

    constructor(arg1: Provider<*>,
                arg2: Provider<*>,
                arg3: Provider<*>,
                arg4: Provider<*>,
                arg5: Provider<*>,
                arg6: Factory<*>,
                case: Int) {
        // Cases 0 to 5 cast arg6 to Provider. A dagger Factory is a Provider, so the value passed
        // here meets that cast.
        this.case = case
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
        this.arg6 = arg6
    }

    constructor(arg6: AppUtils,
                arg1: Provider<*>,
                arg2: Provider<*>,
                arg3: DeviceInfoUtilsProvider,
                arg4: Provider<*>,
                arg5: BackgroundDispatcherProvider) {
        // arg3 and arg5 are stored as plain providers. They must yield a DeviceInfo and a
        // CoroutineDispatcher respectively, or the casts in the else branch fail.
        this.case = 6
        this.arg6 = arg6
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Every cast is unchecked until it runs, so a provider yielding the wrong type throws
     * ClassCastException here, not at construction.
     */
    override fun get(): Any {
        return when (case) {

            0 -> {
                // Case 0 builds a CallLogItemMapper, with a Logger as its sixth dependency.
                CallLogItemMapper(arg1.get() as Context,
                        arg2.get() as DateFormat,
                        arg3.get() as HiyaNumberFilter,
                        arg4.get() as FlagEvaluator,
                        arg5.get() as DateFormatter,
                        (arg6 as Provider<*>).get() as Logger)
            }

            1 -> {
                // Case 1 passes arg5 through Lazies.lazy instead of calling get on it, so that
                // dependency is not fetched here.
                ContactsCleanup(arg1.get() as CyveRoApi,
                        arg2.get() as ContactsSyncStorage,
                        arg3.get() as ContactsSyncChangesObserver,
                        arg4.get() as HiyaErrorCallback,
                        Lazies.lazy(arg5),
                        (arg6 as Provider<*>).get() as Logger)
            }

            2 -> {
                NetworkStatusMonitorImpl(arg1.get() as NetworkEventSource,
                        arg2.get() as WifiSecurityAnalyzer,
                        arg3.get() as ConnectivityHelper,
                        arg4.get() as VpnUtils,
                        arg5.get() as ViewHandler,
                        (arg6 as Provider<*>).get() as Logger)
            }

            3 -> {
                VpnConfigRepository(arg1.get() as RestClient,
                        arg2.get() as VpnConnectionManager,
                        arg3.get() as VpnConnectionObservable,
                        arg4.get() as VpnProfileService,
                        arg5.get() as Gson,
                        (arg6 as Provider<*>).get() as Logger)
            }

            4 -> {
                // Case 4 differs from cases 0 to 3: its sixth dependency is a
                // PurchasedDataCleaner, not a Logger.
                InAppBillingResponseHandler(arg1.get() as BillingRepository,
                        arg2.get() as EventNotifier,
                        arg3.get() as LoggingHelper,
                        arg4.get() as JobStoreProvider,
                        arg5.get() as AccountSettingsProvider,
                        (arg6 as Provider<*>).get() as PurchasedDataCleaner)
            }

            5 -> {
                // Like case 1, arg5 goes through Lazies.lazy; the sixth dependency is an
                // AccountSettingsProvider.
                ForcedUpdateRepository(arg1.get() as BuildInfo2,
                        arg2.get() as SharedPreferences,
                        arg3.get() as ForcedUpdateDependencies,
                        arg4.get() as FeatureGroup,
                        Lazies.lazy(arg5),
                        (arg6 as Provider<*>).get() as AccountSettingsProvider)
            }

            else -> {
                (arg6 as AppUtils).let {
                    // The AppUtils cast throws ClassCastException if this branch is reached from
                    // the first constructor with a case outside 0 to 5.
                    DeviceRegistrationEvents(arg1.get() as AnalyticsHelper,
                            arg2.get() as ProvisionAttributeAggregator,
                            arg3.get() as DeviceInfo,
                            arg4.get() as FeatureGroup,
                            arg5.get() as CoroutineDispatcher)
                }
            }
        }

    }
}
