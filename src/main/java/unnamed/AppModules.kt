/*
 * Declares the app's dependency-injection module, exposed as appModule. ModuleDefinitions is
 * passed to rt0.a0_2.u as a function on Module, and its invoke hands the Module to defineModule,
 * which declares one definition per class. Each definition pairs a class with a lambda that takes
 * a Koin Scope, ignores the ParametersHolder, looks up every constructor argument by class from
 * that Scope and casts it before calling the constructor. OverlayViewModel is the only entry
 * declared with Kind.Singleton and passed to registerSingle; every other entry uses Kind.Factory,
 * and all but ConfigUpdateSubscriber go through registerDefinition. Several entries ask for
 * classes that are declared here too, so creating one object can build a small tree of others; no
 * entry needs itself, directly or through other entries here.
 */
package unnamed

import accessibility.browser.OverlayViewModel
import android.content.Context
import app.error.MivonixRecord
import app.error.ErrorHandler
import app.error.ProvisioningNotifier
import app.error.ProvisioningView
import app.permissions.EventTracker
import app.permissions.FeatureToggles
import app.protection2.AccessibilityEventFlowSource
import app.protection2.AccessibilityStateObserver
import app.protection2.AccessibilityViewModel
import app.protection2.AccountViewModel
import app.protection2.ActivityLauncher
import app.protection2.AllowedSiteReporter
import app.protection2.BlockListChecker
import app.protection2.BlockPageViewModel
import app.protection2.BooleanRouter
import app.protection2.ZalraRixViewModel
import app.protection2.ZalraRixViewModel2
import app.protection2.ConfigUpdateSubscriber
import app.protection2.DelayedAction
import app.protection2.FlagRouter
import app.protection2.HarmfulPageReporter
import app.protection2.LiveStatusViewModel
import app.protection2.MonitoringViewModel
import app.protection2.PageStateObserver
import app.protection2.PermissionWatcherViewModel
import app.protection2.PolicyObserver
import app.protection2.ProfileViewModel2
import app.protection2.ProtectionGate
import app.protection2.ProtectionStatusUseCase
import app.protection2.SdkEventSubscriber
import app.protection2.SdkStateSubscriber
import app.protection2.SdkStatusSubscriber
import app.protection2.SdkStopObserver
import app.protection2.ServiceStateObserver
import app.protection2.SettingsViewModel
import app.protection2.StateObserver
import app.protection2.StatusMessageHandler
import app.protection2.ToggleHandler
import app.protection2.ToggleViewModel
import app.protection2.UrlHostResolver
import app.protection2.UserConsentChecker
import app.scan.flow.ScanStateFlow
import browser.BrowserContext
import browsing.protection.ProtectionEligibilityFlow
import browsing.protection.StatusEventHandler
import bradarix.VaultStateHolder
import bradarix.VaultViewModel
import com.telteno.ucf.domain.app.ProvisioningStateCallback
import com.telteno.ucf.domain.app.UnsupportedProvisioningAction
import app.info.registerDefinition
import app.info.registerSingle
import listeners.ScanCallback
import listeners.ScanObserver
import listeners.ScanTask
import onboarding.FeatureOnboardingCheck
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.OverlayPermissionLaunchIntentUseCase
import overlay.OverlayPermissionRequest
import overlay.OverlayPermissionRevoke
import overlay.OverlayPermissionStatusStub
import overlay.OverlayPermissionStatusUseCase
import settings.flags.BooleanSettingBase
import vault.events.UnitEventHandler
import vault.state.LockStateLiveDataController
import vault.state.ObserveVaultStatusUseCase
import vault.state.VaultActionUseCase
import vault.state.VaultStateController

object AppModules {
    /**
     * The value is built once, when AppModules is first initialised, from the single
     * ModuleDefinitions object, so every reader of appModule gets the same Module.
     */
    val appModule: Module = rt0.a0_2.u(ModuleDefinitions)

