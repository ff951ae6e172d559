/*
 * Serves as a dependency-injection factory whose get returns one binding, chosen by index. Each
 * branch casts module to the type expected for that index, takes the value from delegate, casts it
 * to the expected result type, and returns it as is or wrapped. Indices 3, 12 and 17 to 20 go
 * through createBuildersMap, 4 and 5 through getErrorMapper, and 6 and 7 through getImpl; each
 * helper switches on the same index again. Index, module and delegate must therefore match, and a
 * mismatch throws at the cast when get is called, not at construction.
 */
package app.analytics6

import android.app.Application
import android.content.Context
import androidx.browser.customtabs.a_2
import app.init2.BuilderBindings
import app.support.AppUtils
import app.screens.AttributionUtils
import app.compose.screens.UnitUtilsKt
import contactlist.DistinguishedNameUtils
import app.insurance.dashboard.ActivityFragmentHolder
import app.items.HelpItemsProvider
import app.removeaccount.ErrorMapper
import app.removeaccount.RemoveSubscriptionErrorMapper2
import app.evsaza.EvsazaCommandPair
import app.sytara.error.Placeholder
import app.sytara.error.SytaraErrorEventSenderController
import app.di.factory.LoggedComponent
import app.di.factory.SafeBrowsingClientInfo
import app.calllog4.CallLogFilterImpl
import app.calllog4.CallLogRepository
import app.di8.ContextModule
import app.di8.CommonHelper
import app.di.components.ServiceLocator
import app.safebrowsing2.SafeBrowsingStateProvider
import app.factory2.DashboardDependencies
import app.dashboard.segment.SegmentStateHolder
import app.dns2.DnsCodec
import app.plan.PlanTypeProvider
import app.dashboard4.DashboardNavigationBarHolder
import app.dashboard4.DashboardNavigationBarPresenterImpl
import app.dashboard.cardactions.InsightCardBinding
import security.scan.history.ScanHistoryRepository
import app.activation.CallsDashboardViewHolder
import app.activation.CallsDashboardStateMapper
import app.alerts.MyIdentityViewHolder
import app.identity.monitoring.PriteNoStateManagerImpl
import app.ui3.SafeBrowsingStatusSource
import app.telveria.monitor.NotificationResources
import app.permission.TheftTestEmailViews
import app.permission.TheftLocationPresenter
import app.notification2.SafeBrowsingPushIntentGenerator
import app.navigation4.NavigatorImpl
import app.config3.RemoteConfigManager2
import com.google.android.gms.iid.b_2
import app.entitlement.util.EntitlementStateHelper
import errors.ComposeErrorHandler
import dagger.internal.Factory
import modules.ModuleHolder
import navigation.NavigationModule
import socialmedia.SocialMediaCommandBuilder
import subscription.KoinModuleFactory
import util.identity.SetupOwner
import util.provider.Provider
import personalinfo.CallMappers
import statusview.ViewWrapper
import com.peltara.evsaza.Command

/**
 * Provides one of several bindings; [index] selects which module and which
 * dependency the binding is taken from.
 */
