/*
 * Resolves one dependency binding per instance, with the switchId given at construction picking a
 * branch of get(). Each branch reads the wrapped provider once. It then returns the value cast,
 * null-checked, wrapped in a new object, or used to open a private SharedPreferences file. Ids 0
 * and 23 both go through provideCallback, which switches again on the same id. The create factory
 * fixes id 26. That branch casts module to a_2 and runs checkImpl on it with the provided
 * PlanChargesProvider before returning the provider's value.
 */
package app.entitlement4

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.browser.customtabs.a_2
import account.provisioning.RemoveAccountController
import app.account2.FeaturesFetcher
import app.alert2.DeviceFeatureCategoryObserver
import app.config2.BuildInfo2
import app.dashboard.segment.SegmentStateHolder
import app.di.factory.AppIdProvider
import app.downgrade.DowngradeAccountErrorMapper
import app.enrollment.AuthenticationNavigator
import app.events3.PlanChargesProvider
import app.factory.NoOpInterceptor
import app.features2.FeaturesProvider
import app.hiya.push.HiyaIntentFactory
import app.init2.BuilderBindings
import app.init2.Callback
import app.sytara.error.SytaraErrorLogSender
import app.navigation3.RouteIntents
import app.notification2.SafeBrowsingStatusController
import privacy.PrivacyUrlFetcher
import app.provisioning3.UpgradeRegistrationCoordinator
import app.removeaccount.RemoveSubscriptionErrorMapper2
import app.rx.dispatch.ScanHistoryPresenter
import app.scan6.DeviceScanPresenter
import app.serverconfig.ServerConfigHolder
import app.session.SessionDependency
import app.state.StateObservable
import app.status4.NetworkFeatureCategoryMapper
import app.pelnolio.MigrationPrefs
import app.wifidialog.NetworkTrustPresenter
import util.provider.Provider
import inject.Provider as BindingProvider

/**
 * Serves one of several bindings, chosen by [switchId], from the value of [provider].
 */
class SwitchingProviderTwo(
    @JvmField val module: Any,
    @JvmField val provider: Provider<*>,
    @JvmField val switchId: Int
) : BindingProvider<Any> {

    /**
     * From get() only ids 0 and 23 arrive here. Id 0 yields a RemoveAccountController and 23 a
     * SafeBrowsingStatusController, both typed as Callback.
     */
    fun provideCallback(): Callback {
        return when (switchId) {
            0 -> provider.get() as RemoveAccountController
            else -> provider.get() as SafeBrowsingStatusController
        }
    }

    /**
     * Serves ids 4, 5, 9, 14 and 16. The provider must supply a Map, and each call builds a new
     * BuilderBindings around it.
     */
    fun buildMapProvider(): BuilderBindings {
        val buildersMap = provider.get() as Map<*, *>
        return BuilderBindings(buildersMap)
    }

    override fun get(): Any {
        return when (switchId) {
            0 -> provideCallback()
            1 -> {
                // The provider must yield the Application. Its preferences under the fixed name
                // are opened in MODE_PRIVATE, which keeps the file private to the app. Every call
                // with that name reaches the same stored data.
                val application = provider.get() as Application
                val sharedPreferences: SharedPreferences =
                    application.getSharedPreferences("active_armor_attribute_store", Context.MODE_PRIVATE)
                sharedPreferences
            }
            2 -> {
                // The nullable cast lets null reach the check below, which throws a descriptive
                // NullPointerException instead of a cast failure. Ids 27, 28 and the else branch
                // follow the same pattern.
                val serverConfig = provider.get() as ServerConfigHolder?
                if (serverConfig == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                serverConfig
            }
            3 -> {
                // The context is requested, but the provided value does not depend on it
                provider.get()
                ""
            }
            4 -> buildMapProvider()
            5 -> buildMapProvider()
            6 -> provider.get() as RemoveSubscriptionErrorMapper2
            7 -> provider.get() as DowngradeAccountErrorMapper
            8 -> provider.get() as PrivacyUrlFetcher
            9 -> buildMapProvider()
            10 -> {
                // A new FeaturesProvider is built around the provided FeaturesFetcher on every
                // call, so instances are not shared between calls of get().
                val featuresDao = provider.get() as FeaturesFetcher
                FeaturesProvider(featuresDao)
            }
            11 -> provider.get() as SytaraErrorLogSender
            12 -> {
                // Like id 10, this builds a fresh AppIdProvider from the provided BuildInfo2 each
                // time.
                val buildConfigWrapper = provider.get() as BuildInfo2
                AppIdProvider(buildConfigWrapper)
            }
            13 -> provider.get() as AuthenticationNavigator
            14 -> buildMapProvider()
            15 -> provider.get() as SegmentStateHolder
            16 -> buildMapProvider()
            17 -> provider.get() as DeviceScanPresenter
            18 -> provider.get() as DeviceFeatureCategoryObserver
            19 -> provider.get() as NetworkFeatureCategoryMapper
            // The value is cast first to RouteIntents and then to HiyaIntentFactory. It must be
            // both, or one of the casts throws ClassCastException.
            20 -> (provider.get() as RouteIntents) as HiyaIntentFactory
            21 -> provider.get() as ScanHistoryPresenter
            22 -> provider.get() as MigrationPrefs
            23 -> provideCallback()
            24 -> provider.get() as NetworkTrustPresenter
            25 -> provider.get() as UpgradeRegistrationCoordinator
            26 -> {
                // This is the only branch that reads module. It must be an a_2, which the create
                // factory guarantees, or the cast throws.
                val planModule = module as a_2
                val impl = provider.get() as PlanChargesProvider
                // The check runs before the impl is returned, so every value served under id 26
                // passes through it.
                checkImpl(planModule, impl)
                impl
            }
            27 -> {
                val stateObservable = provider.get() as StateObservable?
                if (stateObservable == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                stateObservable
            }
            28 -> {
                val interceptor = provider.get() as NoOpInterceptor?
                if (interceptor == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                interceptor
            }
            else -> {
                // The else branch covers id 29 and any id not listed above, including negatives.
                // It expects a SessionDependency.
                val sessionDependency = provider.get() as SessionDependency?
                if (sessionDependency == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                sessionDependency
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(module: a_2, provider: Provider<*>): SwitchingProviderTwo {
            return SwitchingProviderTwo(module, provider, 26)
        }

        /** Only verifies that neither argument is null. */
        @JvmStatic
        fun checkImpl(module: a_2, impl: PlanChargesProvider) {
        }
    }
}
