/*
 * Maps an integer id to one binding. get() switches on id, casts the held module to the type that
 * binding expects, takes the object from provider, and returns it as is, wrapped, or turned into a
 * derived value such as a string resource, a registry entry or a preference-backed subject. The
 * three fields are fixed at construction, so each instance always yields the same kind of binding.
 * A wrong module or provider type shows up only as a ClassCastException when get() runs. Ids 8, 9,
 * 17 and 28 go through componentBuilders(), which wraps a builders map, and any id outside 0 to 28
 * falls to the last branch of get().
 */
package app.entitlement4

import account.AccountModule
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import binding.BindingFactory
import breach3.BreachModule
import renritia.RenriTiaServiceImpl
import browserprotection.RemoteGroupModule
import browsingsettings.BrowsingSettingsImpl
import calls.CallsModule
import calls.CallsServiceImpl
import checks.ProvidesChecks
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionHandlerImpl
import com.att.mobilesecurity.ui.permissions.location.LocationProviderHandlerImpl
import components.ComponentBuilders
import core.CoreModule
import dashboard.DashboardModule
import devices.DevicesModule
import deviceservice.DevicesServiceImpl
import devicestate.DeviceStateServiceImpl
import downgrade.DowngradeAccountHandler
import externalpush.ExternalPushModule
import externalpush.PushProviderModule
import featureflags.FeatureFlagsImpl
import features.FeatureBindingsModule
import features.FeaturesModule
import featureservice.FeatureSettingsImpl
import featurestate.FeatureStateImpl
import identity.IdentityModule
import identityalerts.IdentityAlertsServiceImpl
import javax.inject.Provider as InstanceProvider
import jobs.JobsModule
import jobscheduler.JobSchedulerImpl
import links.LinkHandlerImpl
import location.LocationModule
import messaging.MessagingSettingsImpl
import sytara.SytaraModule
import sytara.SytaraThrottlerImpl
import onboarding.OnboardingBuildersModule
import presenters.FeaturePresenter
import privacy.PrivacyBuildersModule
import protection.ProtectionModule
import protectionstatus.ProtectionSettingsImpl
import pushprovider.PushProvider
import remoteconfig.RemoteGroup
import remotegroups.RemoteGroupRegistry
import reports.ReportsModule
import reportservice.ReportsServiceImpl
import scanner.ScannerModule
import scannerservice.ScannerServiceImpl
import scanresults.ScanResultsModule
import scanservice.ScanServiceImpl
import app.reactive.ValueSubject
import viewmodels.FeatureViewModel

/**
 * Resolves the binding selected by [id] from [module] and the instance delivered by [provider].
 */
