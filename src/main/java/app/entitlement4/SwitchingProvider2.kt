/*
 * Maps an integer id to one binding. get() switches on id, asserts the module's type with a cast,
 * and returns the provider's object directly, wrapped, or used to build a derived value such as a
 * preferences file, a command binding, a string resource or a database DAO. Ids that share a
 * result type go to four helper methods, and each helper switches on id again to pick the module
 * cast. The only state shared across instances is ThrottleDbHolder, which caches one database
 * behind a lock. Ids outside 0 to 28 fall to the network-client branch.
 */
package app.entitlement4

import account.AccountModule
import alerts.AlertListener
import alerts.AlertModule
import analytics.AnalyticsService
import analytics.AnalyticsServiceImpl
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import binding.BindingFactory
import breach3.BreachModule
import breach.BreachServiceImpl
import browserprotection.BrowserProtectionModule
import browsing.BrowsingServiceImpl
import cashier.CashierModule
import checks.ProvidesChecks
import com.att.mobilesecurity.R
import com.att.mobilesecurity.sytara.db.OnboardingSytaraThrottleDb
import com.peltara.evsaza.Command
import commands.CommandServiceImpl
import components.ComponentBuilders
import components.FeatureListener
import core.CoreModule
import dashboard.DashboardModule
import dashboardservice.DashboardServiceImpl
import devicestate.DeviceStateServiceImpl
import externalpush.ExternalPushModule
import features.FeatureBindingsModule
import features.FeaturesModule
import featureservice.FeatureServiceImpl
import featurestate.FeatureListenerImpl
import identity.IdentityModule
import identityservice.IdentityServiceImpl
import javax.inject.Provider as InstanceProvider
import location.LocationModule
import messaging.MessagingServiceImpl
import sytara.SytaraModule
import metrondb.ThrottleDbHolder
import evsaza.EvsazaCommandBinding
import monitoring.MonitoringModule
import monitoring.MonitoringServiceImpl
import network.NetworkModule
import networkclient.NetworkClientImpl
import notices.NoticesModule
import photos.PhotoUriHelper
import protection.ProtectionModule
import protectionstatus.ProtectionStatusImpl
import app.handlers.RatePlanChangeCommandBuilder
import scan.ScanModule
import scanservice.ScanServiceImpl
import screens.ScreenBuildersModule
import settings.SettingsBuildersModule
import app.reactive.ValueSubject
import support.SupportModule
import supportservice.NoticesServiceImpl
import supportservice.SupportServiceImpl
import wifi.WifiModule
import wifi.WifiServiceImpl

/**
 * Resolves the binding selected by [id] from [module] and the instance delivered by [provider].
 */
