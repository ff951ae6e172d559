/*
 * Builds the endpoint protection state from use-case and vault flows and publishes it through two
 * mutable state flows. Three notification checks from the vault are combined into one replayed
 * snapshot. That snapshot adjusts the provisioning status before FeatureStateSink maps it into
 * featureStateFlow. It also feeds RequirementFlow, whose errors are merged with StatusFlow's and
 * written to pendingError by StatusSink. All flows run eagerly in one IO scope owned by the
 * instance, and the init block starts the collectors only after every property initializer has
 * run.
 */
package app.safebrowsing.init

import androidx.lifecycle.asFlow
import antivirus.params.AntivirusPermissionsParams
import antivirus.params.DeviceListUseCase
import antivirus.params.ForegroundNotificationUseCase
import antivirus.params.ResetScanUseCase
import antivirus.params.SaveResultUseCase
import antivirus.params.ScanBooleanUseCase
import antivirus.params.ScanCancelUseCase
import antivirus.params.ScanHistoryFlowUseCase
import antivirus.params.ScanHistoryObserver
import antivirus.params.ScanNowUseCase
import antivirus.params.ScanQueryUseCase
import antivirus.params.ScanSettingsUseCase
import antivirus.params.ScanStateSaver
import antivirus.params.ScanStatusObserver
import antivirus.params.ScanUseCase
import antivirus.params.ScanYieldUseCase
import antivirus.params.StateViewModel
import antivirus.params.TransactionsUseCase
import app.account.EndpointProtection
import app.account.ProtectionFeature.InitializationState
import app.account4.ServiceError
import app.error.ProvisionStatus
import app.permissions.GrantStatus
import app.result.Outcome
import app.telemetry5.TimedRequestRunner
import features2.EndpointProtectionEvent
import features.collectWithTimeout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Implements EndpointProtection; config is the only constructor argument kept as a property, and
 * it is used to send an EndpointProtectionEvent to its listeners.
 */