class BindingSwitchingProvider(
    @JvmField val module: Any,
    @JvmField val provider: InstanceProvider<*>,
    @JvmField val id: Int
) : BindingFactory<Any> {

    /**
     * get() calls this only for ids 8, 9, 17 and 28, and it switches on id again to pick which
     * module type to check. Id 28 has no branch of its own, so it lands in the else branch and
     * requires a PrivacyBuildersModule.
     */
    fun componentBuilders(): ComponentBuilders {
        return when (id) {
            8 -> {
                // The cast result is discarded. It only asserts the module type and throws
                // ClassCastException on a mismatch, and every branch in this class follows the
                // same pattern.
                module as DashboardModule
                // Casting to Map<*, *> cannot check key or value types at runtime because of
                // erasure, so the map's entries reach ComponentBuilders unverified.
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
            9 -> {
                module as OnboardingBuildersModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
            17 -> {
                module as ScannerModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
            else -> {
                module as PrivacyBuildersModule
                val buildersMap = provider.get() as Map<*, *>
                ComponentBuilders(buildersMap)
            }
        }
    }

    /**
     * Most branches return the provider's object unchanged after a checked cast, so callers
     * receive the concrete implementation typed as Any. Whether repeated calls return the same
     * object depends on provider, except where a branch builds a new wrapper itself.
     */
    override fun get(): Any {
        return when (id) {
            0 -> {
                module as AccountModule
                provider.get() as DowngradeAccountHandler
            }
            1 -> {
                module as ProtectionModule
                provider.get() as ProtectionSettingsImpl
            }
            2 -> {
                module as PushProviderModule
                // Casting to the nullable type lets a null from provider pass the cast and reach
                // the explicit check below, instead of failing inside the cast.
                val pushProvider = provider.get() as PushProvider?
                if (pushProvider == null) {
                    // A null is turned into a NullPointerException with a fixed message, so this
                    // binding never returns null.
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                pushProvider
            }
            3 -> {
                module as ExternalPushModule
                val context = provider.get() as Context
                // The value is read from the string resources of the Context supplied by provider,
                // so it depends on the app's resources and not on the module.
                val string = context.getString(R.string.external_push_app_braze_api_key)
                ProvidesChecks.checkProvided(string)
                string
            }
            4 -> {
                module as ScannerModule
                provider.get() as ScannerServiceImpl
            }
            5 -> {
                module as androidx.browser.customtabs.a_2
                provider.get() as BrowsingSettingsImpl
            }
            6 -> {
                module as CoreModule
                provider.get() as DeviceStateServiceImpl
            }
            7 -> {
                module as JobsModule
                provider.get() as JobSchedulerImpl
            }
            // Ids 8 and 9 share one call, and componentBuilders() repeats the id switch to choose
            // the module type.
            8 -> componentBuilders()
            9 -> componentBuilders()
            10 -> {
                module as RemoteGroupModule
                val remoteGroupRegistry = provider.get() as RemoteGroupRegistry
                // Looks up the entry keyed "browser_protection". What happens for a missing key is
                // decided by RemoteGroupRegistry.
                val remoteGroup: RemoteGroup = remoteGroupRegistry.get("browser_protection")
                remoteGroup
            }
            11 -> {
                module as SytaraModule
                provider.get() as SytaraThrottlerImpl
            }
            12 -> {
                module as DevicesModule
                provider.get() as DevicesServiceImpl
            }
            13 -> {
                module as CoreModule
                val viewModel = provider.get() as FeatureViewModel
                // Unlike most branches, this creates a new FeaturePresenter on every get() call,
                // wrapping whatever view model provider returns.
                FeaturePresenter(viewModel)
            }
            14 -> {
                module as FeaturesModule
                val preferences = provider.get() as SharedPreferences
                // Reads the flag once, defaulting to true when the key is absent, and seeds a new
                // ValueSubject with that value. This code does not push later preference changes
                // into the subject.
                ValueSubject.create(preferences.getBoolean("spam_text_feature_enabled_key", true), true)
            }
            15 -> {
                module as FeatureBindingsModule
                provider.get() as FeatureFlagsImpl
            }
            16 -> {
                module as ScanResultsModule
                provider.get() as ScanServiceImpl
            }
            17 -> componentBuilders()
            18 -> {
                module as IdentityModule
                provider.get() as IdentityAlertsServiceImpl
            }
            19 -> {
                module as BreachModule
                provider.get() as RenriTiaServiceImpl
            }
            20 -> {
                module as CallsModule
                provider.get() as CallsServiceImpl
            }
            21 -> {
                module as androidx.browser.customtabs.a_2
                provider.get() as LinkHandlerImpl
            }
            22 -> {
                module as FeatureBindingsModule
                provider.get() as FeatureSettingsImpl
            }
            23 -> {
                module as ReportsModule
                provider.get() as ReportsServiceImpl
            }
            24 -> {
                module as com.google.firebase.b_2
                // The provider must deliver an Application, which is held as a Context only for
                // the getSharedPreferences call.
                val context: Context = provider.get() as Application
                // Mode 0 is Context.MODE_PRIVATE. The file name decides which preferences file
                // this binding shares with any other code using the same name.
                val sharedPreferences: SharedPreferences =
                    context.getSharedPreferences("idpro2_to_vault_migration_store", 0)
                sharedPreferences
            }
            25 -> {
                module as LocationModule
                provider.get() as LocationProviderHandlerImpl
            }
            26 -> {
                module as FeaturesModule
                provider.get() as FeatureStateImpl
            }
            27 -> {
                module as ProvidesChecks
                provider.get() as LocationPermissionHandlerImpl
            }
            // Id 28 goes through componentBuilders(), whose else branch handles it.
            28 -> componentBuilders()
            else -> {
                // Catches every unlisted id, including negative ones, so an unexpected id yields
                // this binding instead of an error unless the casts fail.
                module as com.google.android.gms.iid.b_2
                provider.get() as MessagingSettingsImpl
            }
        }
    }
}
