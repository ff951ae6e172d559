/*
 * Maps an integer switch id to one dependency, so a single Provider class can serve many bindings.
 * get dispatches on switchId. Most ids just cast the wrapped DependencyProvider's value to the
 * expected type. Other ids go through helper methods that switch on the same id again to pick a
 * sub-case, such as wrapping a map or pairing a command with its builder. Every value comes from
 * provider.get(), so the provider must yield the type its id expects or the cast throws
 * ClassCastException.
 */
package app.entitlement4

import android.app.Application
import android.content.Context
import com.att.mobilesecurity.R
import com.att.mobilesecurity.compose.network.safeshoppingbanking.BlockedWebsiteCacheManagerImpl
import com.peltara.evsaza.Command
import app.plan.AttPlanTypeProvider
import app.plan.AttPlanTypeProviderImpl
import app.plan.PlanRepository
import app.calllog.CallLogDetailsLoader
import app.features.FeatureBindingImpl
import app.init2.BuilderBindings
import app.init2.Callback
import app.evsaza.EvsazaCommandPair
import app.evsaza2.SnapTokenCommandBuilder
import app.notify.SpamMessageIntentGenerator
import app.sytara.error.PersistedSytaraErrorEventStateManager
import app.provisioning2.RegistrationProvisioner
import app.provisioning4.ProvisioningAttributes
import app.config3.RemoteConfigManager2
import app.dashboard3.DashboardUpgradeChecker
import app.telveria.monitor.TelveRiaMonitor
import app.injection.VpnStateRepository
import app.nonetwork.ThreatScreenNavigator
import app.alerts.CategoryIconProviderImpl
import app.base.IxveTecRepository
import app.welviro.SpamTextProtectionSectionDataSource
import app.alvovik.AlvoVikManager
import account.provisioning.FeaturesCommandBuilder
import javax.inject.Provider
import dailycheckin.FeatureComponent
import inject.DependencyProvider
import onboarding2.OnboardingErrorMapper
import threat.ui.TelraTecContentDelegate
import weldedor.WeldeDorRepository

class ServiceProvider(val module: Any, val provider: DependencyProvider<*>, val switchId: Int) : Provider<Any> {

    // The switch id selects which binding this provider hands out.
    override fun get(): Any {
        // Some ids share a helper: 0 and 3, 7 and 8, 15 and 17, 2/12/21/26 and 4/14/18.
        return when (switchId) {
            0 -> provideCommandBuilder()
            1 -> provider.get() as ProvisioningAttributes
            2 -> provideInitializer()
            3 -> provideCommandBuilder()
            4 -> provideBuilderMap()
            5 -> provider.get() as OnboardingErrorMapper
            6 -> provider.get() as BlockedWebsiteCacheManagerImpl
            7 -> provideEiImpl()
            8 -> provideEiImpl()
            9 -> provider.get() as RegistrationProvisioner
            10 -> provider.get() as FeatureBindingImpl
            11 -> provider.get() as WeldeDorRepository
            12 -> provideInitializer()
            13 -> provider.get() as PersistedSytaraErrorEventStateManager
            14 -> provideBuilderMap()
            15 -> provideRemoteImpl()
            16 -> provider.get() as CallLogDetailsLoader
            17 -> provideRemoteImpl()
            18 -> provideBuilderMap()
            19 -> provider.get() as SpamMessageIntentGenerator
            20 -> provider.get() as AlvoVikManager
            21 -> provideInitializer()
            22 -> provider.get() as SpamTextProtectionSectionDataSource
            23 -> provider.get() as IxveTecRepository
            24 -> provider.get() as CategoryIconProviderImpl
            25 -> provider.get() as VpnStateRepository
            26 -> provideInitializer()
            27 -> provider.get() as ThreatScreenNavigator
            28 -> provider.get() as TelraTecContentDelegate
            else -> {
                // Any id above 28 or below 0 expects the Application and returns its private
                // preferences file named ssid_cache_preference.
                val context: Context = provider.get() as Application
                context.getSharedPreferences("ssid_cache_preference", Context.MODE_PRIVATE)
            }
        }
    }

    fun provideInitializer(): Callback {
        // Id 26, and any id not listed here, falls to the TelveRiaMonitor cast.
        return when (switchId) {
            2 -> provider.get() as FeatureComponent
            // For id 12 the remote-config manager gets its default-values XML resource set before
            // return; apply hands back the same instance.
            12 -> (provider.get() as RemoteConfigManager2).apply {
                this.defaultXmlId = R.xml.remote_config_defaults
            }
            21 -> provider.get() as DashboardUpgradeChecker
            else -> provider.get() as TelveRiaMonitor
        }
    }

    fun provideBuilderMap(): BuilderBindings {
        // Each branch wraps the provider's value, which must be a Map, in BuilderBindings; the
        // cast does not check key or value types.
        return when (switchId) {
            4 -> BuilderBindings(provider.get() as Map<*, *>)
            14 -> BuilderBindings(provider.get() as Map<*, *>)
            else -> BuilderBindings(provider.get() as Map<*, *>)
        }
    }

    fun provideRemoteImpl(): PlanRepository {
        // Ids 15 and 17 both yield the provider's value as PlanRepository.
        return when (switchId) {
            15 -> provider.get() as PlanRepository
            else -> provider.get() as PlanRepository
        }
    }

    fun provideCommandBuilder(): EvsazaCommandPair {
        // Id 0 pairs the entitler/features command with a features builder. Id 3, or any other id,
        // pairs registrar/snap_token with a snap-token builder.
        return when (switchId) {
            0 -> EvsazaCommandPair(Command("entitler", "features"), provider.get() as FeaturesCommandBuilder)
            else -> EvsazaCommandPair(Command("registrar", "snap_token"), provider.get() as SnapTokenCommandBuilder)
        }
    }

    fun provideEiImpl(): AttPlanTypeProvider {
        // Ids 7 and 8 both cast to the implementation class and return it as the interface.
        return when (switchId) {
            7 -> provider.get() as AttPlanTypeProviderImpl
            else -> provider.get() as AttPlanTypeProviderImpl
        }
    }
}
