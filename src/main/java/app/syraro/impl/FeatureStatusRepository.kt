/*
 * Derives one feature state for secure browsing from three license and status sources, and gates
 * URL scans on that state. Each source's ProvisionStatus is mapped through mapToFeatureState into
 * its own MutableStateFlow. The provision events from mivonixSettings also write into pendingFlow,
 * so that flow holds whichever value arrived last. combine reduces the three flows to the least
 * advanced state, which is shared eagerly as observeState. scan reads that state once per call and
 * either returns a NotActive error or maps the lookup results into Resource values.
 */
package app.syraro.impl

import androidx.lifecycle.asFlow
import app.account4.AnalysisState
import app.account4.Resource
import app.account4.ScanService
import app.account4.SyraRoAnalysisData
import app.account4.StateProvider
import app.error.ProvisionStatus
import app.premium2.BankingProtectionViewModel
import app.premium2.MivonixSettings
import app.premium2.ProductLookupUseCase
import app.protection2.AccessibilityEventFlowSource
import app.result.Outcome
import app.result.ResourceState
import app.telemetry5.TimedRequestRunner
import browsing.protection.BradaRixViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Repository for the secure browsing feature.
 * Combines the feature state of several flows into one state.
 */
class FeatureStatusRepository(
    private val settings: ProductLookupUseCase,
    accessibilityFlowSource: AccessibilityEventFlowSource,
    private val preferences: BankingProtectionViewModel,
    private val statusListener: BradaRixViewModel,
    mivonixSettings: MivonixSettings,
    private val analytics: TimedRequestRunner,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ScanService {
    /**
     * Hosts the four collectors started in init and the eager stateIn sharing, all running on the
     * injected dispatcher.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * All three start at NotLicensed, so the combined state stays NotLicensed until every source
     * has reported something better.
     */
    private val pendingFlow = MutableStateFlow<StateProvider.InitializationState<Any>>(StateProvider.InitializationState.NotLicensed)
    private val checkFlow = MutableStateFlow<StateProvider.InitializationState<Any>>(StateProvider.InitializationState.NotLicensed)
    private val resultFlow = MutableStateFlow<StateProvider.InitializationState<Any>>(StateProvider.InitializationState.NotLicensed)

    /**
     * liveEvents is turned into a Flow so it can be collected in scope alongside the other
     * sources.
     */
    private val eventFlow: Flow<Outcome<ProvisionStatus>> = mivonixSettings.liveEvents.asFlow()

    companion object {
        // AVAILABLE and NOT_AVAILABLE both map to NotLicensed. Only ENABLED, PROVISIONED and
        // ACTIVE yield a usable state.
        fun mapToFeatureState(status: ProvisionStatus): StateProvider.InitializationState<Any> {
            return when (status) {
                ProvisionStatus.ENABLED -> StateProvider.InitializationState.Initialized
                ProvisionStatus.AVAILABLE, ProvisionStatus.NOT_AVAILABLE -> StateProvider.InitializationState.NotLicensed
                ProvisionStatus.PROVISIONED -> StateProvider.InitializationState.NotInitialized
                ProvisionStatus.ACTIVE -> StateProvider.InitializationState.Active
            }
        }
    }

    private val combinedState: StateFlow<StateProvider.InitializationState<Any>> =
        kotlinx.coroutines.flow.combine(
            pendingFlow,
            checkFlow,
            resultFlow
        ) { e1, e2, e3 ->
            // The least advanced of the three states is the state of the feature
            val states = listOf(e1, e2, e3)
            // Checks run in priority order. For example, (Active, Initialized, Active) contains no
            // NotLicensed or NotInitialized, so it yields Initialized. Active results only when
            // all three are Active.
            val merged: StateProvider.InitializationState<Any> = when {
                StateProvider.InitializationState.NotLicensed in states -> StateProvider.InitializationState.NotLicensed
                StateProvider.InitializationState.NotInitialized in states -> StateProvider.InitializationState.NotInitialized
                StateProvider.InitializationState.Initialized in states -> StateProvider.InitializationState.Initialized
                else -> StateProvider.InitializationState.Active
            }
            merged
        }
            .stateIn(scope, SharingStarted.Eagerly, StateProvider.InitializationState.NotLicensed)

    /**
     * The three sources are started before their flows are collected. Collection itself happens
     * asynchronously in scope.
     */
    init {
        statusListener.observeStatus(Unit)
        preferences.start(Unit)
        mivonixSettings.start(Unit)

        scope.launch { preferences.armorStateFlow.collect { pendingFlow.value = mapToFeatureState(it) } }
        scope.launch { statusListener.browserStateFlow.collect { checkFlow.value = mapToFeatureState(it) } }
        scope.launch { settings.productStateFlow.collect { resultFlow.value = mapToFeatureState(it) } }
        // Outcomes with null data are skipped, leaving pendingFlow at its previous value.
        scope.launch { eventFlow.collectLatest { s -> s.data?.let { pendingFlow.value = mapToFeatureState(it) } } }
    }

    override fun scan(
        tabTitle: String
    ): Flow<Resource<SyraRoAnalysisData, AnalysisState>> {
        // This is a snapshot taken when scan is called; a state change afterward does not affect
        // an already returned flow. Initialized and Active both let the scan proceed.
        if (combinedState.value in listOf(StateProvider.InitializationState.NotLicensed, StateProvider.InitializationState.NotInitialized)) {
            return flowOf(Resource.Error(AnalysisState.NotActive("Feature state: ${combinedState.value}")))
        }
        // The lookup flow is obtained right away, before anyone collects the returned flow.
        val analysisFlow = settings.lookup(tabTitle)
        // Each upstream ResourceState becomes exactly one emitted Resource. Loading keeps its
        // optional error as an AnalysisState. Canceled is reported as Unknown with no transaction
        // id.
        return object : Flow<Resource<SyraRoAnalysisData, AnalysisState>> {
            override suspend fun collect(collector: FlowCollector<Resource<SyraRoAnalysisData, AnalysisState>>) {
                analysisFlow.collect { resource ->
                    val result: Resource<SyraRoAnalysisData, AnalysisState> = when (resource) {
                        is ResourceState.SuccessState  -> resource.data.toSuccess(tabTitle)
                        is ResourceState.LoadingState -> Resource.Loading(resource.error?.toErrorState())
                        is ResourceState.ErrorState    -> Resource.Error(resource.error.toErrorState())
                        is ResourceState.Canceled     -> Resource.Error<SyraRoAnalysisData, AnalysisState>(AnalysisState.Unknown(null, "Request was canceled"))
                    }
                    collector.emit(result)

                }
            }
        }
    }

    /**
     * Exposes the combined, eagerly shared state rather than any single source.
     */
    override val observeState: StateFlow<StateProvider.InitializationState<Any>>
        get() = combinedState
}
