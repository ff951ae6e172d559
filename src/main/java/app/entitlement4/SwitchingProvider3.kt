/*
 * Supplies one dependency per instance, chosen by the integer id it was built with. get() switches
 * on id, casts module to the type expected for that id, and returns the provider's value cast to
 * the bound type. Helper methods group ids that share a return type, and id 26 builds a discovery
 * client that is cached on its factory. A module or provided value of the wrong type makes the
 * cast throw ClassCastException when get() is called, not at construction.
 */
package app.entitlement4

import android.content.Context
import androidx.compose.foundation.pager.f0_2
import app.activation.CallsDashboardStateSource
import app.activation.CallsDashboardViewHolder
import app.alert2.DeviceFeatureCategoryPresenter
import app.alerts.MyIdentityStateStream
import app.alerts.MyIdentityViewHolder
import app.analytics6.MivaLorAttributeManager
import app.billing.PaymentErrorDialogs
import app.alvovik.StatusMapper
import app.calllog4.CallLogFilterImpl
import app.dashboard.segment.DashboardSegmentPresenterImpl
import app.dashboard.segment.StatusObservable
import app.di.components.ServiceLocator
import app.di.factory.LoggedComponent
import app.di.factory.SafeBrowsingClientInfo
import app.di.providers.ComponentBuilderFactory
import app.di.providers.ObjectFunction
import app.di.providers.ProviderModule
import app.di8.CommonHelper
import app.di8.ContextModule
import app.entitlement.util.EntitlementStateHelper
import app.events6.BroadcastRelay
import app.factory.DiscoveryCertificateLoader
import app.factory.DiscoveryClient
import app.factory.DiscoveryClientFactory
import app.factory.DiscoveryOptions
import app.factory.DiscoveryRequestConfig
import app.finances.SharedUtils
import app.init2.BuilderBindings
import app.init2.Initializer
import app.logging.PushNavigator
import app.sytara.error.SytaraErrorModule
import app.module.BreachSettingsStore
import app.navigation3.RouteIntents
import app.obdaro.ObdaRoDetailsPresenter
import app.nonetwork.ThreatScreenNavigator
import app.notification2.SafeBrowsingNotifier
import app.notifications.DeviceSettingsUpdater
import app.permission.TheftTestEmailViews
import app.removeaccount.ServiceRemovedDialogPreferences
import app.scan9.ComposeUtils
import app.screens.AttributionUtils
import app.session2.WifiScanner
import app.spamfilter.ResponseParser
import app.upgrade2.UpgradeErrorMapper2
import app.vault4.VaultLifecycleManager
import app.warning.ServicesStatusProvider
import binding.BindingFactory
import breach.news.ui.BreachNewsContext
import breach3.BreachModule
import com.att.mobilesecurity.R
import com.att.mobilesecurity.sytara.OnboardingSytaraErrorEventSenderImpl
import com.peltara.restclient.RestClient
import entitlement3.EntitlementStatusSource
import errors.ErrorMapperModule
import http.HttpSettings
import launcher.ScreenLauncher
import modules.KoinModuleFactory
import org.apache.commons.lang3.StringUtils
import payments.PaymentErrorDialogsSupplier
import rx.Observable
import status.StatusStreamModule
import supply.ValueSupplier
import statusview.ViewWrapper
import java.security.cert.X509Certificate
import java.util.Collections

/**
 * Apart from id 26, module is only cast to check its type; the returned value always comes from
 * provider.
 */
class SwitchingProvider3(val module: Any, val provider: ValueSupplier<*>, val id: Int) : BindingFactory<Any> {

    /**
     * Called from get() only for ids 15 and 17; any id other than 15 takes the identity branch.
     */
    fun getModuleImpl(): StatusObservable = when (id) {
        15 -> {
            module as CallsDashboardViewHolder
            provider.get() as CallsDashboardStateSource
        }
        else -> {
            module as MyIdentityViewHolder
            provider.get() as MyIdentityStateStream
        }
    }

