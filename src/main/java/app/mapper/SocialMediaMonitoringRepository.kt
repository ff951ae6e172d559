/*
 * Exposes social media monitoring operations as flows of Resource states, gated by one shared
 * feature state. These operations list connected accounts, platforms and alerts, open and delete
 * connections, and load or create alerts. featureState starts as NotLicensed, and two collectors
 * launched in init rewrite it: one is fed by the advisor's LiveData and one by featureConfig.
 * Every operation except observeState checks that state once through isFeatureAvailable. When the
 * check passes, the operation seeds a private MutableStateFlow with Loading, launches the
 * repository work on scope, and turns the returned Outcome into a final Resource through
 * mapResult.
 */
package app.mapper

import androidx.lifecycle.asFlow
import api.errors.ServiceError
import app.account4.ActivationError
import app.account4.AddAccountResult
import app.account4.ApiError
import app.account4.Resource
import app.account4.SdkConfig
import app.account4.Severity2 as Sev
import app.account4.SocialMediaMonitoringAccount
import app.account4.SocialMediaMonitoringAccountId
import app.account4.SocialMediaMonitoringAlert
import app.account4.SocialMediaMonitoringAlertId
import app.account4.SocialPlatform
import app.account4.StateProvider.InitializationState
import presentation.viewmodel.ObleVoViewModel
import app.cache.repo.ClearSuspend
import app.cache.repo.DeleteConnectionTask
import app.cache.repo.DiskCache
import app.cache.repo.FetchItemTask
import app.cache.repo.FetchListTask
import app.cache.repo.FileCache
import app.cache.repo.ListStoreClient
import app.cache.repo.MemoryCache
import app.cache.repo.NetworkCache
import app.cache.repo.RecordStoreClient
import app.cache.repo.RefreshSuspend
import app.cache.repo.SaveSuspend
import app.cache.repo.SyncCache
import app.cache.repo.VaultManager
import app.error.ProvisionStatus
import app.result.Outcome
import app.safety.AccountBehaviorRule
import app.safety.AlertCategory
import app.safety.AlertType
import app.safety.SocialMediaMonitoringAlert as SafetyAlert
import app.telemetry5.TimedRequestRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Social media monitoring repository. Every call runs on [scope] and reports its progress as a
 * [Resource] flow; calls are refused while the feature is not licensed or not initialized.
 */
