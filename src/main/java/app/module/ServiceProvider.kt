/*
 * Resolves one dependency per instance: get() switches on kind and fetches an object from the
 * wrapped provider. It then returns that object as is, returns something derived from it, or
 * builds a new object. Kinds whose results share a type are grouped: 6 and 27 go through
 * providePreferences, and 2, 5, 18, 20, 22 and 24 go through provideService, so those helpers must
 * stay in step with get(). Most branches refuse a null result, either by throwing
 * NullPointerException directly or through ProvidesChecks.requireProvided. Each value from 0 to 28
 * has its own branch, and every other value reaches the ProcessMonitor branch.
 */
package app.module

import android.app.ActivityManager
import android.app.Application
import android.content.SharedPreferences
import app.account2.AccountSettingsProvider
import app.account2.DowngradeTracker
import billing.PurchaseAcknowledger
import app.callbacks4.SnapTokenProvider
import app.device2.PackageHelper
import app.hiya.push.HiyaPushIntentHandler
import app.mitm.MitmConfigHolder
import app.network.lookup.NetworkLookup
import app.networkcard.NetworkCardType
import app.oidctoken.TokenClientProvider
import app.oidctoken.TokenRequestFactoryImpl
import permissionstate.PermissionStateTracker
import app.process.ProcessMonitor
import app.push.PushRegistrationService
import app.rest.RestStartListener
import app.sync.subscriber.SyncStarter
import app.settings.SettingsComponent
import app.init2.Callback
import app.config5.VpnConfigTaskGenerator
import app.calls.controls.VpnProfileFailureTask
import app.vpn.scheduling.VpnScheduler
import binding.BindingFactory
import checks.ProvidesChecks
import com.peltara.plugin.forcedupdate.internal.config.ForcedUpdateRequestScheduler
import com.peltara.restclient.RetryPolicy
import entitlement.EntitlementApi
import javax.inject.Provider as InstanceProvider
import managedservices.InitializedService
import jalribex.RetryPolicyClient
import retryconfig.Holder
import rx.Observable
import snap.PushTokensSerializer

// Factory shared by several bindings; `kind` selects which one this instance provides.
class ServiceProvider(val source: Any, val provider: InstanceProvider<*>, val kind: Int) : BindingFactory<Any?> {
    /**
     * Kind 6 opens the device_settings_storage preferences file. Every other kind opens branding,
     * and get() sends only kind 27 there. Mode 0 is Context.MODE_PRIVATE.
     */
    fun providePreferences(): SharedPreferences? {
        when (kind) {
            6 -> {
                val application: Application = provider.get() as Application
                val sharedPref: SharedPreferences? = application.getSharedPreferences("device_settings_storage", 0)
                // The preferences object is checked for null before it is handed out, so callers
                // get a non-null instance or a failure here.
                ProvidesChecks.requireProvided(sharedPref)
                return sharedPref
            }
            else -> {
                val application: Application = provider.get() as Application
                val sharedPref: SharedPreferences? = application.getSharedPreferences("branding", 0)
                ProvidesChecks.requireProvided(sharedPref)
                return sharedPref
            }
        }
    }

