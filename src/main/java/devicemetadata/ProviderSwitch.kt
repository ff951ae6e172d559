/*
 * Returns one bound instance for an integer id, given a module object and an instance source.
 * get() switches on providerId, and ids 7, 9, 10, 12 and 19 are passed to provideChecked, which
 * returns the same kind of value typed as Callback. Each branch first casts module to the type
 * that id expects, so a wrong module fails with ClassCastException, then reads provider.get().
 * Most branches return that value and throw NullPointerException when it is null. Nothing is
 * cached: every get() call reads provider again, and branches 0, 1 and 4 build new objects each
 * time.
 */
package devicemetadata

import actions.IndexedAction
import android.app.Application
import app.resources.AppUtils
import subjects.AuthDataSubject
import bindings.BindingProvider
import breach.BreachApi
import breach.BreachModule
import breach.BreachRepository
import app.init2.Callback
import com.peltara.plugin.location.internal.LocationTracker
import com.peltara.plugin.notifications.internal.NotificationsModule
import com.peltara.plugin.notifications.internal.telemetry.NotificationTelemetry
import com.squareup.picasso.Picasso
import devicestate.DeviceState
import devicestate.DeviceStateModule
import app.partner.Enableable
import enablement.EnablementModule
import entitlement.Entitlement
import instances.InstanceSource
import location.LocationModule
import evsaza.EvsazaHolder
import evsaza.PushTokensModule
import app.evsaza.EvsazaGuidHolder
import mobiledata.MobileData
import networkinfo.NetworkInfoDefault
import network.NetworkLogHolder
import app.network.monitor.NetworkSecurityMonitor
import permissions.PermissionModule
import privacy.PrivacyFeature
import pushtokens.PushTokenStore
import quarantine.QuarantineModule
import rootdelegate.RootDelegate
import rootdetection.RootFeature
import securityfeature.SecurityFeature
import ui.securitywarning.WarningModule
import settingsmigration.SettingsMigrator
import app.finances.SharedUtils
import zalnelix.ZalneLix
import startup.StartupTask
import tokendefaults.PushTokenDefaults
import webaccount.WebAccountImpl

/**
 * Shared by every null check in both methods, so each null failure carries the same message
 * whatever the id.
 */
private const val NULL_FROM_PROVIDES = "Cannot return null from a non-@Nullable @Provides method"

/**
 * Builds the binding selected by [providerId] from [module] and [provider]. Most branches only check the
 * module's type and return the provided instance, failing when it is null.
 */
class ProviderSwitch(val module: Any, val provider: InstanceSource<Any>, val providerId: Int) :
    BindingProvider<Any> {
    override fun get(): Any? {
        // Any id outside 0..20, such as 21 or -1, falls to the else branch, so an unknown id shows
        // up as a ClassCastException rather than a dedicated error.
        return when (providerId) {
            0 -> {
                // The cast result is discarded; the line only checks the module's type before the
                // provider is read.
                module as NetworkInfoDefault
                val context = provider.get() as Application
                // Mode 0 is Context.MODE_PRIVATE, so the "device_metadata" file is opened for this
                // app only.
                val sharedPreferences = context.getSharedPreferences("device_metadata", 0)
                SharedUtils.requireProvided(sharedPreferences)
                sharedPreferences
            }
            1 -> {
                module as PermissionModule
                val authDataSubject = provider.get() as AuthDataSubject
                // observe() is called on the class, not on the provided instance; that instance is
                // only handed to IndexedAction with index 8.
                val observable = AuthDataSubject.observe()
                // The subscription is made before the observable is returned, so it is in place
                // before any caller receives the value.
                observable.asObservable().subscribe(IndexedAction(authDataSubject, 8))
                observable
            }
            2 -> {
                module as LocationModule
                (provider.get() as LocationTracker?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            3 -> {
                module as EvsazaGuidHolder
                (provider.get() as EvsazaHolder?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            4 -> {
                module as PushTokensModule
                val context = provider.get() as Application
                // The "push_tokens_prefs" file is opened in private mode, and a new PushTokenStore
                // is built on every get() call.
                PushTokenStore(context.getSharedPreferences("push_tokens_prefs", 0), PushTokenDefaults.instance())
            }
            5 -> {
                module as NetworkLogHolder
                (provider.get() as NetworkSecurityMonitor?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            6 -> {
                module as NotificationsModule
                (provider.get() as NotificationTelemetry?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            // This id and 9, 10, 12 and 19 must match the branch ids in provideChecked; any other
            // id sent there falls into its else branch.
            7 -> provideChecked()
            8 -> {
                module as NetworkInfoDefault
                (provider.get() as MobileData?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            9 -> provideChecked()
            10 -> provideChecked()
            11 -> {
                module as EnablementModule
                (provider.get() as Enableable?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            12 -> provideChecked()
            13 -> {
                module as DeviceStateModule
                (provider.get() as DeviceState?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            14 -> {
                module as com.android.billingclient.api.w_2
                (provider.get() as BreachRepository?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            15 -> {
                module as BreachModule
                (provider.get() as BreachApi?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            16 -> {
                module as NetworkInfoDefault
                // The provider value is cast only to check that it is an Application;
                // Picasso.get() returns its own global instance instead.
                provider.get() as Application
                val picasso = Picasso.get()
                SharedUtils.requireProvided(picasso)
                picasso
            }
            17 -> {
                module as NetworkInfoDefault
                (provider.get() as ZalneLix?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            18 -> {
                module as WarningModule
                (provider.get() as SecurityFeature?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            19 -> provideChecked()
            20 -> {
                module as SharedUtils
                // Unlike most branches, this one and the else branch return the cast value without
                // the NULL_FROM_PROVIDES check.
                provider.get() as RootDelegate
            }
            else -> {
                module as androidx.browser.customtabs.a_2
                provider.get() as WebAccountImpl
            }
        }
    }

    /**
     * Because the return type is Callback, every type returned here must be a Callback subtype for
     * the code to compile.
     */
    fun provideChecked(): Callback {
        return when (providerId) {
            7 -> {
                module as NetworkInfoDefault
                (provider.get() as Entitlement?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            9 -> {
                module as NetworkInfoDefault
                (provider.get() as PrivacyFeature?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            10 -> {
                module as AppUtils
                (provider.get() as StartupTask?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            12 -> {
                module as QuarantineModule
                (provider.get() as SettingsMigrator?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
            else -> {
                // Reached for id 19 from get(), and for any other id not listed above if this
                // method is called directly.
                module as NetworkInfoDefault
                (provider.get() as RootFeature?) ?: throw NullPointerException(NULL_FROM_PROVIDES)
            }
        }
    }

}