internal class SocialMediaMonitoringRepository(
    advisor: ObleVoViewModel,
    internal val accountRepository: DiskCache,
    internal val alertRepository: VaultManager,
    internal val settingsRepository: FileCache,
    internal val connectionRepository: MemoryCache,
    internal val dashboardRepository: NetworkCache,
    internal val subscriptionRepository: RecordStoreClient,
    internal val removalRepository: SyncCache,
    internal val createRepository: ListStoreClient,
    private val featureConfig: TimedRequestRunner,
    private val scope: CoroutineScope,
) : SdkConfig {
    /**
     * Turns the advisor's LiveData state into a Flow. FeatureStateFlowCollector is its only
     * collector, and each value it yields recomputes featureState.
     */
    private val stateFlow = advisor.state.asFlow()

    /**
     * Shared gate, read by isFeatureAvailable and written by both collectors. Because it starts at
     * NotLicensed, every operation returns NotActive until a collector publishes another state.
     * Both collectors assign it directly, so whichever wrote last decides the gate.
     */
    private val featureState = MutableStateFlow<InitializationState<Any>>(InitializationState.NotLicensed)

    init {
        advisor.startObserving(Unit)
        // Each collector runs as long as scope lives and its source keeps emitting. They are
        // launched separately so that one collect loop never blocks the other.
        scope.launch { FeatureStateFlowCollector().invoke() }
        scope.launch { FeatureStateCollector().invoke() }
    }

    private inner class FeatureStateFlowCollector {
        suspend operator fun invoke() {
            // Each advisor state is reduced by getOverallState and stored as is, replacing
            // whatever FeatureStateCollector wrote last.
            stateFlow.collect { providerState ->
                getOverallState(providerState).also { featureState.value = it }
            }
        }
    }

    /**
     * Callers get the shared StateFlow itself as read-only. They see gate changes, but only the
     * newest value when several arrive close together.
     */
    override fun observeState(): StateFlow<InitializationState<Any>> = featureState

    /** Fetches the monitored accounts. */
    override fun fetchConnections(): Flow<Resource<List<SocialMediaMonitoringAccount>, AddAccountResult>> {
        // The gate is checked once, at call time. A state change after this point does not affect
        // a request that has already been launched.
        if (!isFeatureAvailable()) {
            // A rejection is a one-shot flow holding a single Error whose message embeds the
            // current state. Collectors therefore complete at once and never see Loading.
            return flowOf(Resource.Error(AddAccountResult.NotActive("Feature state: ${featureState.value}")))
        }
        // Carries this request's progress. It starts at Loading(null), so a collector that
        // subscribes before the work ends sees loading first.
        val stateFlow = MutableStateFlow<Resource<List<SocialMediaMonitoringAccount>, AddAccountResult>>(Resource.Loading(null))
        // The work is launched when the function is called, not when the returned flow is
        // collected, so it runs even if nobody collects.
        scope.launch {
            // ClearSuspend runs on connectionRepository's own dispatcher, and withContext hands
            // its Outcome back to the launched coroutine.
            val result = withContext(connectionRepository.dispatcher) { ClearSuspend(connectionRepository).invoke() }
            val resource = result.mapResult(
                onSuccess = { accounts ->
                    accounts.map { dto ->
                        SocialMediaMonitoringAccount(
                            SocialMediaMonitoringAccountId(dto.id),
                            dto.handle,
                            dto.platform.toDomainStatus(),
                            dto.displayName,
                            dto.avatarUrl,
                            dto.status,
                            dto.createdAt,
                            dto.updatedAt,
                            dto.alertCount,
                            dto.isActive,
                        )
                    }
                },
                onError = { error -> error.toErrorResultInfo() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            // StateFlow keeps only its newest value. A collector that starts after this update
            // receives just the final Resource, without any Loading.
            stateFlow.update { resource }
        }
        // Emits states up to and including the first one that is no longer loading.
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    override fun openConnection(connection: SocialMediaMonitoringAccount): Flow<Resource<Unit, AddAccountResult>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(AddAccountResult.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<Unit, AddAccountResult>>(Resource.Loading(null))
        scope.launch {
            val dto = connection.toDtoModel()
            // This call runs without withContext, so it executes on scope's dispatcher. The DTO is
            // sent together with CONNECTIONS_DEEP_LINK.
            val result = alertRepository.openConnection(dto, CONNECTIONS_DEEP_LINK)
            // Success carries no payload here; the empty lambda yields Unit to match
            // Resource<Unit, AddAccountResult>.
            val resource = result.mapResult(
                onSuccess = { },
                onError = { error -> error.toErrorResultInfo() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        // A StateFlow never completes by itself, so transformWhile is what ends the returned flow.
        // For example, Loading followed by Success gives two emissions and then completion.
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /** Retrieves supported platforms. */
    override fun fetchAccounts(): Flow<Resource<List<SocialPlatform>, AddAccountResult>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(AddAccountResult.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<List<SocialPlatform>, AddAccountResult>>(Resource.Loading(null))
        scope.launch {
            val result = withContext(accountRepository.dispatcher) { RefreshSuspend(accountRepository).invoke() }
            val resource = result.mapResult(
                onSuccess = { platforms -> platforms.map { it.toDomainStatus() } },
                onError = { error -> error.toErrorResultInfo() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /** Fetches alerts, for one platform or, without one, for all. */
    override fun fetchAccountPages(network: SocialPlatform?): Flow<Resource<List<SocialMediaMonitoringAlert>, ActivationError>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(ActivationError.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<List<SocialMediaMonitoringAlert>, ActivationError>>(Resource.Loading(null))
        scope.launch {
            // A null platform stays null and is handed to FetchListTask as is; only a non-null
            // platform is converted with toDtoStatus.
            val dto = network?.toDtoStatus()
            val result = withContext(subscriptionRepository.dispatcher) { FetchListTask(subscriptionRepository, dto).invoke() }
            val resource = result.mapResult(
                onSuccess = { alerts -> if (alerts.isEmpty()) emptyList() else alerts.map { it.toDomainAlert() } },
                onError = { error -> error.toDomainAlertError() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /** Creates an alert entry. */
    override fun createEntry(alert: SocialMediaMonitoringAlert): Flow<Resource<Unit, ActivationError>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(ActivationError.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<Unit, ActivationError>>(Resource.Loading(null))
        scope.launch {
            // Builds the storage model from the domain alert. The id is unwrapped, the platform
            // reduced to its DTO id, and the date used as createdAt, with fixed type and rule
            // values. A null offendingUrl becomes an empty targetUrl.
            val model = SafetyAlert(
                alertId = alert.alertId.value,
                platform = alert.platform.toDtoStatus().id,
                createdAt = alert.date,
                severity = when (alert.severity) {
                    // Severity becomes a number from 1 for Low up to 4 for Critical, with Unrated
                    // at 5; High, for example, is stored as 3. The when has no else branch, so any
                    // new Severity2 value needs its own branch here.
                    Sev.Low -> 1
                    Sev.Medium -> 2
                    Sev.High -> 3
                    Sev.Critical -> 4
                    Sev.Unrated -> 5
                },
                targetUrl = alert.offendingUrl?.toString().orEmpty(),
                type = AlertType.SocialMedia,
                triggeredRule = AlertCategory.Malware(AccountBehaviorRule.BlockRule),
            )
            // SaveSuspend runs on createRepository's dispatcher, and its success payload is
            // dropped.
            val result = withContext(createRepository.dispatcher) { SaveSuspend(createRepository, model).invoke() }
            val resource = result.mapResult(
                onSuccess = { },
                onError = { error -> error.toDomainAlertError() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /** Opens an account connection by platform. */
    override fun openAccount(network: SocialPlatform): Flow<Resource<List<SocialPlatform>, AddAccountResult>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(AddAccountResult.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<List<SocialPlatform>, AddAccountResult>>(Resource.Loading(null))
        scope.launch {
            val dto = network.toDtoStatus()
            // Like openConnection, this call runs directly on scope's dispatcher and sends
            // CONNECTIONS_DEEP_LINK. The single platform it returns is wrapped in a one-element
            // list.
            val result = settingsRepository.openAccount(dto, CONNECTIONS_DEEP_LINK)
            val resource = result.mapResult(
                onSuccess = { platform -> listOf(platform.toDomainStatus()) },
                onError = { error -> error.toErrorResultInfo() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    override fun deleteConnection(account: SocialMediaMonitoringAccount): Flow<Resource<Unit, AddAccountResult>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(AddAccountResult.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<Unit, AddAccountResult>>(Resource.Loading(null))
        scope.launch {
            val dto = account.toDtoModel()
            // The account is converted to its DTO before DeleteConnectionTask runs on
            // dashboardRepository's dispatcher.
            val result = withContext(dashboardRepository.dispatcher) { DeleteConnectionTask(dashboardRepository, dto).invoke() }
            val resource = result.mapResult(
                onSuccess = { },
                onError = { error -> error.toErrorResultInfo() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /** Loads a single alert by its id. */
    override fun deleteAccount(alertId: SocialMediaMonitoringAlertId): Flow<Resource<SocialMediaMonitoringAlert, ActivationError>> {
        if (!isFeatureAvailable()) {
            return flowOf(Resource.Error(ActivationError.NotActive("Feature state: ${featureState.value}")))
        }
        val stateFlow = MutableStateFlow<Resource<SocialMediaMonitoringAlert, ActivationError>>(Resource.Loading(null))
        scope.launch {
            val result = withContext(removalRepository.dispatcher) { FetchItemTask(removalRepository, alertId.value).invoke() }
            val resource = result.mapResult(
                onSuccess = { alert -> alert.toDomainAlert() },
                onError = { error -> error.toDomainAlertError() },
                onCanceled = { reason -> ApiError.UnknownError(null, reason) },
            )
            stateFlow.update { resource }
        }
        return stateFlow.transformWhile { emit(it); it is Resource.Loading }
    }

    /**
     * Only the two listed states block calls; every other state counts as available. Membership in
     * the list is tested with equals.
     */
    fun isFeatureAvailable(): Boolean =
        featureState.value !in listOf(InitializationState.NotLicensed, InitializationState.NotInitialized)

    private inner class FeatureStateCollector {
        suspend operator fun invoke() {
            // Collects featureConfig's stream, observed for Unit, for as long as that stream keeps
            // emitting.
            featureConfig.observe(Unit).collect { state ->
                val overall = state.getOverallState(ProvisionStatus.InitializationState(featureState.value))
                // If the combined result is again an InitializationState wrapper, its inner state
                // is published. Any other ProvisionStatus keeps featureState as it is by assigning
                // its current value back.
                val domainState = when (overall) {
                    is ProvisionStatus.InitializationState -> overall.state
                    else -> featureState.value
                }
                // The combined status is stored on the emitted state before featureState changes.
                // That object therefore keeps variants that are never published to featureState.
                state.initializationState = overall
                featureState.value = domainState
            }
        }
    }

    /**
     * mapResult is shared by every operation. Canceled goes to onCanceled with its reason and
     * Failure goes to onError. Success passes its data through onSuccess, and Outcome.Loading maps
     * back to Resource.Loading(null).
     */
    companion object {
        /**
         * Passed together with the DTO to both alertRepository.openConnection and
         * settingsRepository.openAccount.
         */
        private const val CONNECTIONS_DEEP_LINK =
            "example.app://screen=id_dashboard.social_media_monitoring_connections_card"

        /** Turns a repository outcome into a [Resource], mapping the payload and both kinds of error. */
        @JvmStatic
        fun <T, R, E> Outcome<T>.mapResult(
            onSuccess: (T) -> R,
            onError: (ServiceError) -> E,
            onCanceled: (String) -> E,
        ): Resource<R, E> = when (this) {
            is Outcome.Canceled -> Resource.Error(onCanceled(reason))
            is Outcome.Failure -> Resource.Error(onError(error))
            is Outcome.Loading -> Resource.Loading(null)
            is Outcome.Success -> Resource.Success(onSuccess(data))
        }
    }
}
