/*
 * Registers eight singleton definitions in one Koin module. Each is built by a small function
 * object whose invoke forwards to a private definition; that definition pulls collaborators from
 * the Scope and ignores the ParametersHolder. Several definitions feed each other: VaultHolder
 * goes into ShoppingController, and the MivonixOptions, MivonixConfig and MivonixPolicy singletons
 * go into the ProtectionViewModel behind MivonixHandler. That handler in turn goes into
 * ChromeControlManager. Koin resolves each get only when an instance is built, so the order of the
 * single lines does not matter, but a get for a type with no definition in the container throws.
 */
package app.di7

import accessibility.browser.ChromeControlManager
import accessibility.browser.OverlayViewModel
import android.content.Context
import app.common.AppSettings
import app.error.MivonixConfig
import app.error.MivonixHandler
import app.error.MivonixOptions
import app.error.MivonixPolicy
import app.error.MivonixQuery
import app.error.MivonixRecord
import app.error.ProvisioningView
import app.permissions.EventTracker
import app.permissions.FeatureToggles
import app.permissions.PermissionProvider
import app.protection.BankingController
import app.protection.LookupSession
import app.protection.ProtectionSettings
import app.protection.ProtectionViewModel
import app.protection.SafeSearchController
import app.protection.ShoppingController
import app.protection.UrlScanResultHandler
import app.protection.VaultHolder
import av.scan.ScanManager
import av.scan.ScanPreferences
import bradarix.VaultViewModel
import engine.ThreatEngine
import engine.ThreatEngineStatus
import notification.viewmodel.NotificationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object SafeBrowsingKoinModules {

    /**
     * A single keeps one instance per container, so every consumer asking for, say, MivonixHandler
     * receives the same ProtectionViewModel.
     */
    val safeBrowsingModule = module {
        single<NotificationViewModel>(definition = ScanEngineDefinition)
        // This instance is registered under its own type and, through binds, also as ThreatEngine
        // and ThreatEngineStatus, so a get for either interface returns this one object. That
        // includes the ThreatEngine that ScanEngineDefinition hands to ScanManager.
        single<com.telteno.ucf.ultralightmanager.c_2>(definition = UltralightManagerDefinition) binds arrayOf(ThreatEngine::class, ThreatEngineStatus::class)
        single<VaultViewModel>(definition = ScanSessionDefinition)
        single<MivonixOptions>(definition = NoOpDefinition)
        single<MivonixPolicy>(definition = ScanRequestDefinition)
        single<VaultHolder>(definition = ThreatDataSourceDefinition)
        single<MivonixConfig>(definition = DefaultPolicyDefinition)
        single<MivonixHandler>(definition = ScanWorkerDefinition)
    }

    private object UltralightManagerDefinition : Lambda<com.telteno.ucf.ultralightmanager.c_2>(2), Function2<Scope, ParametersHolder, com.telteno.ucf.ultralightmanager.c_2> {
        override fun invoke(scope: Scope, t: ParametersHolder): com.telteno.ucf.ultralightmanager.c_2 {
            return definition(scope, t)
        }

        /**
         * mivonixUrl and clientName are read from FeatureToggles at the moment this singleton is
         * first created, not on each later use of it.
         */
        private fun definition(scope: Scope, parametersOf: ParametersHolder): com.telteno.ucf.ultralightmanager.c_2 {
            return com.telteno.ucf.ultralightmanager.c_2(
                scope.get<Context>(),
                scope.get<FeatureToggles>().mivonixUrl,
                com.telteno.ucf.ultralightmanager.d_2(scope.get<Context>(), "00000000-0000-0000-0000-000000000000"),
                scope.get<FeatureToggles>().clientName
            )
        }
    }

    private object ScanEngineDefinition : Lambda<NotificationViewModel>(2), Function2<Scope, ParametersHolder, NotificationViewModel> {
        override fun invoke(scope: Scope, t: ParametersHolder): NotificationViewModel {
            return definition(scope, t)
        }

        /**
         * The binding is NotificationViewModel, but the object built is a ScanManager;
         * ScanPreferences and the a_2 and b_2 arguments are constructed fresh from Context here
         * rather than fetched from the scope.
         */
        private fun definition(factory: Scope, parametersOf: ParametersHolder): NotificationViewModel {
            return ScanManager(
                factory.get<Context>(),
                factory.get<EventTracker>(),
                factory.get<MivonixRecord>(),
                com.telteno.sdk.alravio.internal.a_2(factory.get<Context>()),
                ScanPreferences(factory.get<Context>()),
                com.telteno.ucf.ultralightmanager.b_2(factory.get<Context>()),
                factory.get<ThreatEngine>(),
                factory.get<AppSettings>(),
                factory.get<PermissionProvider>()
            )
        }
    }

    private object ScanSessionDefinition : Lambda<VaultViewModel>(2), Function2<Scope, ParametersHolder, VaultViewModel> {
        override fun invoke(scope: Scope, t: ParametersHolder): VaultViewModel {
            return definition(scope, t)
        }

        /**
         * The constructor order differs from the fetch order (appSettings comes before
         * overlayViewModel), so edits must follow ChromeControlManager's parameter list, not the
         * val list. The MivonixHandler get also builds the whole ProtectionViewModel chain if it
         * does not exist yet.
         */
        private fun definition(scope: Scope, parametersOf: ParametersHolder): VaultViewModel {
            val context = scope.get<Context>()
            val provisioningView = scope.get<ProvisioningView>()
            val mivonixHandler = scope.get<MivonixHandler>()
            val overlayViewModel = scope.get<OverlayViewModel>()
            val mivonixRecord = scope.get<MivonixRecord>()
            val appSettings = scope.get<AppSettings>()
            val eventTracker = scope.get<EventTracker>()
            return ChromeControlManager(
                context,
                provisioningView,
                mivonixHandler,
                appSettings,
                overlayViewModel,
                mivonixRecord,
                eventTracker
            )
        }
    }

    private object NoOpDefinition : Lambda<MivonixOptions>(2), Function2<Scope, ParametersHolder, MivonixOptions> {
        override fun invoke(scope: Scope, t: ParametersHolder): MivonixOptions {
            return definition(scope, t)
        }

        /**
         * BankingController takes no arguments, so building this single needs no lookups.
         */
        private fun definition(factory: Scope, parametersOf: ParametersHolder): MivonixOptions {
            return BankingController()
        }
    }

    private object ScanRequestDefinition : Lambda<MivonixPolicy>(2), Function2<Scope, ParametersHolder, MivonixPolicy> {
        override fun invoke(scope: Scope, t: ParametersHolder): MivonixPolicy {
            return definition(scope, t)
        }

        private fun definition(factory: Scope, parametersOf: ParametersHolder): MivonixPolicy {
            // Asking for MivonixPolicy first creates the VaultHolder singleton, and with it an
            // EventTracker lookup, if none exists yet.
            return ShoppingController(factory.get<VaultHolder>())
        }
    }

    private object ScanWorkerDefinition : Lambda<MivonixHandler>(2), Function2<Scope, ParametersHolder, MivonixHandler> {
        override fun invoke(scope: Scope, t: ParametersHolder): MivonixHandler {
            return definition(scope, t)
        }

        private fun definition(scope: Scope, parametersOf: ParametersHolder): MivonixHandler {
            val context = scope.get<Context>()
            // One ProtectionSettings is created here and passed to both ProtectionViewModel and
            // UrlScanResultHandler, so the two share a single settings object rather than holding
            // separate ones.
            val protectionSettings = ProtectionSettings(context)
            return ProtectionViewModel(
                scope.get<EventTracker>(),
                protectionSettings,
                LookupSession(
                    null,
                    UrlScanResultHandler(
                        protectionSettings,
                        scope.get<MivonixOptions>(),
                        scope.get<MivonixConfig>(),
                        scope.get<MivonixPolicy>()
                    ),
                    scope.get<MivonixQuery>(),
                    false
                )
            )
        }
    }

    private object DefaultPolicyDefinition : Lambda<MivonixConfig>(2), Function2<Scope, ParametersHolder, MivonixConfig> {
        override fun invoke(scope: Scope, t: ParametersHolder): MivonixConfig {
            return definition(scope, t)
        }

        private fun definition(scope: Scope, parametersOf: ParametersHolder): MivonixConfig {
            return SafeSearchController()
        }
    }

    private object ThreatDataSourceDefinition : Lambda<VaultHolder>(2), Function2<Scope, ParametersHolder, VaultHolder> {
        override fun invoke(scope: Scope, t: ParametersHolder): VaultHolder {
            return definition(scope, t)
        }

        private fun definition(scope: Scope, parametersOf: ParametersHolder): VaultHolder {
            // VaultHolder is built from the EventTracker singleton and is in turn the only
            // argument ShoppingController receives.
            return VaultHolder(scope.get<EventTracker>())
        }
    }
}
