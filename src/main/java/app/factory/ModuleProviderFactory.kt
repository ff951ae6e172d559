/*
 * A Factory whose get() returns one binding chosen by switchId. Each binding either passes through
 * the object from the wrapped provider, checked and cast, or builds an object from it. Every
 * branch dereferences provider with a non-null assertion, so a null provider makes get throw for
 * any id. The module field is only cast to the type each branch expects, and a wrong type throws
 * ClassCastException. Ids 8, 16, 21 and 27 go through provideNonNull, which returns the
 * Initializer bindings, and any id not listed in get, including 29, ends in the MitmConfigManager
 * branch.
 */
package app.factory

import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.browser.customtabs.a_2
import androidx.compose.foundation.pager.f0_2
import app.account2.FeaturesUpdater
import app.account2.LegacyMigrationInitializer
import app.account2.LoggerHolder
import app.application.ApplicationModule
import app.application.ApplicationWrapper
import breach3.BreachFeature
import app.callevex.CallLogLookupResponseParser
import app.calls.controls.CallsControlsImpl
import app.cashier.CashierClient
import data.category.CategoryList
import app.config5.VpnConfigUpdateScheduler
import crypto2.Crypto
import app.devicedata.DeviceDataTaskScheduler
import app.devicemetadata.MetadataStub
import app.di.providers.ComponentBuilderFactory
import app.dns2.DnsCodec
import app.endpoints.EndpointRegistry
import app.endpoints.EndpointRegistry2
import app.featurecategories.FeatureCategories
import app.finances.SharedUtils
import app.forcedupdate3.ForcedUpdateRepository
import app.hiya.push.HiyaNotificationIntents
import app.init2.BuilderBindings
import app.init2.Initializer
import app.inject.Factory
import app.location.LocationModule
import app.mitm.MitmConfigManager
import app.network.monitor.NetworkSecurityConfigHolder
import app.networkinfo.NetworkInfoDefault
import app.oidctoken.OidcTokenGenerator
import onboarding.permissions.PermissionsActivityModule
import devicemetadata.PreloadVersionProvider
import app.product.AppType
import app.provider2.ModuleHolder
import app.pushtokens.PushTokensModule
import features3.RemoteFeatureConstants
import app.resources.AppUtils
import secureprefs.SecurePreferenceCache
import app.services.ServiceClient
import app.services.ServiceComponent
import snap.ZenmeViaStore
import app.startup.StartupHolder
import subjects.AuthDataSubject
import app.vibrator.VibratorModule
import app.vpn2.VpnModule
import app.vpn3.AssetsFragment
import app.vpn3.LoggingHost
import com.android.billingclient.api.w_2
import com.google.android.gms.iid.b_2
import com.peltara.devicedata.DeviceDataSchedulerFactory
import com.peltara.plugin.att.hiya.calls.internal.contact_sync.ContactsSyncTaskExecutorImpl
import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager
import com.peltara.plugin.location.internal.LocationInitializer
import util.provider.Provider

/**
 * Factory that picks the binding to provide from [switchId].
 */