    /**
     * Implementing the function type (Module) -> Unit lets this object be passed wherever a module
     * body is expected. As a private object it has one instance and holds no state of its own.
     */
    private object ModuleDefinitions : (Module) -> Unit {
        // Forwards the Module under the name scope. Every definition therefore lands on the same
        // Module that the caller of invoke passed in.
        override fun invoke(koinObj: Module) {
            defineModule(koinObj)
        }

        // Declares the definitions in source order, and each lambda captures qualifier and
        // secondaryTypeDef from this frame. Each lambda only looks up its arguments when an object
        // of its class is created, so declaring an entry above or below the entries it depends on
        // does not matter. If one lookup's result is not of the class named in its cast, the cast
        // throws and that object is not built; a null result also throws, because every cast
        // targets a non-null type.
        private fun defineModule(scope: Module) {
            // Every definition in this method receives this same qualifier, so changing it here
            // changes it for all of them.
            val qualifier: j01.a_2 = k01.b_2.f
            // Only the OverlayViewModel entry reads this value. All the other entries pass
            // Kind.Factory inline, so switching it here changes the lifetime of OverlayViewModel
            // alone.
            val kind: Kind = Kind.Singleton
            // Shared by every definition below, like qualifier, so one edit here reaches each
            // entry.
            val secondaryTypeDef = kq0.g0_2.b
            // Used only by the OverlayViewModel entry; the others give their class literal inline.
            val definition = OverlayViewModel::class

            // OverlayViewModel needs only a Context. This is the only call whose result is stored,
            // because the check below uses it; no result of registerDefinition is kept.
            val beanDef = registerSingle(
                g01.a_2(
                    qualifier,
                    definition,
                    { scopeA: Scope, _: ParametersHolder ->
                        OverlayViewModel(scopeA.b(null, Context::class, null) as Context)
                    },
                    kind,
                    secondaryTypeDef
                ),
                scope
            )

            // This is the only conditional step in defineModule. Every other definition is handed
            // on without a check.
            if (scope.a) {
                scope.c.add(beanDef)
            }

            // Factory: every request builds a new BlockListChecker along with new copies of the
            // factory dependencies declared in this module. For example, one creation builds two
            // distinct ZalraRixViewModel2 objects: the one passed directly and the one
            // BlockPageViewModel resolves for itself.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    BlockListChecker::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        val errorHandler = scopeA.b(null, ErrorHandler::class, null) as ErrorHandler
                        // This is OverlayPermissionStatusStub, not OverlayPermissionStatusUseCase,
                        // which this module declares further down. Each lookup returns an object
                        // of the class named in the cast, so these two cannot stand in for each
                        // other.
                        val statusStub = scopeA.b(null, OverlayPermissionStatusStub::class, null) as OverlayPermissionStatusStub
                        // SdkEventSubscriber is a factory entry in this module, so this lookup
                        // builds a new one, and that new one looks up its own VaultViewModel.
                        val sdkEventSubscriber = scopeA.b(null, SdkEventSubscriber::class, null) as SdkEventSubscriber
                        // LiveStatusViewModel, looked up below, also asks for a MivonixRecord.
                        // That object gets its own lookup rather than this local value.
                        val mivonixRecord = scopeA.b(null, MivonixRecord::class, null) as MivonixRecord
                        val vaultViewModel = scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        val provisioningView = scopeA.b(null, ProvisioningView::class, null) as ProvisioningView
                        val zalraRixViewModel2 = scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        // LiveStatusViewModel is a factory entry here, so each BlockListChecker
                        // gets a fresh one built from its own VaultViewModel, MivonixRecord and
                        // EventTracker lookups.
                        val liveStatusViewModel = scopeA.b(null, LiveStatusViewModel::class, null) as LiveStatusViewModel
                        // The BlockPageViewModel built here is a separate object from any other
                        // BlockPageViewModel requested elsewhere, because its entry is a factory.
                        val blockPageViewModel = scopeA.b(null, BlockPageViewModel::class, null) as BlockPageViewModel
                        val featureOnboardingCheck = scopeA.b(null, FeatureOnboardingCheck::class, null) as FeatureOnboardingCheck
                        // UserConsentChecker is a factory entry here too. With SdkEventSubscriber,
                        // LiveStatusViewModel, BlockPageViewModel and two ZalraRixViewModel2
                        // objects, one BlockListChecker brings at least six other new objects from
                        // this module.
                        val userConsentChecker = scopeA.b(null, UserConsentChecker::class, null) as UserConsentChecker
                        // The lookups above do not have to follow the constructor's parameter
                        // order. For example, zalraRixViewModel2 is resolved seventh but
                        // passed first. Every argument has its own type, so a misplaced one fails
                        // to compile rather than being passed to the wrong parameter.
                        BlockListChecker(
                            zalraRixViewModel2,
                            errorHandler,
                            sdkEventSubscriber,
                            statusStub,
                            vaultViewModel,
                            provisioningView,
                            mivonixRecord,
                            liveStatusViewModel,
                            featureOnboardingCheck,
                            blockPageViewModel,
                            userConsentChecker
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // MonitoringViewModel and ZalraRixViewModel below both resolve this type. As a
            // factory, each of them gets its own LockStateLiveDataController rather than a shared
            // one.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    LockStateLiveDataController::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        LockStateLiveDataController(
                            scopeA.b(null, VaultStateController::class, null) as VaultStateController
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // PolicyObserver takes only a VaultViewModel. About half the entries below have this
            // same one-argument shape and differ only in the class they construct, so a new entry
            // of this kind can copy it and change only the class literal and the constructor call.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    PolicyObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        PolicyObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument shape as PolicyObserver: each PermissionWatcherViewModel gets
            // whatever VaultViewModel the lookup returns at its creation time.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    PermissionWatcherViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        PermissionWatcherViewModel(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // AccessibilityStateObserver depends on two other factory entries from this module.
            // Creating one also builds one new HarmfulPageReporter and one new
            // AllowedSiteReporter, so three objects in all, plus whatever those two look up.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    AccessibilityStateObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        AccessibilityStateObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            scopeA.b(null, HarmfulPageReporter::class, null) as HarmfulPageReporter,
                            scopeA.b(null, AllowedSiteReporter::class, null) as AllowedSiteReporter
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // BlockListChecker also asks for this class, so each BlockListChecker holds its own
            // SdkEventSubscriber rather than one shared with other callers.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    SdkEventSubscriber::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        SdkEventSubscriber(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // SettingsViewModel is one of the entries that take a ZalraRixViewModel2. The object
            // it receives is not the one any ToggleViewModel or ProtectionGate receives.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    SettingsViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        SettingsViewModel(
                            scopeA.b(null, UnitEventHandler::class, null) as UnitEventHandler,
                            scopeA.b(null, FeatureToggles::class, null) as FeatureToggles,
                            scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    SdkStatusSubscriber::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        SdkStatusSubscriber(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    FlagRouter::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        FlagRouter(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    BooleanRouter::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        BooleanRouter(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ToggleHandler::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ToggleHandler(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    StateObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        StateObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Unlike its neighbours, this definition is first stored in a local variable and is
            // not passed to registerDefinition.
            val configUpdateDefinition = g01.a_2(
                qualifier,
                ConfigUpdateSubscriber::class,
                { scopeA: Scope, _: ParametersHolder ->
                    ConfigUpdateSubscriber(
                        scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                    )
                },
                Kind.Factory,
                secondaryTypeDef
            )
            // The definition reaches the Module by a different route from every other entry: it is
            // wrapped by h01.a_2 and passed to a on the Module. Any change made inside
            // registerDefinition therefore does not affect ConfigUpdateSubscriber.
            scope.a(h01.a_2(configUpdateDefinition))
            // Back to registerDefinition, with the same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    SdkStopObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        SdkStopObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // OverlayPermissionStatusUseCase takes a Context and a VaultViewModel, in that order,
            // and both are looked up fresh each time one is created.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    OverlayPermissionStatusUseCase::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        OverlayPermissionStatusUseCase(
                            scopeA.b(null, Context::class, null) as Context,
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // The lambda ignores its Scope and looks nothing up. Its only argument is read from
            // rt0.j0_2.c at each creation, and that same expression is passed as-is by several
            // other entries below.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    OverlayPermissionLaunchIntentUseCase::class,
                    { _: Scope, _: ParametersHolder ->
                        OverlayPermissionLaunchIntentUseCase(rt0.j0_2.c)
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // MonitoringViewModel takes eight arguments, and its lookups run in constructor order.
            // Its LockStateLiveDataController and ZalraRixViewModel2 come from factory entries
            // here, so neither is shared with the ZalraRixViewModel entry that follows.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    MonitoringViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        MonitoringViewModel(
                            scopeA.b(null, ScanCallback::class, null) as ScanCallback,
                            scopeA.b(null, ScanObserver::class, null) as ScanObserver,
                            scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2,
                            scopeA.b(null, ScanStateFlow::class, null) as ScanStateFlow,
                            scopeA.b(null, ProvisioningView::class, null) as ProvisioningView,
                            scopeA.b(null, OverlayPermissionRevoke::class, null) as OverlayPermissionRevoke,
                            scopeA.b(null, LockStateLiveDataController::class, null) as LockStateLiveDataController,
                            scopeA.b(null, FeatureOnboardingCheck::class, null) as FeatureOnboardingCheck
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ZalraRixViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        val permissionRequest = scopeA.b(null, OverlayPermissionRequest::class, null) as OverlayPermissionRequest
                        // The lookups run in source order, so if more than one fails, the first
                        // failure reported comes from the earliest one. Here that is
                        // OverlayPermissionRequest, which runs just above even though it is passed
                        // fourth.
                        val scanCallback = scopeA.b(null, ScanCallback::class, null) as ScanCallback
                        val scanObserver = scopeA.b(null, ScanObserver::class, null) as ScanObserver
                        val zalraRixViewModel2 = scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        val scanStateFlow = scopeA.b(null, ScanStateFlow::class, null) as ScanStateFlow
                        val featureOnboardingCheck = scopeA.b(null, FeatureOnboardingCheck::class, null) as FeatureOnboardingCheck
                        val lockStateController = scopeA.b(null, LockStateLiveDataController::class, null) as LockStateLiveDataController
                        // ScanTask is the one argument ZalraRixViewModel has that
                        // MonitoringViewModel lacks; otherwise their argument lists overlap
                        // heavily.
                        val scanTask = scopeA.b(null, ScanTask::class, null) as ScanTask
                        // permissionRequest is passed fourth, between zalraRixViewModel2 and
                        // scanStateFlow. Each argument has its own class, so moving it to the
                        // wrong slot fails to compile.
                        ZalraRixViewModel(
                            scanCallback,
                            scanObserver,
                            zalraRixViewModel2,
                            permissionRequest,
                            scanStateFlow,
                            featureOnboardingCheck,
                            lockStateController,
                            scanTask
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // BlockListChecker also resolves this type, so each BlockListChecker carries its own
            // BlockPageViewModel with its own ZalraRixViewModel2.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    BlockPageViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        val permissionRequest = scopeA.b(null, OverlayPermissionRequest::class, null) as OverlayPermissionRequest
                        // OverlayPermissionRevoke is passed second, right after the
                        // OverlayPermissionRequest above.
                        val permissionRevoke = scopeA.b(null, OverlayPermissionRevoke::class, null) as OverlayPermissionRevoke
                        val zalraRixViewModel2 = scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        // featureToggles is looked up after zalraRixViewModel2 but passed before
                        // it: the constructor takes FeatureToggles third and ZalraRixViewModel2
                        // fourth.
                        val featureToggles = scopeA.b(null, FeatureToggles::class, null) as FeatureToggles
                        BlockPageViewModel(
                            permissionRequest,
                            permissionRevoke,
                            featureToggles,
                            zalraRixViewModel2
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // UserConsentChecker takes UnsupportedProvisioningAction, FeatureToggles and
            // VaultActionUseCase. Each BlockListChecker builds one, so every BlockListChecker
            // holds its own.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    UserConsentChecker::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        UserConsentChecker(
                            scopeA.b(null, UnsupportedProvisioningAction::class, null) as UnsupportedProvisioningAction,
                            scopeA.b(null, FeatureToggles::class, null) as FeatureToggles,
                            scopeA.b(null, VaultActionUseCase::class, null) as VaultActionUseCase
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Eight entries in this module resolve ZalraRixViewModel2. Because it is a
            // factory, each of them gets a separate instance, and state set on one is not seen
            // through another.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ZalraRixViewModel2::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        val featureToggles = scopeA.b(null, FeatureToggles::class, null) as FeatureToggles
                        // stateCallback is looked up second but passed first. The constructor
                        // order is ProvisioningStateCallback, FeatureToggles, then
                        // ObserveVaultStatusUseCase.
                        val stateCallback = scopeA.b(null, ProvisioningStateCallback::class, null) as ProvisioningStateCallback
                        val observeVaultStatus = scopeA.b(null, ObserveVaultStatusUseCase::class, null) as ObserveVaultStatusUseCase
                        // ZalraRixViewModel2 asks for nothing declared in this module. That keeps
                        // it a leaf of the dependency tree, so no chain of entries here can lead
                        // back to it.
                        ZalraRixViewModel2(
                            stateCallback,
                            featureToggles,
                            observeVaultStatus
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // ActivityLauncher takes a Context and a BrowserContext and asks for nothing declared
            // in this module.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ActivityLauncher::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ActivityLauncher(
                            scopeA.b(null, Context::class, null) as Context,
                            scopeA.b(null, BrowserContext::class, null) as BrowserContext
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // ToggleViewModel and ProtectionGate below have the same shape apart from their first
            // argument: ToggleViewModel takes OverlayPermissionRevoke, while ProtectionGate takes
            // OverlayPermissionRequest.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ToggleViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ToggleViewModel(
                            scopeA.b(null, OverlayPermissionRevoke::class, null) as OverlayPermissionRevoke,
                            scopeA.b(null, FeatureToggles::class, null) as FeatureToggles,
                            scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // ProtectionGate takes OverlayPermissionRequest first. Swapping it for
            // OverlayPermissionRevoke would fail to compile, because the two are different
            // classes.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ProtectionGate::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ProtectionGate(
                            scopeA.b(null, OverlayPermissionRequest::class, null) as OverlayPermissionRequest,
                            scopeA.b(null, FeatureToggles::class, null) as FeatureToggles,
                            scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // One creation builds two distinct ZalraRixViewModel2 objects: the one
            // resolved directly below and the one ToggleViewModel resolves for itself.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    AccessibilityViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        val toggleViewModel = scopeA.b(null, ToggleViewModel::class, null) as ToggleViewModel
                        // ToggleViewModel is looked up first, which builds a new one together with
                        // its own OverlayPermissionRevoke, FeatureToggles and ZalraRixViewModel2,
                        // before any other argument here is looked up.
                        val provisioningView = scopeA.b(null, ProvisioningView::class, null) as ProvisioningView
                        val provisioningNotifier = scopeA.b(null, ProvisioningNotifier::class, null) as ProvisioningNotifier
                        val browserContext = scopeA.b(null, BrowserContext::class, null) as BrowserContext
                        val eventTracker = scopeA.b(null, EventTracker::class, null) as EventTracker
                        val zalraRixViewModel2 = scopeA.b(null, ZalraRixViewModel2::class, null) as ZalraRixViewModel2
                        // This value is read from rt0.j0_2.c, not looked up from the Scope, and is
                        // passed seventh.
                        val dispatcher = rt0.j0_2.c
                        // vaultViewModel is looked up last and passed last. zalraRixViewModel2,
                        // looked up just above, is passed second, right after toggleViewModel.
                        val vaultViewModel = scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        AccessibilityViewModel(
                            toggleViewModel,
                            zalraRixViewModel2,
                            provisioningView,
                            provisioningNotifier,
                            browserContext,
                            eventTracker,
                            dispatcher,
                            vaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Besides any direct request, each BlockListChecker creation also runs this lambda, so
            // LiveStatusViewModel objects are not shared between BlockListChecker objects.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    LiveStatusViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        LiveStatusViewModel(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            scopeA.b(null, MivonixRecord::class, null) as MivonixRecord,
                            scopeA.b(null, EventTracker::class, null) as EventTracker
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // ProtectionStatusUseCase also asks for this class. Each of those gets a new
            // ServiceStateObserver rather than one held by another caller.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ServiceStateObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ServiceStateObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // DelayedAction takes a VaultViewModel plus the value read from rt0.j0_2.c, which is
            // read again for each new DelayedAction.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    DelayedAction::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        DelayedAction(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            rt0.j0_2.c
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // HarmfulPageReporter places the rt0.j0_2.c value between VaultViewModel and
            // EventTracker. AccessibilityStateObserver builds a new one each time it is created.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    HarmfulPageReporter::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        HarmfulPageReporter(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            rt0.j0_2.c,
                            scopeA.b(null, EventTracker::class, null) as EventTracker
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // ProtectionStatusUseCase takes four arguments, and the last is the rt0.j0_2.c value.
            // Its ServiceStateObserver comes from the factory entry above, so one creation builds
            // one extra ServiceStateObserver.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ProtectionStatusUseCase::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ProtectionStatusUseCase(
                            scopeA.b(null, StatusEventHandler::class, null) as StatusEventHandler,
                            scopeA.b(null, ServiceStateObserver::class, null) as ServiceStateObserver,
                            scopeA.b(null, BooleanSettingBase::class, null) as BooleanSettingBase,
                            rt0.j0_2.c
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ProfileViewModel2::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ProfileViewModel2(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Like DelayedAction, this takes a VaultViewModel followed by the rt0.j0_2.c value.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    AccessibilityEventFlowSource::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        AccessibilityEventFlowSource(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            rt0.j0_2.c
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // PageStateObserver takes VaultViewModel, ProvisioningNotifier and BrowserContext, the
            // last two also among AccessibilityViewModel's arguments. Each object gets its own
            // lookups.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    PageStateObserver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        PageStateObserver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            scopeA.b(null, ProvisioningNotifier::class, null) as ProvisioningNotifier,
                            scopeA.b(null, BrowserContext::class, null) as BrowserContext
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    UrlHostResolver::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        UrlHostResolver(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    AccountViewModel::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        AccountViewModel(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Same one-argument VaultViewModel shape.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    StatusMessageHandler::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        StatusMessageHandler(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // AllowedSiteReporter takes no VaultViewModel, only an EventTracker and the rt0.j0_2.c
            // value. AccessibilityStateObserver builds a new one each time it is created.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    AllowedSiteReporter::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        AllowedSiteReporter(
                            scopeA.b(null, EventTracker::class, null) as EventTracker,
                            rt0.j0_2.c
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // This entry passes rt0.j0_2.b, not the rt0.j0_2.c value the other entries pass. It is
            // the only place in the module where b is read.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    ProtectionEligibilityFlow::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        ProtectionEligibilityFlow(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel,
                            scopeA.b(null, VaultStateHolder::class, null) as VaultStateHolder,
                            rt0.j0_2.b
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
            // Last entry, with the same one-argument VaultViewModel shape. Its position at the end
            // has no effect on lookups, since each lambda looks up its arguments only when an
            // object is created.
            registerDefinition(
                g01.a_2(
                    qualifier,
                    SdkStateSubscriber::class,
                    { scopeA: Scope, _: ParametersHolder ->
                        SdkStateSubscriber(
                            scopeA.b(null, VaultViewModel::class, null) as VaultViewModel
                        )
                    },
                    Kind.Factory,
                    secondaryTypeDef
                ),
                scope
            )
        }
    }
}
