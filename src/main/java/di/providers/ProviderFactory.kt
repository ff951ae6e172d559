/*
 * Builds one dependency-injection binding per instance, chosen by the caseId fixed at
 * construction. Each get() call casts module to the type expected for that case, then either
 * passes through a value from provider, failing when it is null, or builds a new object from it,
 * such as a system service, a DAO, preferences or a reporter. Cases 2, 15, 18, 20 and 28 are
 * handed to provideAlternate, and cases 11 and 22 to provideAlternateObservable. Both helpers
 * switch on the same caseId again, so one instance always takes one path.
 */
package di.providers

import account.LoggerHolder
import app.account2.MasterTokenStore
import app.analytics.AnalyticsListener
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.BatteryManager
import androidx.browser.customtabs.a_2
import battery.BatteryMonitor
import billing.PurchasedDataCleaner
import calllog.CallLogModule
import checks.ProvidesChecks
import com.android.billingclient.api.w_2
import com.peltara.plugin.att.vpn.embedded.EmbeddedVpnModule
import com.peltara.plugin.network.internal.config.MitmConfigRequestScheduler
import app.di.providers.ComponentBuilderFactory
import app.network.briroro.ConnectivityComponent
import app.calls.controls.VpnProfileFailureTimerTaskGeneratorImpl
import database.CallLogDatabase
import app.dispatch2.ActionDispatcher
import features.FeaturesFetcher
import flags.FeatureFlagHolder
import app.attribution.AttributionHeaders
import initialization.Initializer
import javax.inject.Provider
import lookup.NetworkLookupModule
import app.sytara.SytaraSender
import app.evsaza.EvsazaGuidHolder
import app.provider2.ModuleHolder
import app.network.monitor.NetworkSecurityConfigHolder
import app.network.lookup.NetworkLookup
import network.NetworkLogHolder
import notifications.NotificationModule
import app.oidctoken.OidcResponseParserImpl
import prefs.DevicePreferences
import app.premium4.AccountStateManager
import app.premium4.SettingsConstants
import app.hiya.push.HiyaNotificationManager
import features3.RemoteFeatureConstants
import reporting.AnalyticsReporter
import reporting.PushTokenHolder
import reporting.ReporterModule
import app.resources.AppUtils
import rx.Observable
import app.rxutil.CachingSessionManager
import session.SessionInfoHolder
import app.settings.device.DeviceSettingsStoreImpl
import snap.SnapRegistrationResultHandler
import app.startup.PeriodicStartup
import app.startup.StartupHolder
import streams.StateObservable
import support.PreferenceSupport
import vpn.Job2
import vpn.VpnConnectionHolder
import vpnconfig.VpnModule
import app.wifi.WifiTriggerController

/**
 * Provides one of several bindings: [caseId] selects which value is built from [module] and [provider].
 */
