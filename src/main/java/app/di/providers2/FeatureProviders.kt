/*
 * Maps an integer variant to one provided instance, acting as a single factory that serves many
 * bindings. The constructor fixes the dependency, the provider and the variant, and get() switches
 * on the variant to pick which concrete type to return. Most branches first cast dependency to an
 * expected module type, which only checks that type, then cast provider.get() to the bound type
 * and throw if it is null. The three helper methods serve variants that share a return type,
 * choosing between two concrete types by variant.
 */
package app.di.providers2

import subjects.AuthDataSubject
import app.auth.InstanceIdSubject
import app.broadcast.InstallRelayFactory
import app.network.briroro.ConnectivityComponent
import app.device2.ForegroundChecker
import app.di.DependencyFactory
import app.evrato.VaultSdkClient
import app.feature.Feature
import app.features3.MobileThreatNetworkFeature
import app.features3.StickyNotificationFeature
import app.manager.Manager
import app.evsaza.EvsazaCommandPair
import app.notifications2.NotificationsConfig
import app.notifications2.NotificationsPreference
import app.resources.AppUtils
import app.jalrera.LogHolder
import app.jalrera.ScanEventReporter
import app.scream.ScreamCommandBuilder
import app.scream.ScreamServiceLauncher
import app.settings.PlaceholderHolder
import app.settings.scope.SettingsConstants
import app.status5.PasscodeCheckSetting
import app.stickynotification.StickyNotificationModule
import app.theft.DalmeRoListener
import app.theft.DalmeRoPermissions
import com.android.billingclient.api.AuthDataModule
import com.google.android.gms.iid.InstanceIdModule
import com.peltara.evsaza.Command
import com.peltara.plugin.scream.ScreamFactory
import com.peltara.plugin.settings.internal.SettingsManager
import com.peltara.policymanagerfeature.internal.PolicyManagerFeatureManager
import identity.data.ExportRepositoryImpl
import rx.Observable
import ui.securitywarning.WarningModule
import util.provider.InstanceSource
import vault.export.SettingsInteractor
import androidx.browser.customtabs.VaultUnlockRetryModule

class FeatureProviders(
    val dependency: Any,
    val provider: InstanceSource<*>,
    val variant: Int
) : DependencyFactory<Any> {
    /**
     * Variant 5 yields the SettingsManager and every other variant here yields the
     * PolicyManagerFeatureManager, so get() sends 5 and 12 through this one method.
     */
    fun provideFeatureManager(): Manager = when (variant) {
        5 -> {
            // The cast result is discarded, so it only asserts that the dependency has the
            // expected type and throws ClassCastException otherwise.
            dependency as SettingsConstants
            provider.get() as SettingsManager?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        else -> {
            dependency as ConnectivityComponent
            provider.get() as PolicyManagerFeatureManager?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Variant 10 yields the MobileThreatNetworkFeature and any other variant, in practice 11,
     * yields the StickyNotificationFeature.
     */
    fun provideMonitor(): Feature = when (variant) {
        10 -> {
            dependency as WarningModule
            provider.get() as MobileThreatNetworkFeature?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        else -> {
            dependency as StickyNotificationModule
            provider.get() as StickyNotificationFeature?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Variant 2 yields the InstanceIdSubject and any other variant, in practice 6, yields the
     * AuthDataSubject.
     */
    fun provideObservable(): Observable<*> = when (variant) {
        2 -> {
            dependency as InstanceIdModule
            provider.get() as InstanceIdSubject?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        else -> {
            dependency as AuthDataModule
            provider.get() as AuthDataSubject?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Each variant from 0 to 12 has its own branch, and any other value, including negatives,
     * falls to the vault export repository branch at the end.
     */
    override fun get(): Any = when (variant) {
        0 -> {
            dependency as AppUtils
            provider.get() as PasscodeCheckSetting?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        1 -> {
            dependency as ScreamFactory
            // This cast is to a non-null type, so a null from the provider fails here with an
            // exception instead of the explicit message the other branches use.
            val screamServiceLauncher = provider.get() as ScreamServiceLauncher
            val command = Command("missingdevice", "scream")
            // The same Command instance is passed both as the pair's key and into the builder, so
            // both refer to the one "missingdevice"/"scream" command.
            EvsazaCommandPair(command, ScreamCommandBuilder(screamServiceLauncher, command))
        }
        2 -> provideObservable()
        3 -> {
            dependency as LogHolder
            provider.get() as ScanEventReporter?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        4 -> {
            dependency as ConnectivityComponent
            provider.get() as InstallRelayFactory?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        5 -> provideFeatureManager()
        6 -> provideObservable()
        7 -> {
            dependency as DalmeRoPermissions
            provider.get() as DalmeRoListener?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        8 -> {
            dependency as PlaceholderHolder
            provider.get() as ForegroundChecker?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        9 -> {
            dependency as NotificationsConfig
            provider.get() as NotificationsPreference?
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        10 -> provideMonitor()
        11 -> provideMonitor()
        12 -> provideFeatureManager()
        else -> {
            dependency as VaultUnlockRetryModule
            // The repository is built fresh on every call, wrapping a new SettingsInteractor
            // around whatever VaultSdkClient the provider returns.
            ExportRepositoryImpl(
                SettingsInteractor(
                    provider.get() as VaultSdkClient
                )
            )
        }
    }
}
