/*
 * Builds the Koin dependency graph for the app's domain logic, activation, data-check, device,
 * subscription and request-handler layers, and exposes it as the ordered `modules` list. Nearly
 * every binding is a factory, so each resolution builds a new object; ObserveHeartbeatUseCase is
 * the only single here. Several bindings query FeatureToggles while they are being built to decide
 * which collaborators to inject, so the flag state at resolution time fixes that object's
 * contents. The SdkInitUseCase and ResetSdkUseCase bindings share one lazily created
 * SupportStorage.instance, but each builds its own MivonixConfigStorage and AppInitializeHelper.
 */
package app.di7

import android.app.Application
import android.content.ComponentName
import android.content.Context
import activation.ActivateWithActivationIdUseCase
import app.availability.AvailabilityViewModel as SocialMediaAvailabilityViewModel
import app.availability2.AvailabilityViewModel as PersonalDataAvailabilityViewModel
import app.breachnews.BreachNewsFeatureManager
import browsing.protection.BradaRixViewModel
import app.common.AppSettings
import app.common.NetworkStateChangeNotifier
import app.core.VersionInfo
import device.DeviceListUseCase
import device.DeviceLiveDataSource
import device.DeviceSearchUseCase
import device.DeviceToggleUseCase
import app.di5.ServiceModule
import app.error.MivonixConfig
import app.error.MivonixCounter
import app.error.MivonixHandler
import app.error.MivonixLookup
import app.error.MivonixOptions
import app.error.MivonixPolicy
import app.error.MivonixRecord
import app.error.MivonixReportSession
import app.error.MivonixScanCallback
import app.error.MivonixScanSession
import app.error.MivonixSession
import app.error.MivonixTimer
import app.errors4.IdpFeature
import app.events.EventSource
import notification.viewmodel.NotificationViewModel
import app.passcode.PasscodeCheckFeature
import app.permission.state.PermissionStateViewModel
import app.permissions.DeviceRepository
import app.permissions.EventTracker
import app.permissions.FeatureFlag
import app.permissions.FeatureToggles
import app.permissions.Resettable
import app.permissions.SessionRepository
import app.personaldata.PersonalDataFeature
import app.premium2.BankingProtectionViewModel
import app.premium2.ProductLookupUseCase
import app.premium2.TrustedShoppingViewModel
import presentation.viewmodel.ObleVoViewModel
import app.oblevo.ObleVoFeature
import app.reporting.FeatureEventReporter
import request.CancelRequestHandler
import request.LookupRequestHandler
import app.sdk.SdkController
import app.gardalix.FeatureStateController
import app.gardalix.InitializeAppUseCase
import app.gardalix.ObserveHeartbeatUseCase
import app.gardalix.ReadinessUseCase
import app.gardalix.ResetSdkUseCase
import app.gardalix.SdkInitUseCase
import app.gardalix.SyncServicesUseCase
import app.gardalix.UpgradeUseCase
import settings.vault.AlteFenViewModel
import app.socialmedia.SocialMediaFeature
import app.status.AvailabilityViewModel as BreachNewsAvailabilityViewModel
import app.storage.MivonixConfigStorage
import app.task.UpgradeStep
import app.telemetry5.AsyncEventReporter
import app.telemetry5.EventReporter
import app.telemetry5.TimedRequestRunner
import ui.accounts.AccountItemViewModel
import vault.state.ObserveVaultStateUseCase
import vault.state.ObserveVaultStatusUseCase
import vault.state.VaultDataSourceFlowUseCase
import vault.state.VaultReadAction
import vpn.status.VpnStatusViewModel
import com.telteno.sdk.alravio.internal.OnBootReceiver
import com.telteno.ucf.domain.app.CancelProvisioningAction
import com.telteno.ucf.domain.app.ResetProvisioningAction
import com.telteno.ucf.domain.app.ResumeProvisioningAction
import com.telteno.ucf.utils.AppInitializeHelper
import org.koin.dsl.module
import kotlinx.coroutines.Dispatchers
import support.SupportStorage

/**
 * Only `modules` is public; the individual Koin modules stay private and are reachable only
 * through that list.
 */
object AppModules2 {