class ProviderFactory2(
    val module: Any,
    val delegate: Provider<*>,
    val index: Int
) : Factory<Any?> {
    /**
     * Any index not listed, including negative numbers and values from 29 up, falls to the else
     * branch. The return type is non-null Any, so a null from delegate fails the cast in whichever
     * branch handles it.
     */
    override fun get(): Any =
        when (index) {
            // module must be a b_2 here; otherwise the cast throws ClassCastException before
            // delegate is read.
            0 -> {
                with(module as b_2) {
                    delegate
                        .get()
                        .let { it as AnalyticsAttributeProvider }
                }
            }

            1 -> {
                with(module as AppUtils) {
                    // Expects delegate to supply the Application and opens its private
                    // "daily.checkin.event.store" preferences file. Android returns the same
                    // SharedPreferences instance for the same name within a process, so repeated
                    // calls share state.
                    delegate
                        .get()
                        .let { it as Application }
                        .getSharedPreferences("daily.checkin.event.store", Context.MODE_PRIVATE)
                }
            }

            2 -> {
                with(module as ComposeErrorHandler) {
                    delegate
                        .get()
                        .let { it as SocialMediaCommandBuilder }
                        .let {
                            // Creates a new pair on every get call. The Command inside it is built
                            // from two fixed literal strings, passed as they are.
                            EvsazaCommandPair(
                                Command(
                                    "fskafka2avienbroker",
                                    "smm"
                                ),
                                it
                            )
                        }
                }
            }

            // Sent to createBuildersMap, which checks index again and takes the UnitUtilsKt branch
            // for 3.
            3 -> createBuildersMap()

            // Indices 4 and 5 both return a RemoveSubscriptionErrorMapper2; they differ only in
            // the module type they require.
            4 -> getErrorMapper()

            5 -> getErrorMapper()

            // Indices 6 and 7 both return a HelpItemsProvider, with ModuleHolder required for 6
            // and CallMappers for 7.
            6 -> getImpl()

            7 -> getImpl()

            8 -> {
                with(module as NavigationModule) {
                    delegate
                        .get()
                        .let { it as NavigatorImpl }
                }
            }

            9 -> {
                with(module as NavigationModule) {
                    delegate
                        .get()
                        .let { it as RemoteConfigManager2 }
                }
            }

            10 -> {
                with(module as Placeholder) {
                    delegate
                        .get()
                        .let { it as SytaraErrorEventSenderController }
                }
            }

            11 -> {
                with(module as LoggedComponent) {
                    delegate
                        .get()
                        .let { it as SafeBrowsingClientInfo }
                }
            }

            // Index 12 reaches the DistinguishedNameUtils branch of createBuildersMap.
            12 -> createBuildersMap()

            13 -> {
                with(module as ComposeErrorHandler) {
                    delegate
                        .get()
                        .let { it as CallLogFilterImpl }
                }
            }

            14 -> {
                with(module as ContextModule) {
                    delegate
                        .get()
                        .let { it as CallLogRepository }
                }
            }

            15 -> {
                with(module as ServiceLocator) {
                    delegate
                        .get()
                        .let { it as SafeBrowsingStateProvider }
                }
            }

            16 -> {
                with(module as DashboardDependencies) {
                    delegate
                        .get()
                        .let { it as SegmentStateHolder }
                }
            }

            // Indices 17 to 19 each have their own module type in createBuildersMap. Index 20
            // lands in that method's else branch, which requires SetupOwner.
            17 -> createBuildersMap()

            18 -> createBuildersMap()

            19 -> createBuildersMap()

            20 -> createBuildersMap()

            21 -> {
                with(module as DnsCodec) {
                    delegate
                        .get()
                        .let { it as PlanTypeProvider }
                }
            }

            22 -> {
                with(module as DashboardNavigationBarHolder) {
                    delegate
                        .get()
                        .let { it as DashboardNavigationBarPresenterImpl }
                }
            }

            23 -> {
                with(module as InsightCardBinding) {
                    delegate
                        .get()
                        .let { it as ScanHistoryRepository }
                }
            }

            24 -> {
                with(module as CallsDashboardViewHolder) {
                    delegate
                        .get()
                        .let { it as CallsDashboardStateMapper }
                }
            }

            25 -> {
                with(module as MyIdentityViewHolder) {
                    delegate
                        .get()
                        .let { it as PriteNoStateManagerImpl }
                }
            }

            26 -> {
                with(module as ViewWrapper) {
                    delegate
                        .get()
                        .let { it as SafeBrowsingStatusSource }
                }
            }

            27 -> {
                with(module as DnsCodec) {
                    delegate
                        .get()
                        .let { it as NotificationResources }
                }
            }

            28 -> {
                with(module as TheftTestEmailViews) {
                    delegate
                        .get()
                        .let { it as TheftLocationPresenter }
                }
            }

            else -> {
                // This branch takes every index outside 0 to 28, so an unexpected index shows up
                // as a ClassCastException on the CommonHelper cast rather than as an index error.
                with(module as CommonHelper) {
                    delegate
                        .get()
                        .let { it as SafeBrowsingPushIntentGenerator }
                }
            }
        }

    /**
     * Called from get, this only sees indices 4 and 5. Called directly with any other index, it
     * uses the a_2 branch.
     */
    fun getErrorMapper(): ErrorMapper =
        when (index) {
            4 -> {
                with(module as KoinModuleFactory) {
                    delegate
                        .get()
                        .let { it as RemoveSubscriptionErrorMapper2 }
                }
            }

            else -> {
                with(module as a_2) {
                    delegate
                        .get()
                        .let { it as RemoveSubscriptionErrorMapper2 }
                }
            }
        }

    /**
     * Called from get, this only sees indices 6 and 7. Called directly with any other index, it
     * uses the CallMappers branch.
     */
    fun getImpl(): HelpItemsProvider =
        when (index) {
            6 -> {
                with(module as ModuleHolder) {
                    delegate
                        .get()
                        .let { it as HelpItemsProvider }
                }
            }

            else -> {
                with(module as CallMappers) {
                    delegate
                        .get()
                        .let { it as HelpItemsProvider }
                }
            }
        }

    /**
     * Wraps the map from delegate in a new BuilderBindings, and a delegate value that is null or
     * not a Map makes the cast throw. Called directly with an index other than 3, 12 or 17 to 19,
     * it uses the SetupOwner branch.
     */
    fun createBuildersMap(): BuilderBindings =
        when (index) {
            3 -> {
                with(module as UnitUtilsKt) {
                    // Only the Map type is checked, not its key and value types, so wrong entries
                    // surface later where they are read.
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }

            12 -> {
                with(module as DistinguishedNameUtils) {
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }

            17 -> {
                with(module as EntitlementStateHelper) {
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }

            18 -> {
                with(module as AttributionUtils) {
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }

            19 -> {
                with(module as ActivityFragmentHolder) {
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }

            else -> {
                with(module as SetupOwner) {
                    BuilderBindings(delegate.get() as Map<*, *>)
                }
            }
        }
}