class ModuleProviderFactory(
    val module: Any?,
    val provider: Provider<*>?,
    val switchId: Int,
) : Factory<Any?> {
    override fun get(): Any? {
        return when (switchId) {
            0 -> {
                val m = module as CallLogEvent
                // The registry type depends on the app type from the provider: one AppType value
                // gets EndpointRegistry, and every other value, null included, gets
                // EndpointRegistry2.
                if (provider!!.get() as AppType? == AppType.LOOKOUT_LIFE_APP) {
                    EndpointRegistry()
                } else {
                    EndpointRegistry2()
                }
            }

            1 -> {
                val m = module as ApplicationModule
                // The Application from the provider is wrapped; the cast allows a null Application
                // to pass into the wrapper.
                ApplicationWrapper(provider!!.get() as Application?)
            }

            2 -> {
                val m = module as PermissionsActivityModule
                BuilderBindings(provider!!.get() as Map<*, *>?)
            }

            3 -> {
                val m = module as DnsCodec
                // The elvis throw turns a null provider value into a NullPointerException with a
                // fixed message instead of returning null. The branches below that use the same
                // pattern behave the same way.
                provider!!.get() as BreachFeature?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            4 -> {
                val m = module as VibratorModule
                val context = provider!!.get() as Application
                // From API level 31 the default vibrator comes from the VibratorManager service;
                // earlier levels read the vibrator system service directly.
                val vibrator = if (Build.VERSION.SDK_INT >= 31) {
                    (context.getSystemService("vibrator_manager") as VibratorManager).defaultVibrator
                } else {
                    context.getSystemService("vibrator") as Vibrator
                }
                // Both the vibrator and the location manager are passed through
                // SharedUtils.checkProvidesNotNull before they are returned.
                SharedUtils.checkProvidesNotNull(vibrator)
                vibrator
            }

            5 -> {
                val m = module as StartupHolder
                (provider!!.get() as AuthDataSubject).z(f0_2(4))
            }

            6 -> {
                val m = module as b_2
                val context = provider!!.get() as Context
                val schedulerFactory = DeviceDataSchedulerFactory(context)
                // A new DeviceDataSchedulerFactory is built from the context on each call, and
                // only its scheduler is passed on.
                DeviceDataTaskScheduler(schedulerFactory.scheduler)
            }

            7 -> {
                val m = module as RemoteFeatureConstants
                // The provider is still called and its value cast to CategoryList, but the result
                // of this branch is always a new FeatureCategories.
                provider!!.get() as CategoryList
                FeatureCategories()
            }

            // Ids 8, 16 and 21 are handled by provideNonNull with the same switchId.
            8 -> provideNonNull()
            9 -> {
                val m = module as LoggerHolder
                provider!!.get() as FeaturesUpdater?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            10 -> {
                val m = module as DnsCodec
                val context = provider!!.get() as Application
                // Opens the preferences file with mode 0 (Context.MODE_PRIVATE) and wraps it with
                // the shared Crypto instance.
                val prefs = context.getSharedPreferences("enterprise_guid", 0)
                SecurePreferenceCache(prefs, Crypto.shared())
            }

            11 -> {
                val m = module as SharedUtils
                // Ids 11 to 14, 18 and 19 cast to a non-null type with no message, so a null
                // provider value fails the cast.
                provider!!.get() as CallLogLookupResponseParser
            }

            12 -> {
                val m = module as SharedUtils
                provider!!.get() as ContactsSyncTaskExecutorImpl
            }

            13 -> {
                val m = module as AppUtils
                provider!!.get() as OidcTokenGenerator
            }

            14 -> {
                val m = module as w_2
                provider!!.get() as HiyaNotificationIntents
            }

            15 -> {
                val m = module as w_2
                provider!!.get() as ZenmeViaStore?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            16 -> provideNonNull()
            17 -> {
                val m = module as VpnModule
                provider!!.get() as LoggingHost?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            18 -> {
                val m = module as ComponentBuilderFactory
                provider!!.get() as CallsControlsImpl
            }

            19 -> {
                val m = module as NetworkInfoDefault
                provider!!.get() as VpnConfigUpdateScheduler
            }

            20 -> {
                val m = module as w_2
                provider!!.get() as CashierClient?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            // Id 27 also goes to provideNonNull, where it reaches the LocationInitializer branch.
            21 -> provideNonNull()
            22 -> {
                val m = module as MetadataStub
                provider!!.get() as PreloadVersionProvider?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            23 -> {
                val m = module as b_2
                provider!!.get() as ForcedUpdateRepository?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            24 -> {
                val m = module as a_2
                val context = provider!!.get() as Application
                // The location service is read from the Application context each time this id is
                // requested.
                val manager = context.getSystemService("location") as LocationManager
                SharedUtils.checkProvidesNotNull(manager)
                manager
            }

            25 -> {
                val m = module as ModuleHolder
                provider!!.get() as ServiceComponent?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            26 -> {
                val m = module as AppUtils
                provider!!.get() as ServiceClient?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            27 -> provideNonNull()
            28 -> {
                val m = module as PushTokensModule
                val context = provider!!.get() as Application
                // The push token preferences file is opened in mode 0, checked by
                // checkProvidesNotNull and returned itself, not wrapped.
                val prefs = context.getSharedPreferences("push_tokens_prefs", 0)
                SharedUtils.checkProvidesNotNull(prefs)
                prefs
            }

            else -> {
                val m = module as NetworkSecurityConfigHolder
                provider!!.get() as MitmConfigManager?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }

    /**
     * Returns the Initializer-typed bindings. It picks by the same switchId, and from get it is
     * only reached for ids 8, 16, 21 and 27. Any id other than 8, 16 or 21, including 27, gets the
     * LocationInitializer branch.
     */
    fun provideNonNull(): Initializer {
        return when (switchId) {
            8 -> {
                val m = module as ComponentBuilderFactory
                provider!!.get() as LegacyMigrationInitializer?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            16 -> {
                val m = module as ComponentBuilderFactory
                provider!!.get() as AssetsFragment?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            21 -> {
                val m = module as NetworkInfoDefault
                // Unlike the other branches here, this cast has no elvis throw, so a null provider
                // value fails the non-null cast.
                provider!!.get() as ValleNoConfigDownloadManager
            }

            else -> {
                val m = module as LocationModule
                provider!!.get() as LocationInitializer?
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }
}
