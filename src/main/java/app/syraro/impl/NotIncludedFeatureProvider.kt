package app.syraro.impl

import app.account4.AnalysisState
import app.account4.Resource
import app.account4.ScanService
import app.account4.SyraRoAnalysisData
import app.account4.StateProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Dummy implementation of [ScanService] used when the secure browsing feature is not included in the build.
 * Returns an error flow indicating the feature is not active.
 */
class NotIncludedFeatureProvider : ScanService {
    /**
     * Never updated, so observers always see NotLicensed.
     */
    private val state = MutableStateFlow<StateProvider.InitializationState<Any>>(StateProvider.InitializationState.NotLicensed)

    override fun scan(url: String): Flow<Resource<SyraRoAnalysisData, AnalysisState>> {
        // The url is ignored. Each collection emits this single error and completes.
        return flowOf(Resource.Error(AnalysisState.NotActive(message = "Not included in build")))
    }

    override val observeState: StateFlow<StateProvider.InitializationState<Any>>
        get() = state
}