class ProviderFactory constructor(@JvmField val module : Any, @JvmField val provider: Provider, @JvmField val caseId : Int) :
    binding.Provider {

    /**
     * Nothing is cached here: each call reads provider again, and the branches that construct
     * objects return a fresh instance every time.
     */
    override fun get(): Any? {
        return when (caseId) {
            0 -> {
                // The cast result is discarded, so it acts only as a type check: a module of the
                // wrong type for this caseId fails with ClassCastException before provider is
                // touched.
                module as a_2
                // The elvis turns a null from provider into a NullPointerException carrying
                // NULL_PROVIDES_MESSAGE, so a non-null binding can never yield null.
                provider.get() as SytaraSender? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            1 -> {
                module as NotificationModule
                // The provider must yield an Application, not just any Context, or the cast fails.
                val context: Context = provider.get() as Application
                // getSystemService can return null, so the cast is to a nullable type and the
                // result is passed to ProvidesChecks.checkNotNull before it is returned.
                val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                ProvidesChecks.checkNotNull(systemService)
                systemService
            }
            2 -> {
                // For example, caseId 2 goes to provideAlternate, which matches 2 again and
                // returns the PeriodicStartup from provider.
                provideAlternate()
            }
            3 -> {
                module as RemoteFeatureConstants
                provider.get() as identity.LoggerHolder? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            4 -> {
                module as ComponentBuilderFactory
                provider.get() as MasterTokenStore? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            5 -> {
                module as LoggerHolder
                provider.get() as FeaturesFetcher? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            6 -> {
                module as ConnectivityComponent
                provider.get() as DeviceSettingsStoreImpl? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            7 -> {
                module as SettingsConstants
                provider.get() as AccountStateManager? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            8 -> {
                module as CallLogModule
                // Unlike cases 1 and 19, any Context is accepted here; the DAO comes from the
                // database instance that getInstance returns for it.
                val context = provider.get() as Context
                val callLogDao = CallLogDatabase.getInstance(context).callLogDao()
                ProvidesChecks.checkNotNull(callLogDao)
                callLogDao
            }
            9 -> {
                module as AppUtils
                // This is a plain non-null cast with no elvis, so a null from provider fails the
                // cast itself rather than raising the NULL_PROVIDES_MESSAGE exception.
                provider.get() as OidcResponseParserImpl
            }
            10 -> {
                module as w_2
                provider.get() as HiyaNotificationManager
            }
            11 -> {
                // Cases 11 and 22 both end up returning a StateObservable; only the expected
                // module type differs.
                provideAlternateObservable()
            }
            12 -> {
                module as ConnectivityComponent
                provider.get() as SnapRegistrationResultHandler? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            13 -> {
                module as w_2
                provider.get() as AttributionHeaders? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            14 -> {
                module as ConnectivityComponent
                provider.get() as SessionInfoHolder? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            15 -> {
                provideAlternate()
            }
            16 -> {
                module as VpnModule
                provider.get() as VpnConnectionHolder? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            17 -> {
                module as ComponentBuilderFactory
                provider.get() as VpnProfileFailureTimerTaskGeneratorImpl
            }
            18 -> {
                provideAlternate()
            }
            19 -> {
                module as a_2
                val context: Context = provider.get() as Application
                val systemService = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
                ProvidesChecks.checkNotNull(systemService)
                systemService
            }
            20 -> {
                provideAlternate()
            }
            21 -> {
                module as ConnectivityComponent
                provider.get() as CachingSessionManager? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            22 -> {
                provideAlternateObservable()
            }
            23 -> {
                module as a_2
                val context: Context = provider.get() as Application
                // Each call wraps the private SharedPreferences file "device_preferences" in a new
                // DevicePreferences together with a new PreferenceSupport.
                DevicePreferences(context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE), PreferenceSupport())
            }
            24 -> {
                module as a_2
                BatteryMonitor(provider.get() as Application)
            }
            25 -> {
                module as NetworkLookupModule
                // provider is still invoked and its value cast to NetworkLookup, but that value is
                // not used: the returned FeatureFlagHolder is always built with true.
                provider.get() as NetworkLookup?
                FeatureFlagHolder(true)
            }
            26 -> {
                module as EvsazaGuidHolder
                provider.get() as PushTokenHolder? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            27 -> {
                module as ReporterModule
                // A null from provider fails this cast to the non-null AnalyticsListener before
                // AnalyticsReporter is constructed.
                AnalyticsReporter(provider.get() as AnalyticsListener)
            }
            28 -> {
                provideAlternate()
            }
            else -> {
                // The else branch catches every caseId outside 0 to 28, including negative ones,
                // so an unexpected id shows up here as a module cast failure.
                module as NetworkSecurityConfigHolder
                provider.get() as MitmConfigRequestScheduler? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
        }
    }

    /**
     * The return type requires every branch to yield an Initializer. The else branch covers case
     * 28, but because the method is public, any other caseId passed directly also lands there and
     * expects a NetworkLogHolder module.
     */
    fun provideAlternate(): Initializer {
        return when (caseId) {
            2 -> {
                module as StartupHolder
                provider.get() as PeriodicStartup? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            15 -> {
                module as ComponentBuilderFactory
                provider.get() as Job2? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            18 -> {
                module as w_2
                provider.get() as PurchasedDataCleaner? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            20 -> {
                module as ModuleHolder
                provider.get() as ActionDispatcher? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            else -> {
                module as NetworkLogHolder
                provider.get() as WifiTriggerController? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
        }
    }

    /**
     * The else branch serves caseId 22 from get(); any other id called directly also expects an
     * AppUtils module.
     */
    fun provideAlternateObservable(): Observable<*> {
        return when (caseId) {
            11 -> {
                module as EmbeddedVpnModule
                provider.get() as StateObservable? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
            else -> {
                module as AppUtils
                provider.get() as StateObservable? ?: throw NullPointerException(NULL_PROVIDES_MESSAGE)
            }
        }
    }

    companion object {
        /**
         * This is the message every elvis-null branch throws, so a null from any of those bindings
         * surfaces with the same text.
         */
        private const val NULL_PROVIDES_MESSAGE = "Cannot return null from a non-@Nullable @Provides method"
    }
}