class SwitchingProvider2(
    @JvmField val module: Any,
    @JvmField val provider: InstanceProvider<*>,
    @JvmField val id: Int
) : BindingFactory<Any> {

    /**
     * Reached for ids 11 and 12. Id 11 expects a CashierModule, and id 12 falls to the else
     * branch, which expects a BrowserProtectionModule. Both branches return the provider's
     * CommandServiceImpl unchanged.
     */
    fun commandService(): CommandServiceImpl {
        return when (id) {
            11 -> {
                module as CashierModule
                provider.get() as CommandServiceImpl
            }
            else -> {
                module as BrowserProtectionModule
                provider.get() as CommandServiceImpl
            }
        }
    }

    /**
     * Reached for ids 25 and 27. Id 27 takes the else branch, so its provider must yield an
     * AlertListener. AlertListener must be a FeatureListener subtype for this return to compile.
     */
    fun featureListener(): FeatureListener {
        return when (id) {
            25 -> {
                module as FeaturesModule
                provider.get() as FeatureListenerImpl
            }
            else -> {
                module as AlertModule
                provider.get() as AlertListener
            }
        }
    }

    /**
     * Reached for ids 15, 22 and 26, and id 26 lands in the else branch with
     * SettingsBuildersModule. Each branch wraps the provider's map, and the Map<*, *> cast does
     * not check its entries.
     */
    fun componentBuilders(): ComponentBuilders {
        return when (id) {
            15 -> {
                module as FeaturesModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
            22 -> {
                module as ScreenBuildersModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
            else -> {
                module as SettingsBuildersModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
        }
    }

    /**
     * Reached for ids 6 and 13. Both branches check the same module and provider types, so the
     * result is the provider's AnalyticsServiceImpl typed as the AnalyticsService interface.
     */
    fun analyticsService(): AnalyticsService {
        return when (id) {
            6 -> {
                module as CoreModule
                provider.get() as AnalyticsServiceImpl
            }
            else -> {
                module as CoreModule
                provider.get() as AnalyticsServiceImpl
            }
        }
    }

    /**
     * Each branch first casts module only to check its type. The cast result is dropped, and a
     * mismatch throws ClassCastException before provider is called.
     */
    override fun get(): Any {
        return when (id) {
            0 -> {
                module as AccountModule
                val context: Context = provider.get() as Application
                // Mode 0 is Context.MODE_PRIVATE. Android hands back the same SharedPreferences
                // object for the same file name within a process, so repeated get() calls share
                // one preferences state.
                val sharedPreferences: SharedPreferences = context.getSharedPreferences("account_preferences", 0)
                sharedPreferences
            }
            1 -> {
                module as androidx.browser.customtabs.a_2
                provider.get() as BrowsingServiceImpl
            }
            2 -> {
                module as ProtectionModule
                provider.get() as ProtectionStatusImpl
            }
            3 -> {
                module as CashierModule
                val ratePlanChangeCommandBuilder = provider.get() as RatePlanChangeCommandBuilder
                // Builds a new EvsazaCommandBinding on every call, pairing the command named by
                // "cashier" and "rateplan_change" with the builder from provider.
                EvsazaCommandBinding(Command("cashier", "rateplan_change"), ratePlanChangeCommandBuilder)
            }
            4 -> {
                module as ExternalPushModule
                val context = provider.get() as Context
                // Reads a string resource from the Context supplied by provider, so the value
                // depends on the app's resources and not on the module.
                val string = context.getString(R.string.external_push_app_sender_id)
                ProvidesChecks.checkProvided(string)
                string
            }
            5 -> {
                module as FeaturesModule
                provider.get() as PhotoUriHelper
            }
            // Ids 6 and 13 both resolve through analyticsService().
            6 -> analyticsService()
            7 -> {
                module as DashboardModule
                provider.get() as DashboardServiceImpl
            }
            8 -> {
                module as ProvidesChecks
                provider.get() as DeviceStateServiceImpl
            }
            9 -> {
                module as LocationModule
                // Returns the provider's ValueSubject as it is. Unlike id 14, this branch creates
                // no new subject.
                provider.get() as ValueSubject
            }
            10 -> {
                module as SytaraModule
                val context = provider.get() as Context
                // The throttle database is built once and shared afterwards.
                val db = synchronized(ThrottleDbHolder.LOCK) {
                    // The lock makes the check and the build one atomic step. Without it, two
                    // threads could both find instance null and open two Room databases on the
                    // same file. Only the first caller's Context builds the database, and later
                    // callers' contexts are ignored. The database file is named after the class's
                    // fully qualified name.
                    ThrottleDbHolder.instance ?: Room.databaseBuilder(
                        context,
                        OnboardingSytaraThrottleDb::class.java,
                        OnboardingSytaraThrottleDb::class.java.name
                    ).build().also { ThrottleDbHolder.instance = it }
                }
                // A DAO is requested from the cached database on every get() call. Whether it is a
                // new object is up to Room.
                val dao = db.throttleDao()
                ProvidesChecks.checkProvided(dao)
                dao
            }
            11 -> commandService()
            12 -> commandService()
            13 -> analyticsService()
            14 -> {
                module as FeaturesModule
                val preferences = provider.get() as SharedPreferences
                // Reads the flag once, defaulting to false when the key is absent, and seeds a new
                // ValueSubject with it. This code does not forward later preference changes.
                ValueSubject.create(preferences.getBoolean("spam_text_education_view_key", false), true)
            }
            15 -> componentBuilders()
            16 -> {
                module as SupportModule
                provider.get() as SupportServiceImpl
            }
            17 -> {
                module as ScanModule
                provider.get() as ScanServiceImpl
            }
            18 -> {
                module as IdentityModule
                provider.get() as IdentityServiceImpl
            }
            19 -> {
                module as BreachModule
                provider.get() as BreachServiceImpl
            }
            20 -> {
                module as MonitoringModule
                provider.get() as MonitoringServiceImpl
            }
            21 -> {
                module as NoticesModule
                provider.get() as NoticesServiceImpl
            }
            22 -> componentBuilders()
            23 -> {
                module as FeatureBindingsModule
                provider.get() as FeatureServiceImpl
            }
            24 -> {
                module as WifiModule
                provider.get() as WifiServiceImpl
            }
            // Ids 25 and 27 share featureListener(), which switches on id again.
            25 -> featureListener()
            // Id 26 goes to componentBuilders() and reaches its else branch.
            26 -> componentBuilders()
            27 -> featureListener()
            28 -> {
                module as com.google.android.gms.iid.b_2
                provider.get() as MessagingServiceImpl
            }
            else -> {
                // Handles id 29 and every other unlisted id, including negative ones.
                module as NetworkModule
                // The nullable cast lets a null from provider reach the check below, which
                // replaces it with a NullPointerException, so this binding never returns null.
                val client = provider.get() as NetworkClientImpl?
                if (client == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                client
            }
        }
    }
}
