/*
 * Returns the flow from repository.stopSync() when the controller reports ready, and otherwise a
 * one-item flow with an error state wrapping NotActiveStatus. Its default dispatcher is Main, not
 * Default, and the StoreMasterKeyToBiometricsParams argument is not forwarded to the controller.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.NotActiveStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ObserveDocumentUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Main
) : PrefsCache<StoreMasterKeyToBiometricsParams, String>(dispatcher) {

    override fun createFlow(parameters: StoreMasterKeyToBiometricsParams): Flow<Outcome<String>> {
        return if (repository.isReady()) {
            // stopSync takes no arguments here, and its String outcome flow is returned without
            // changes.
            repository.stopSync()
        } else {
            val state = ResourceState.ErrorState(NotActiveStatus)
            // Emits this error once and completes.
            flowOf(state)
        }
    }

}
