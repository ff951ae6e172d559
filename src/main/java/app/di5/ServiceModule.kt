/*
 * Registers Koin definitions that build the scan, scan-history and notification use cases and view
 * models. Each one is built by a lambda that pulls its constructor arguments from the container
 * with get(), so asking for one type builds its whole chain of dependencies. Most definitions take
 * a NotificationViewModel under different parameter names, such as engine, repository, tracker or
 * scanControlService. All registrations except one are factories. Resolution is lazy, so a
 * definition may refer to a type that is registered further down.
 */
package app.di5

import antivirus.params.AntivirusScanUseCase
import antivirus.params.AutoUpdateObserver
import antivirus.params.ActiveStateViewModel
import antivirus.params.AvNotificationUseCase
import antivirus.params.DeviceListUseCase
import antivirus.params.FindScanRecordUseCase
import antivirus.params.FlowScanStatusUseCase
import antivirus.params.ForegroundNotificationUseCase
import antivirus.params.LastScanDateObserver
import antivirus.params.ReactiveStateViewModel
import antivirus.params.ResetScanUseCase
import antivirus.params.SaveResultUseCase
import antivirus.params.ScanAvailabilityMonitor
import antivirus.params.ScanBooleanUseCase
import antivirus.params.ScanCancelUseCase
import antivirus.params.ScanCountUseCase
import antivirus.params.ScanHistoryFlowUseCase
import antivirus.params.ScanHistoryLoader
import antivirus.params.ScanHistoryObserver
import antivirus.params.ScanNowUseCase
import antivirus.params.ScanPageStateUseCase
import antivirus.params.ScanProgressController
import antivirus.params.ScanProgressWatcher
import antivirus.params.ScanQueryUseCase
import antivirus.params.ScanResultsLoader
import antivirus.params.ScanSettingsUseCase
import antivirus.params.ScanStateSaver
import antivirus.params.ScanStatusMapper
import antivirus.params.ScanStatusObserver
import antivirus.params.ScanStatusUseCase
import antivirus.params.ScanStatusUseCase2
import antivirus.params.ScanStopObserver
import antivirus.params.ScanUseCase
import antivirus.params.ScanViewModel
import antivirus.params.ScanWorkerCoordinator
import antivirus.params.ScanYieldUseCase
import antivirus.params.StateViewModel
import antivirus.params.TransactionsUseCase
import app.error.ProvisioningNotifier
import app.permissions.FeatureToggles
import notification.viewmodel.NotificationViewModel
import notifier.ScanNotifier
import org.koin.core.module.Module
import rt0.a0_2
import kotlinx.coroutines.Dispatchers
import settings.flags.BooleanSettingBase

/**
 * Holds the module as a singleton object so the container setup can load it by reference.
 */