    /**
     * Serves ids 1, 2, 4 and 28; the else branch is what id 28 reaches.
     */
    fun getServiceImpl(): Initializer = when (id) {
        1 -> {
            module as com.google.android.gms.iid.b_2
            provider.get() as MivaLorAttributeManager
        }
        2 -> {
            // A null from the provider becomes a NullPointerException instead of being returned,
            // matching the non-null contract named in the message.
            module as ProviderModule
            (provider.get() as DeviceSettingsUpdater?)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        4 -> {
            module as androidx.browser.customtabs.a_2
            provider.get() as VaultLifecycleManager
        }
        else -> {
            module as androidx.browser.customtabs.a_2
            (provider.get() as BroadcastRelay?)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Serves ids 10, 12, 13 and 14, each wrapping the provider's map in BuilderBindings; id 14
     * takes the else branch.
     */
    fun getBuildersFactory(): BuilderBindings = when (id) {
        10 -> {
            module as SharedUtils
            BuilderBindings(provider.get() as Map<*, *>)
        }
        12 -> {
            module as BreachNewsContext
            BuilderBindings(provider.get() as Map<*, *>)
        }
        13 -> {
            module as com.google.firebase.b_2
            BuilderBindings(provider.get() as Map<*, *>)
        }
        else -> {
            module as AttributionUtils
            BuilderBindings(provider.get() as Map<*, *>)
        }
    }

    /**
     * Ids 5 and 6 both return the provider's ServicesStatusProvider and differ only in which
     * module type they require.
     */
    fun getImplementation(): ServicesStatusProvider = when (id) {
        5 -> {
            module as KoinModuleFactory
            provider.get() as ServicesStatusProvider
        }
        else -> {
            module as androidx.browser.customtabs.a_2
            provider.get() as ServicesStatusProvider
        }
    }

    /**
     * Ids 0 to 28 have their own cases or helpers; every other id, including negatives, falls to
     * the Observable mapping at the end.
     */
    override fun get(): Any = when (id) {
        0 -> {
            module as EntitlementStateHelper
            provider.get() as ServiceRemovedDialogPreferences
        }
        1 -> getServiceImpl()
        2 -> getServiceImpl()
        3 -> {
            module as ComponentBuilderFactory
            // The provider must yield a Context here, and the sender id is read from string
            // resources on each call rather than cached.
            val senderId = (provider.get() as Context).getString(R.string.external_push_app_sender_id)
            SharedUtils.checkProvidesNotNull(senderId)
            senderId
        }
        4 -> getServiceImpl()
        5 -> getImplementation()
        6 -> getImplementation()
        7 -> {
            module as ErrorMapperModule
            provider.get() as UpgradeErrorMapper2
        }
        8 -> {
            module as SytaraErrorModule
            provider.get() as OnboardingSytaraErrorEventSenderImpl
        }
        9 -> {
            module as LoggedComponent
            provider.get() as SafeBrowsingClientInfo
        }
        10 -> getBuildersFactory()
        11 -> {
            module as ContextModule
            provider.get() as CallLogFilterImpl
        }
        12 -> getBuildersFactory()
        13 -> getBuildersFactory()
        14 -> getBuildersFactory()
        15 -> getModuleImpl()
        16 -> {
            module as DeviceFeatureCategoryPresenter
            provider.get() as DashboardSegmentPresenterImpl
        }
        17 -> getModuleImpl()
        18 -> {
            module as ViewWrapper
            provider.get() as EntitlementStatusSource
        }
        // The provider's RouteIntents is returned typed as a ScreenLauncher, so it must also be a
        // ScreenLauncher or the cast fails.
        19 -> {
            module as ComposeUtils
            (provider.get() as RouteIntents) as ScreenLauncher
        }
        20 -> {
            module as TheftTestEmailViews
            provider.get() as ThreatScreenNavigator
        }
        21 -> {
            module as CommonHelper
            provider.get() as SafeBrowsingNotifier
        }
        22 -> {
            module as ObdaRoDetailsPresenter
            provider.get() as PushNavigator
        }
        23 -> {
            module as ServiceLocator
            provider.get() as WifiScanner
        }
        24 -> {
            module as androidx.browser.customtabs.a_2
            provider.get() as PaymentErrorDialogs
        }
        25 -> {
            module as com.google.android.gms.iid.b_2
            provider.get() as ResponseParser
        }
        // Here module is passed on as options instead of only being type-checked; after the first
        // call, the client comes from the factory's cache.
        26 -> createDiscoveryClient(module as DiscoveryOptions, provider.get() as DiscoveryClientFactory)
        27 -> {
            module as BreachModule
            (provider.get() as BreachSettingsStore?)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        28 -> getServiceImpl()
        else -> {
            // The provided Observable is transformed by a map, a filter and another map each time
            // get() is called, so every call returns a new derived stream.
            module as StatusStreamModule
            @Suppress("UNCHECKED_CAST")
            (provider.get() as Observable<Any?>).map(ObjectFunction(8)).filter(StatusMapper(6)).map(f0_2(3))
        }
    }

    companion object {
        /**
         * Pairs the supplier with id 24, so get() returns its value cast to PaymentErrorDialogs.
         */
        @JvmStatic
        fun create(module: androidx.browser.customtabs.a_2, provider: PaymentErrorDialogsSupplier): SwitchingProvider3 =
            SwitchingProvider3(module, provider, 24)

        // Builds the discovery client once per factory and caches it on the factory.
        @JvmStatic
        fun createDiscoveryClient(options: DiscoveryOptions, factory: DiscoveryClientFactory): DiscoveryClient {
            // Locking on the factory makes the null check and the store one atomic step.
            // Concurrent callers sharing a factory therefore get the same client, and it is built
            // at most once.
            return synchronized(factory) {
                var client = factory.discoveryClient
                if (client == null) {
                    val application = factory.application
                    // A certificate load failure is rethrown as an unchecked RuntimeException,
                    // leaving discoveryClient null so the next call tries again.
                    val certificate: X509Certificate = try {
                        DiscoveryCertificateLoader.loadCertificate(application)
                    } catch (e: Exception) {
                        throw RuntimeException("Unable to get discovery certificate", e)
                    }
                    val trustConfig = factory.trustConfigFactory.create(certificate)
                    val builder: RestClient.Builder =
                        RestClient.DefaultBuilder(application, HttpSettings(), trustConfig, DiscoveryRequestConfig(), null)
                    builder.enabled = true
                    // In debug builds, a non-empty debug_discovery_endpoint preference overrides
                    // the endpoint; an absent or empty value keeps the builder's default.
                    if (factory.buildInfo.isDebug) {
                        builder.debugMode = true
                        val endpoint = factory.preferences.getString("debug_discovery_endpoint", null)
                        if (!StringUtils.isEmpty(endpoint)) {
                            builder.endpointUrl = endpoint
                        }
                    }
                    // Release builds use the production environment parameters, handed to the
                    // builder as an unmodifiable view.
                    if (!factory.buildInfo.isDebug) {
                        factory.environmentReporter.onProduction()
                        builder.environmentParams =
                            Collections.unmodifiableMap(factory.environmentConfig.paramsFor("production"))
                    }
                    val debug = factory.buildInfo.isDebug
                    val reporter = factory.environmentReporter
                    // The cluster id follows the same debug split: debug reads
                    // discovery_cluster_id, defaulting to personal_qa0, and release always uses
                    // production.
                    if (debug) {
                        reporter.onDebug()
                        builder.clusterId = factory.preferences.getString("discovery_cluster_id", "personal_qa0")
                    } else {
                        reporter.onProduction()
                        builder.clusterId = "production"
                    }
                    val restClient = builder.build()
                    client = DiscoveryClient(factory, restClient)
                    // Storing the client on the factory is what makes later calls skip
                    // construction, whatever options they pass.
                    factory.discoveryClient = client
                }
                client
            }
        }
    }
}