internal class EndpointProtectionImpl(
    scanHistoryFlowUseCase: ScanHistoryFlowUseCase,
    transactionsUseCase: TransactionsUseCase,
    scanNowUseCase: ScanNowUseCase,
    resetScanUseCase: ResetScanUseCase,
    scanBooleanUseCase: ScanBooleanUseCase,
    foregroundNotificationUseCase: ForegroundNotificationUseCase,
    deviceListUseCase: DeviceListUseCase,
    scanStatusObserver: ScanStatusObserver,
    scanCancelUseCase: ScanCancelUseCase,
    saveResultUseCase: SaveResultUseCase,
    scanSettingsUseCase: ScanSettingsUseCase,
    scanStateSaver: ScanStateSaver,
    scanHistoryObserver: ScanHistoryObserver,
    scanYieldUseCase: ScanYieldUseCase,
    scanQueryUseCase: ScanQueryUseCase,
    stateViewModel: StateViewModel,
    scanUseCase: ScanUseCase,
    vaultManager: VaultManager,
    private val config: TimedRequestRunner,
) : EndpointProtection {
    /**
     * Snapshot of the three notification requirements; only when all three are true does
     * RequirementCheck emit null and featureState pass the status through unchanged.
     */
    data class EppNotificationState(
        val isEppChannelResourceSet: Boolean,
        val isEppChannelSet: Boolean,
        val isNotificationIconSet: Boolean,
    )

    /**
     * SupervisorJob keeps a failure in one launched collector from cancelling the other collectors
     * and the eager sharing of the flows below.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Emits a new snapshot whenever any vault flow emits, once each has emitted at least once;
     * replay = 1 lets featureState and RequirementFlow, which subscribe at different times, both
     * start from the latest snapshot.
     */
    private val sharedState = combine(
        vaultManager.channelResourceSet(),
        vaultManager.channelSet(),
        vaultManager.notificationIconSet(),
        ::EppNotificationState,
    ).shareIn(scope = scope, started = SharingStarted.Eagerly, replay = 1)

    /**
     * Recomputed on every status or notification change; the LiveData value must be non-null here,
     * since status!! throws otherwise.
     */
    private val featureState = stateViewModel.statusLiveData.asFlow()
        .combine(sharedState) { status, notificationState ->
            val isSuccess = status!! as? Outcome.Success<ProvisionStatus>
            /**
             * Only a Success carries data, so any other outcome leaves result null and is passed
             * through as it is.
             */
            val result = isSuccess?.data
            if (result != null &&
                (!notificationState.isEppChannelResourceSet ||
                        !notificationState.isEppChannelSet ||
                        !notificationState.isNotificationIconSet)
            ) {
                // With any requirement missing, the status is raised to PROVISIONED if it compares
                // below it and kept if it compares at or above it; PROVISIONED maps to
                // NotInitialized in FeatureStateSink.
                Outcome.Success(result.coerceAtLeast(ProvisionStatus.PROVISIONED))
            } else {
                status
            }
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = Outcome.Success(ProvisionStatus.NOT_AVAILABLE),
        )

    /**
     * Written only by FeatureStateSink; NotLicensed matches what featureState's initial
     * NOT_AVAILABLE maps to, so the first mapped value leaves it as it is.
     */
    val featureStateFlow =
        MutableStateFlow<InitializationState>(InitializationState.NotLicensed)

    /**
     * Not collected until the init block merges it with the notification requirement errors.
     */
    private val requirementFlow = StatusFlow(scanUseCase.createFlow(Unit))

    /**
     * Starts as an empty list and holds the latest list mapped by TransactionItemFlow.
     */
    private val transactions = TransactionItemFlow(transactionsUseCase.createFlow(Unit))
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = listOf(),
        )
    /**
     * Starts as an empty list; ProtectionItemFlow also emits an empty list for any non-success
     * history state.
     */
    private val protection = ProtectionItemFlow(scanHistoryFlowUseCase.createFlow(Unit))
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = listOf(),
        )
    /**
     * Reads the permission status synchronously while the instance is built; any non-success
     * outcome is logged and counts as not granted.
     */
    private val isPermissionGranted = MutableStateFlow(
        when (val grantedState = scanCancelUseCase.permissionStatus(Unit)) {
            is Outcome.Success -> {
                grantedState.data.status == GrantStatus.GRANTED
            }

            else -> {
                Logger2.d(
                    "E",
                    TAG,
                    "Unimplemented result from init" +
                            " isPermissionGranted $grantedState"
                )
                false
            }
        },
    )

    /**
     * Shared eagerly before init calls scanHistoryObserver.observe, and holds an empty list until
     * the history LiveData emits.
     */
    private val breaches = HistoryItemFlow(scanHistoryObserver.historyLiveData.asFlow())
        .stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = mutableListOf(),
        )
    /**
     * Latest requirement error from the merged flow in init; null means the source that emitted
     * last reported no error.
     */
    val pendingError = MutableStateFlow<ServiceError?>(null)

    companion object {
        const val TAG = "EndpointProtectionImpl"
    }

    init {
        // Both observe calls run after the flows built on their LiveData already exist, so values
        // they trigger reach featureState and breaches.
        scanHistoryObserver.observe(Unit)
        stateViewModel.observeStatus(Unit)

        scope.launch {
            // FeatureStateSink turns each provisioning outcome into an InitializationState on
            // featureStateFlow.
            featureState.collect(FeatureStateSink(this@EndpointProtectionImpl))
        }
        scope.launch {
            // The block given to collectWithTimeout notifies config listeners with a new
            // EndpointProtectionEvent.
            featureState.collectWithTimeout {
                config.notifyListeners(EndpointProtectionEvent())
            }
        }
        scope.launch {
            // Both sources write the same pendingError, so the latest emission from either wins
            // and a null from one replaces an error set by the other; distinctUntilChanged drops
            // repeats within each source only.
            merge(
                requirementFlow.distinctUntilChanged(),
                RequirementFlow(sharedState).distinctUntilChanged(),
            ).collect(StatusSink(this@EndpointProtectionImpl))
        }

        // Recomputed after the collectors are launched; this value, not the one from the property
        // initializer, is the one saved below.
        isPermissionGranted.value = when (val grantedState = scanCancelUseCase.permissionStatus(Unit)) {
            is Outcome.Success -> {
                grantedState.data.status == GrantStatus.GRANTED
            }

            else -> {
                Logger2.d(
                    "E",
                    TAG,
                    "Unimplemented result from get AV permission $grantedState"
                )
                false
            }
        }
        saveResultUseCase.save(AntivirusPermissionsParams(isPermissionGranted.value))
    }
}