    /**
     * Kinds 20, 2, 5, 18 and 22 each return their provider object typed as Callback. Any other
     * kind falls back to RestStartListener, which get() uses for kind 24. Each of these types must
     * be a Callback subtype for the returns to compile.
     */
    fun provideService(): Callback {
        when (kind) {
            20 -> {
                val scheduler: ForcedUpdateRequestScheduler? = provider.get() as ForcedUpdateRequestScheduler?
                if (scheduler == null) {
                    // A null is turned into NullPointerException rather than returned, because the
                    // declared Callback result is non-null.
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return scheduler
            }
            2 -> {
                val starter: SyncStarter? = provider.get() as SyncStarter?
                if (starter == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return starter
            }
            5 -> {
                val tracker: DowngradeTracker? = provider.get() as DowngradeTracker?
                if (tracker == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return tracker
            }
            18 -> {
                val ack: PurchaseAcknowledger? = provider.get() as PurchaseAcknowledger?
                if (ack == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return ack
            }
            22 -> {
                val tracker: PermissionStateTracker? = provider.get() as PermissionStateTracker?
                if (tracker == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return tracker
            }
            else -> {
                val listener: RestStartListener? = provider.get() as RestStartListener?
                if (listener == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return listener
            }
        }
    }

    /**
     * The order of the branches has no effect, because each kind value matches exactly one branch.
     * For example, kind 31 or -1 lands in the final ProcessMonitor branch.
     */
    override fun get(): Any? {
        when (kind) {
            // Kinds 20, 18, 5, 2, 22 and 24 delegate to provideService so that their null checks
            // live in one place.
            20 -> return provideService()
            19 -> {
                val api: EntitlementApi? = provider.get() as EntitlementApi?
                if (api == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return api
            }
            18 -> return provideService()
            17 -> {
                // Kinds 17, 16, 9, 8 and 7 have no explicit null check. A null from the provider
                // would fail at the cast to the non-null type rather than being returned.
                val generator: VpnConfigTaskGenerator = provider.get() as VpnConfigTaskGenerator
                return generator
            }
            16 -> {
                val task: VpnProfileFailureTask = provider.get() as VpnProfileFailureTask
                return task
            }
            15 -> {
                val scheduler: VpnScheduler? = provider.get() as VpnScheduler?
                if (scheduler == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return scheduler
            }
            14 -> {
                val lookup: NetworkLookup = provider.get() as NetworkLookup
                // Here the provider yields a NetworkLookup rather than the result itself. The card
                // type is looked up under the key vpn and must be non-null.
                val cardType: NetworkCardType? = lookup.get("vpn")
                ProvidesChecks.requireProvided(cardType)
                return cardType
            }
            12 -> {
                val provider2: SnapTokenProvider? = provider.get() as SnapTokenProvider?
                if (provider2 == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return provider2
            }
            13 -> {
                val service: PushRegistrationService? = provider.get() as PushRegistrationService?
                if (service == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return service
            }
            11 -> {
                val serializer: PushTokensSerializer? = provider.get() as PushTokensSerializer?
                if (serializer == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return serializer
            }
            10 -> {
                // The provider's Observable is returned through asObservable rather than directly.
                // In RxJava this hides the source's identity, so a caller cannot cast the result
                // back to a Subject.
                val observable: Observable<Any?> = provider.get() as Observable<Any?>
                return observable.asObservable()
            }
            9 -> {
                val handler: HiyaPushIntentHandler = provider.get() as HiyaPushIntentHandler
                return handler
            }
            8 -> {
                val impl: TokenRequestFactoryImpl = provider.get() as TokenRequestFactoryImpl
                return impl
            }
            7 -> {
                val provider2: TokenClientProvider = provider.get() as TokenClientProvider
                return provider2
            }
            6 -> return providePreferences()
            5 -> return provideService()
            4 -> {
                val provider2: AccountSettingsProvider? = provider.get() as AccountSettingsProvider?
                if (provider2 == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return provider2
            }
            3 -> {
                val holder: Holder = provider.get() as Holder
                // A new RetryPolicyClient is built from the holder's value on every call, so
                // repeated get() calls return distinct clients.
                val client: RetryPolicyClient = RetryPolicyClient(holder.value)
                return client
            }
            2 -> return provideService()
            1 -> {
                val application: Application = provider.get() as Application
                // The literal activity is the value of Context.ACTIVITY_SERVICE, so this asks the
                // application for its ActivityManager, which is then checked for null.
                val activityManager: ActivityManager? = application.getSystemService("activity") as ActivityManager?
                ProvidesChecks.requireProvided(activityManager)
                return activityManager
            }
            // Kind 27 takes the branding fallback in providePreferences.
            27 -> return providePreferences()
            0 -> {
                // Kind 0 is validated through requireProvided instead of the explicit null throw
                // used by most other branches.
                val configs: BitmapConfigs? = provider.get() as BitmapConfigs?
                ProvidesChecks.requireProvided(configs)
                return configs
            }
            26 -> {
                val holder: MitmConfigHolder? = provider.get() as MitmConfigHolder?
                if (holder == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return holder
            }
            25 -> {
                val application: Application = provider.get() as Application
                // The arguments are constants, so every call returns a new, equal RetryPolicy
                // whatever object the provider returned.
                val result: RetryPolicy = RetryPolicy(45000, 1, 1.0f)
                return result
            }
            // Kind 24 has no case of its own in provideService, so it receives that method's
            // RestStartListener fallback.
            24 -> return provideService()
            28 -> {
                val initService: InitializedService? = provider.get() as InitializedService?
                if (initService == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return initService
            }
            23 -> {
                val component: SettingsComponent? = provider.get() as SettingsComponent?
                if (component == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return component
            }
            22 -> return provideService()
            21 -> {
                val application: Application = provider.get() as Application
                // A new PackageHelper wrapping the application is created on every call.
                val helper: PackageHelper = PackageHelper(application)
                return helper
            }
            else -> {
                // Reached for any kind outside 0 to 28.
                val process: ProcessMonitor? = provider.get() as ProcessMonitor?
                if (process == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return process
            }
        }
    }
}