object ServiceModule {
    /**
     * The block receives a Koin Module and registers every definition on it. This property holds
     * whatever a0_2.u returns.
     */
    val module: Module = a0_2.u { module ->
        module.factory<FlowScanStatusUseCase> {
            // Dispatchers.IO is passed directly rather than resolved. Tests that need another
            // dispatcher therefore have to replace the whole definition.
            FlowScanStatusUseCase(
                connectivityGate = get(),
                scanStatusRepository = get(),
                scanStopObserver = get(),
                ioDispatcher = Dispatchers.IO,
            )
        }
        // Explicit get<NotificationViewModel>() calls, used here and below, mean each parameter's
        // declared type must accept a NotificationViewModel.
        module.factory<ScanHistoryFlowUseCase> {
            ScanHistoryFlowUseCase(engine = get<NotificationViewModel>(), ioDispatcher = Dispatchers.IO)
        }
        module.factory<TransactionsUseCase> {
            TransactionsUseCase(engine = get<NotificationViewModel>(), ioDispatcher = Dispatchers.IO)
        }
        module.factory<ScanCancelUseCase> {
            ScanCancelUseCase(
                scanAvailabilityDetector = get()
            )
        }
        // Resolving ScanNowUseCase also builds a new ScanCancelUseCase through its factory. Each
        // ScanNowUseCase therefore gets its own cancel use case.
        module.factory<ScanNowUseCase> {
            ScanNowUseCase(
                engine = get<NotificationViewModel>(),
                scanCancelUseCase = get<ScanCancelUseCase>(),
                ioDispatcher = Dispatchers.IO,
            )
        }
        module.factory<ResetScanUseCase> {
            ResetScanUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanBooleanUseCase> {
            ScanBooleanUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ForegroundNotificationUseCase> {
            ForegroundNotificationUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanResultsLoader> {
            ScanResultsLoader(repository = get<NotificationViewModel>())
        }
        module.factory<DeviceListUseCase> {
            DeviceListUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanStatusObserver> {
            ScanStatusObserver(engine = get<NotificationViewModel>())
        }
        module.factory<ScanSettingsUseCase> {
            ScanSettingsUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanStateSaver> {
            ScanStateSaver(engine = get<NotificationViewModel>())
        }
        module.factory<ScanHistoryObserver> {
            ScanHistoryObserver(engine = get<NotificationViewModel>())
        }
        module.factory<ScanStatusMapper> {
            ScanStatusMapper(engine = get<NotificationViewModel>())
        }
        module.factory<ScanYieldUseCase> {
            ScanYieldUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanQueryUseCase> {
            ScanQueryUseCase(engine = get<NotificationViewModel>())
        }
        module.factory<ScanPageStateUseCase> {
            ScanPageStateUseCase(engine = get<NotificationViewModel>())
        }
        // The tracker parameter is given the same NotificationViewModel type that other
        // definitions receive as engine or repository.
        module.factory<ActiveStateViewModel> {
            ActiveStateViewModel(tracker = get<NotificationViewModel>())
        }
        // Mixes explicit type arguments with an inferred one. mivonixStatusStore takes whatever
        // type its constructor parameter declares.
        module.factory<StateViewModel> {
            StateViewModel(
                scanRepository = get<NotificationViewModel>(),
                featureToggles = get<FeatureToggles>(),
                mivonixStatusStore = get(),
            )
        }
        module.factory<ScanHistoryLoader> {
            ScanHistoryLoader(engine = get<NotificationViewModel>())
        }
        module.factory<LastScanDateObserver> {
            LastScanDateObserver(engine = get<NotificationViewModel>())
        }

        module.factory<FindScanRecordUseCase> {
            FindScanRecordUseCase(engine = get<NotificationViewModel>())
        }

        // All five arguments are inferred. Each of stateViewModel, autoUpdateObserver and the
        // others resolves through its own definition and builds a new instance.
        module.factory<ScanAvailabilityMonitor> {
            ScanAvailabilityMonitor(
                autoUpdateObserver = get(),
                runningController = get(),
                scanProgressBean = get(),
                stateViewModel = get(),
                mivonixStatus = get(),
            )
        }

        // lastScanDateObserver receives a ScanCountUseCase, not a LastScanDateObserver, so that
        // parameter's type must be a supertype of ScanCountUseCase. Resolving a ScanViewModel
        // builds ScanCountUseCase, then ScanHistoryLoader, then NotificationViewModel, even though
        // ScanCountUseCase is declared below.
        module.factory<ScanViewModel> {
            ScanViewModel(
                runningController = get(),
                scanProgressController = get(),
                lastScanDateObserver = get<ScanCountUseCase>(),
                stateViewModel = get(),
                mivonixStatusStore = get(),
                availabilityGate = get(),
            )
        }
        // A ScanHistoryLoader is passed under the name deviceListUseCase. Changing the loader's
        // type breaks this definition and, through it, ScanViewModel and ScanProgressWatcher.
        module.factory<ScanCountUseCase> {
            ScanCountUseCase(deviceListUseCase = get<ScanHistoryLoader>())
        }
        // isScanRunning is fed from ScanCountUseCase. Each watcher gets its own new count use case
        // and loader.
        module.factory<ScanProgressWatcher> {
            ScanProgressWatcher(
                isScanRunning = get<ScanCountUseCase>(),
            )
        }
        // This is the only single in the module. Koin builds it once, on first request, and keeps
        // its four resolved arguments for the container's lifetime. The arguments are positional,
        // so reordering constructor parameters silently changes which value goes where if the
        // types allow it.
        module.single<AvNotificationUseCase> {
            AvNotificationUseCase(
                get<NotificationViewModel>(),
                get<ProvisioningNotifier>(),
                get<ScanNotifier>(),
                get(),
            )
        }
        module.factory<ReactiveStateViewModel> {
            ReactiveStateViewModel(repository = get<NotificationViewModel>())
        }
        module.factory<ScanProgressController> {
            ScanProgressController(repository = get<NotificationViewModel>())
        }
        module.factory<ScanStopObserver> {
            ScanStopObserver(repository = get<NotificationViewModel>())
        }
        module.factory<AutoUpdateObserver> {
            AutoUpdateObserver(repository = get<NotificationViewModel>())
        }
        module.factory<SaveResultUseCase> {
            SaveResultUseCase(repository = get<NotificationViewModel>())
        }
        // Both this use case and ScanStatusUseCase2 take a BooleanSettingBase as
        // antivirusScanEnabledUseCase. That setting must be resolvable as that exact type.
        module.factory<AntivirusScanUseCase> {
            AntivirusScanUseCase(
                engine = get<NotificationViewModel>(),
                scanStateViewModel = get<StateViewModel>(),
                antivirusScanEnabledUseCase = get<BooleanSettingBase>(),
                ioDispatcher = Dispatchers.IO,
            )
        }
        // Resolving this builds a fresh graph: FlowScanStatusUseCase with its own
        // ScanStopObserver, ActiveStateViewModel, ResetScanUseCase, and ScanNowUseCase with its
        // own ScanCancelUseCase. None of these are shared with other consumers.
        module.factory<ScanStatusUseCase2> {
            ScanStatusUseCase2(
                scanStatusUseCase = get<FlowScanStatusUseCase>(),
                activeStateViewModel = get<ActiveStateViewModel>(),
                resetScanUseCase = get<ResetScanUseCase>(),
                scanUseCase = get<ScanNowUseCase>(),
                antivirusScanEnabledUseCase = get<BooleanSettingBase>(),
                antivirusPermissionHandler = get(),
            )
        }
        // Takes the same three types as AvNotificationUseCase but as a factory. Whether the
        // instances match depends on how those types are registered.
        module.factory<ScanWorkerCoordinator> {
            ScanWorkerCoordinator(
                scanControlService = get<NotificationViewModel>(),
                provisioningCoordinator = get<ProvisioningNotifier>(),
                scanNotifier = get<ScanNotifier>(),
            )
        }
        module.factory<ScanUseCase> {
            ScanUseCase(scanControlService = get<NotificationViewModel>())
        }
        // This is a different type from FlowScanStatusUseCase, even though both take a
        // connectivityGate. It reads settings through a ScanSettingsUseCase that is built fresh
        // for each resolution.
        module.factory<ScanStatusUseCase> {
            ScanStatusUseCase(
                connectivityGate = get(),
                scanSettingsUseCase = get<ScanSettingsUseCase>(),
            )
        }
    }
}
