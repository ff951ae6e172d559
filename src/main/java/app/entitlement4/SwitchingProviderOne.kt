/*
 * Resolves one dependency binding per instance, using the switchId fixed at construction to pick a
 * branch of get(). Each call to get() reads the wrapped provider exactly once. Most branches
 * return that value cast to one type. A few wrap it in a new BuilderBindings or command pair, or
 * reject null with a descriptive exception. A value of the wrong type fails at the cast instead of
 * being returned.
 */
package app.entitlement4

import app.bootstrap.BrazePushHandler
import app.calllog5.DefaultFlagEvaluator
import app.calllog5.FlagEvaluator
import app.contactemail.ContactEmailPresenter
import app.dashboard.segment.DashboardSegmentPresenterImpl
import app.devicecomm.CwaProxyCommandBuilder
import app.handlers.RatePlanChangeNotifier
import app.init2.BuilderBindings
import app.sytara.error.SytaraErrorEventStore
import app.evsaza.EvsazaCommandPair
import app.module.binding.PasscodeCheckStatusProvider
import app.network.trust.WifiNetworkTrustManager
import app.privacy.settings.PrivacySettingsStore
import app.provisioning2.RegistrationProvisioner
import app.registration.RegistrationFlow
import app.rx.dispatch.ScanHistoryRepository
import app.scan6.DeviceScanStateProvider
import app.welviro.SpamTextProtectionSettings
import app.status4.NetworkFeatureCategoryProvider
import app.threat.ThreatDetailsRepository
import app.telratec.TelraTecPresenter
import app.util.PhotoFileManager
import app.pelnolio.AssetsMigrationManagerImpl
import app.network.briroro.BriroRoExplainerNavigatorImpl
import app.wiring.NotificationIntents
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsPresenter
import com.peltara.evsaza.Command
import dailycheckin.ActivityCountsProvider
import servicefactories.WifiSecurityVpnPushIntentFactory
import spam.storage.SpamMessageRepositoryImpl
import util.provider.Provider
import inject.Provider as BindingProvider

/**
 * Serves one of several bindings, chosen by [switchId], from the value of [provider].
 */
class SwitchingProviderOne(
    @JvmField val module: Any,
    @JvmField val provider: Provider<*>,
    @JvmField val switchId: Int
) : BindingProvider<Any> {

    /**
     * Serves ids 6, 7 and 13. The provider must supply a Map, or the cast throws
     * ClassCastException, and each call wraps that map in a new BuilderBindings, so no wrapper is
     * shared between calls of get().
     */
    fun buildMapProvider(): BuilderBindings {
        val buildersMap = provider.get() as Map<*, *>
        return BuilderBindings(buildersMap)
    }

    /**
     * Serves ids 10 and 11 alike. The provider's value must be a DefaultFlagEvaluator, and it is
     * handed back typed as the FlagEvaluator it implements.
     */
    fun createImpl(): FlagEvaluator {
        return provider.get() as DefaultFlagEvaluator
    }

    /**
     * Ids 0 to 28 have their own branches. Any other id, negative or larger, falls to the else
     * branch and is read as a SpamMessageRepositoryImpl.
     */
    override fun get(): Any {
        return when (switchId) {
            0 -> provider.get() as RatePlanChangeNotifier
            1 -> provider.get() as ActivityCountsProvider
            2 -> {
                // The nullable cast lets a null through, so the check below raises the descriptive
                // NullPointerException instead of failing inside the cast.
                val handler = provider.get() as BrazePushHandler?
                if (handler == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                handler
            }
            3 -> {
                // Only the builder comes from the provider. The Command is built here from two
                // fixed strings, so every call pairs a new Command with the provided builder.
                val sendLogCommandBuilder = provider.get() as CwaProxyCommandBuilder
                EvsazaCommandPair(Command("cwaproxy", "device_comm"), sendLogCommandBuilder)
            }
            4 -> {
                // As with id 2, null is allowed through the cast so that the explicit check
                // reports it.
                val registrationFlow = provider.get() as RegistrationFlow?
                if (registrationFlow == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                registrationFlow
            }
            5 -> provider.get() as RegistrationProvisioner
            // Ids 6, 7 and 13 share one path. The map each receives depends only on the provider
            // paired with that id.
            6 -> buildMapProvider()
            7 -> buildMapProvider()
            8 -> provider.get() as PhotoFileManager
            9 -> provider.get() as SytaraErrorEventStore
            // Ids 10 and 11 differ only in which provider they were constructed with.
            10 -> createImpl()
            11 -> createImpl()
            12 -> provider.get() as SpamTextProtectionSettings
            13 -> buildMapProvider()
            14 -> provider.get() as DeviceScanStateProvider
            15 -> provider.get() as DashboardSegmentPresenterImpl
            16 -> provider.get() as PasscodeCheckStatusProvider
            17 -> provider.get() as NetworkFeatureCategoryProvider
            18 -> provider.get() as NotificationIntents
            19 -> provider.get() as ContactEmailPresenter
            20 -> provider.get() as ScanHistoryRepository
            21 -> provider.get() as PrivacySettingsStore
            22 -> provider.get() as ThreatDetailsRepository
            23 -> provider.get() as TelraTecPresenter
            24 -> provider.get() as AssetsMigrationManagerImpl
            25 -> provider.get() as WifiSecurityVpnPushIntentFactory
            26 -> provider.get() as BriroRoExplainerNavigatorImpl
            27 -> provider.get() as WifiNetworkTrustManager
            28 -> provider.get() as LocationPermissionsPresenter
            else -> provider.get() as SpamMessageRepositoryImpl
        }
    }
}