    // ===== Domain / shared business logic =====
    private val domainModule = module {
        factory {
            // Each request gets a new use case that reads its validation data from whatever
            // MivonixScanSession binding is registered.
            ObserveVaultStatusUseCase(
                validationSource = get<MivonixScanSession>(),
                ioDispatcher = Dispatchers.IO
            )
        }

        factory {
            // Optional features use getOrNull, so a missing definition becomes a null argument
            // instead of a failure, while every get() here throws if its type has no definition.
            // The component name pairs the resolved Context with OnBootReceiver.
            FeatureStateController(
                applicationContext = get(),
                notificationReceiverComponent = ComponentName(get<Context>(), OnBootReceiver::class.java),
                notificationViewModel = get(),
                idpFeature = getOrNull(),
                sdkController = getOrNull(),
                mivonixScanSession = get(),
                eventTracker = get(),
                mivonixRecord = get(),
                appSettings = get(),
                breachNewsFeatureManager = getOrNull(),
                socialMediaFeature = getOrNull(),
                personalDataFeature = getOrNull(),
                mivonixConfig = get(),
                mivonixHandler = get(),
                mivonixOptions = get(),
                mivonixPolicy = get(),
                eventSource = getOrNull(),
                passcodeCheckFeature = getOrNull(),
                obleVoFeature = getOrNull(),
                mivonixCounter = get(),
                mivonixListener = get()
            )
        }

        single {
            // As a single this is built once, on first request, so the notification toggle is read
            // only then; when it is off, NotificationViewModel is never resolved and null is
            // passed.
            ObserveHeartbeatUseCase(
                notificationIntervalProvider = get(),
                notificationViewModel = if (get<FeatureToggles>().isNotificationEnabled()) get() else null,
                eventTracker = get(),
                mivonixStatusSource = get(),
            )
        }

        factory {
            val application = get<Application>()
            // A new AppInitializeHelper is created on every resolution, and each Context below is
            // resolved separately from the Context binding.
            val initializeHelper = AppInitializeHelper(get<Context>())
            val storageContext = get<Context>()
            val instanceContext = get<Context>()
            // The shared storage is created once and reused afterwards
            if (SupportStorage.instance == null) {
                SupportStorage.instance = SupportStorage(instanceContext, null)
            }
            // Read back after the null check, so the instance created by the first resolution of
            // either this binding or the reset binding is reused by every later
            // MivonixConfigStorage.
            val storage = SupportStorage.instance
            val mivonixConfigStorage = MivonixConfigStorage(storageContext, storage)
            // A new SdkInitUseCase, with its own AppInitializeHelper and MivonixConfigStorage, is
            // built on every resolution. Only the SupportStorage underneath is shared.
            SdkInitUseCase(
                application = application,
                initializeHelper = initializeHelper,
                mivonixConfigStorage = mivonixConfigStorage,
                mivonixCounter = get(),
                mivonixSession = get(),
                mivonixStatusSource = get(),
                ioDispatcher = Dispatchers.IO
            )
        }
        factory {
            // Eleven Resettable targets are always present; flag-gated ones are appended after
            // them, so the list order follows the order of the add calls. Example: with only VAULT
            // and IDP enabled, the list holds 13 entries, the base eleven, then SdkController,
            // then IdpFeature.
            val targets = mutableListOf<Resettable>(
                get<MivonixSession>(),
                get<MivonixRecord>(),
                get<SessionRepository>(),
                get<NetworkStateChangeNotifier>(),
                get<AppSettings>(),
                get<EventTracker>(),
                get<MivonixTimer>(),
                get<DeviceRepository>(),
                get<MivonixReportSession>(),
                get<MivonixCounter>(),
                get<MivonixScanCallback>(),
            )
            // Here SdkController is gated by the VAULT flag, whereas the upgrade step list gates
            // it by isSdkEnabled.
            if (get<FeatureToggles>().isEnabled(FeatureFlag.VAULT)) targets.add(get<SdkController>())
            if (get<FeatureToggles>().isNotificationEnabled()) targets.add(get<NotificationViewModel>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.IDP)) targets.add(get<IdpFeature>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.BREACH_NEWS)) targets.add(get<BreachNewsFeatureManager>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.SMS_PROTECTION)) targets.add(get<EventSource>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.SOCIAL_MEDIA_MONITORING)) targets.add(get<SocialMediaFeature>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PERSONAL_DATA_CLEANUP)) targets.add(get<PersonalDataFeature>())
            // Each of the three toggles is read once and reused for both the handler check and its
            // own entry.
            val configEnabled = get<FeatureToggles>().isConfigEnabled()
            val counterEnabled = get<FeatureToggles>().isCounterEnabled()
            val policyEnabled = get<FeatureToggles>().isPolicyEnabled()
            // The handler is needed as soon as any of these three is enabled
            if (listOf(configEnabled, counterEnabled, policyEnabled).any { it }) targets.add(get<MivonixHandler>())
            // Example: config off, counter on, policy off adds two entries, MivonixHandler and
            // then MivonixOptions.
            if (configEnabled) targets.add(get<MivonixConfig>())
            // The counter toggle adds MivonixOptions, not MivonixCounter, which is already a base
            // target.
            if (counterEnabled) targets.add(get<MivonixOptions>())
            if (policyEnabled) targets.add(get<MivonixPolicy>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PASSCODE_CHECK)) targets.add(get<PasscodeCheckFeature>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PRIVACY_ADVISOR)) targets.add(get<ObleVoFeature>())
            val storageContext = get<Context>()
            val instanceContext = get<Context>()
            // The shared storage is created once and reused afterwards
            if (SupportStorage.instance == null) {
                SupportStorage.instance = SupportStorage(instanceContext, null)
            }
            val storage = SupportStorage.instance
            val mivonixConfigStorage = MivonixConfigStorage(storageContext, storage)
            val mivonixScanSession = get<MivonixScanSession>()
            val appInitializeHelper = AppInitializeHelper(get<Context>())
            val mivonixLookup = get<MivonixLookup>()
            // The assembled target list and freshly built storage and helper are handed over
            // together; a change in any toggle only affects ResetSdkUseCase instances resolved
            // after it.
            ResetSdkUseCase(
                mivonixConfigStorage = mivonixConfigStorage,
                mivonixScanSession = mivonixScanSession,
                appInitializeHelper = appInitializeHelper,
                targets = targets,
                mivonixLookup = mivonixLookup,
            )
        }
        factory {
            // upgradeUseCase resolves the UpgradeUseCase factory below, so each
            // InitializeAppUseCase carries a newly assembled step list.
            InitializeAppUseCase(
                statusSource = get(),
                upgradeUseCase = get(),
                ioDispatcher = Dispatchers.IO
            )
        }
        factory {
            // Three UpgradeStep entries are always present; the rest are appended by flag, in this
            // order, which places SMS_PROTECTION after SOCIAL_MEDIA_MONITORING, unlike the reset
            // list.
            val steps = mutableListOf<UpgradeStep>(
                get<MivonixScanSession>(),
                get<MivonixRecord>(),
                get<EventTracker>(),
            )
            if (get<FeatureToggles>().isNotificationEnabled()) steps.add(get<NotificationViewModel>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.IDP)) steps.add(get<IdpFeature>())
            if (get<FeatureToggles>().isSdkEnabled()) steps.add(get<SdkController>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.BREACH_NEWS)) steps.add(get<BreachNewsFeatureManager>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.SOCIAL_MEDIA_MONITORING)) steps.add(get<SocialMediaFeature>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.SMS_PROTECTION)) steps.add(get<EventSource>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PERSONAL_DATA_CLEANUP)) steps.add(get<PersonalDataFeature>())
            val configEnabled = get<FeatureToggles>().isConfigEnabled()
            val counterEnabled = get<FeatureToggles>().isCounterEnabled()
            val policyEnabled = get<FeatureToggles>().isPolicyEnabled()
            // The handler is needed as soon as any of these three is enabled
            if (listOf(configEnabled, counterEnabled, policyEnabled).any { it }) steps.add(get<MivonixHandler>())
            if (configEnabled) steps.add(get<MivonixConfig>())
            if (counterEnabled) steps.add(get<MivonixOptions>())
            if (policyEnabled) steps.add(get<MivonixPolicy>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PASSCODE_CHECK)) steps.add(get<PasscodeCheckFeature>())
            if (get<FeatureToggles>().isEnabled(FeatureFlag.PRIVACY_ADVISOR)) steps.add(get<ObleVoFeature>())
            UpgradeUseCase(
                mivonixCounter = get(),
                upgradeVersion = VersionInfo(get<MivonixCounter>().getRetryCount(), get<MivonixCounter>().getMaxRetries()),
                steps = steps,
                ioDispatcher = Dispatchers.IO
            )
        }
        factory {
            // Each argument is resolved by its parameter's declared type, so whatever binding
            // matches that type is injected at construction.
            SyncServicesUseCase(
                resetUseCase = get(),
                mivonixStatusSource = get(),
                mivonixSession = get()
            )
        }

        factory {
            // Positional get() resolves the first constructor parameter by its type; the second is
            // pinned to the IO dispatcher.
            VaultDataSourceFlowUseCase(get(), Dispatchers.IO)
        }

        // Provisioning actions
        factory {
            // Each provisioning action takes a single dependency resolved by type, and a new
            // action is built on every request.
            ResumeProvisioningAction(get())
        }
        factory {
            ResetProvisioningAction(get())
        }
        factory {
            CancelProvisioningAction(get())
        }

        // ViewModels
        factory {
            // These view models combine one feature with FeatureToggles and MivonixScanSession.
            // Unlike FeatureStateController they use get(), so resolving one throws when its
            // feature has no definition, even if that feature's toggle is off.
            AccountItemViewModel(
                idpFeature = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        factory {
            BreachNewsAvailabilityViewModel(
                breachNewsFeatureManager = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        factory {
            ObleVoViewModel(
                advisorFeature = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        factory {
            SocialMediaAvailabilityViewModel(
                socialMediaFeature = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        factory {
            PersonalDataAvailabilityViewModel(
                personalDataFeature = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        factory {
            PermissionStateViewModel(
                sdkController = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }

        // Three positional get() calls fill the constructor parameters in order, each resolved by
        // its declared type.
        factory { BradaRixViewModel(get(), get(), get()) }
        factory { BankingProtectionViewModel(get(), get(), get()) }
        factory { TrustedShoppingViewModel(get(), get(), get()) }
        factory { VpnStatusViewModel(get(), get(), get()) }

        factory {
            AlteFenViewModel(
                passcodeCheckFeature = get(),
                featureToggles = get(),
                mivonixScanSession = get()
            )
        }
    }

    // ===== Activation =====
    private val scanModule = module {
        factory {
            // The first five parameters are resolved by type. A new TimedRequestRunner with its
            // own two reporters is built on each resolution: a FeatureEventReporter around the
            // EventTracker binding and an AsyncEventReporter, listed in that order.
            ActivateWithActivationIdUseCase(
                get(),
                get(),
                get(),
                get(),
                get(),
                TimedRequestRunner(
                    listOf<EventReporter>(
                        FeatureEventReporter(get<EventTracker>(), 1),
                        AsyncEventReporter(),
                    )
                ),
                Dispatchers.IO
            )
        }
    }

    // ===== Data-check flow =====
    private val checkModule = module {
        factory {
            // Both collaborators are resolved by parameter type, with work pinned to the IO
            // dispatcher.
            ReadinessUseCase(
                mivonixScanSession = get(),
                mivonixCounter = get(),
                ioDispatcher = Dispatchers.IO
            )
        }

        factory {
            // The single dependency is resolved by type; the dispatcher is fixed to IO rather than
            // injected.
            ObserveVaultStateUseCase(get(), Dispatchers.IO)
        }

        factory {
            // A new read action is built per request from one dependency resolved by type.
            VaultReadAction(get())
        }
    }

    // ===== Device list / toggle =====
    private val analysisModule = module {
        factory {
            // Every device binding takes one dependency resolved by type, and each request yields
            // a new instance.
            DeviceLiveDataSource(get())
        }
        factory {
            DeviceToggleUseCase(get())
        }
        factory {
            DeviceListUseCase(get())
        }
        factory {
            DeviceSearchUseCase(get())
        }
    }

    // ===== Subscription/product info =====
    private val subscriptionModule = module {
        factory {
            // The product lookup gets its one dependency by type and runs on the IO dispatcher.
            ProductLookupUseCase(get(), Dispatchers.IO)
        }
    }

    // ===== Request handlers =====
    private val infraModule = module {
        factory {
            // Both request handlers follow the same shape: one dependency resolved by type plus
            // the IO dispatcher.
            LookupRequestHandler(get(), Dispatchers.IO)
        }
        factory {
            CancelRequestHandler(get(), Dispatchers.IO)
        }
    }
    /**
     * Callers load this list as a whole. Types these bindings resolve with get(), such as
     * FeatureToggles, MivonixScanSession and Context, have no definition in this object; they must
     * be defined in ServiceModule.module, AppModules.appModule or another loaded module, or the
     * first request for a dependent binding fails.
     */
    val modules = listOf(
        domainModule,
        ServiceModule.module,
        scanModule,
        checkModule,
        analysisModule,
        infraModule,
        AppModules.appModule,
        subscriptionModule,
    )
}