/**
 * Maps each successful provisioning status to an InitializationState, for example ENABLED to
 * Initialized and both AVAILABLE and NOT_AVAILABLE to NotLicensed; a failure is logged and leaves
 * featureStateFlow unchanged.
 */
internal class FeatureStateSink(private val repository: EndpointProtectionImpl) :
    FlowCollector<Outcome<ProvisionStatus>> {
    override suspend fun emit(value: Outcome<ProvisionStatus>) {
        if (value is Outcome.Success) {
            repository.featureStateFlow.value = when (value.data) {
                ProvisionStatus.ACTIVE -> InitializationState.Active
                ProvisionStatus.PROVISIONED -> InitializationState.NotInitialized
                ProvisionStatus.ENABLED -> InitializationState.Initialized
                ProvisionStatus.NOT_AVAILABLE, ProvisionStatus.AVAILABLE -> InitializationState.NotLicensed
            }
        } else {
            Logger2.d(
                "E",
                EndpointProtectionImpl.TAG,
                "Unimplemented result from feature state usecase $value"
            )
        }
    }
}

internal class StatusSink(
    private val repository: EndpointProtectionImpl,
) : FlowCollector<ServiceError?> {
    override suspend fun emit(value: ServiceError?) {
        // Null is written too, which is how a resolved requirement clears an earlier error.
        repository.pendingError.value = value
    }
}

internal class RequirementCheck(
    private val collector: FlowCollector<ServiceError?>
) : FlowCollector<EndpointProtectionImpl.EppNotificationState> {
    override suspend fun emit(value: EndpointProtectionImpl.EppNotificationState) {
        // Checks run in this order, so only the first missing item is reported: with both the
        // channel resource and the icon missing, the channel resource error wins; with only
        // isEppChannelSet false, the result is NotificationChannelMissing.
        val result: ServiceError? = when {
            !value.isEppChannelResourceSet -> ServiceError.RequiredResourceMissing(
                "String resource 'acme_sdk_foreground_notification_channel_id' is missing. Please add this string resource to define the notification channel ID to be used for the foreground notification required by the Endpoint Protection feature.",
            )
            !value.isNotificationIconSet -> ServiceError.RequiredResourceMissing(
                "Drawable resource 'acme_sdk_foreground_notification_icon' is missing. Please add this drawable resource to define the icon that is used for the foreground notification required by the Endpoint Protection feature.",
            )
            !value.isEppChannelSet -> ServiceError.NotificationChannelMissing
            else -> null
        }
        // Emits even when result is null, so every snapshot produces exactly one value downstream.
        collector.emit(result)
    }
}

internal class RequirementFlow(
    private val source: Flow<EndpointProtectionImpl.EppNotificationState>
) : Flow<ServiceError?> {
    /**
     * Cold flow: each collect subscribes to source again and turns every snapshot into an error or
     * null.
     */
    override suspend fun collect(collector: FlowCollector<ServiceError?>) {
        source.collect(RequirementCheck(collector))
    }
}
