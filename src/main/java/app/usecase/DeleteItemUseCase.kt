/*
 * Forwards the String parameter to the controller's onUserIdChanged when isReady() is true and
 * returns the resulting flow. When the controller is not ready, it returns a one-item flow with an
 * error state wrapping the inactive-session auth outcome.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.AuthOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DeleteItemUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<String, Boolean>(dispatcher) {

    override fun createFlow(parameters: String): Flow<Outcome<Boolean>> {
        return if (repository.isReady()) {
            // The string goes through unchanged, and empty or blank values are not rejected here.
            repository.onUserIdChanged(parameters)
        } else {
            val state = ResourceState.ErrorState(AuthOutcome.InactiveSessionError.InactiveSession)
            // Emits once and completes, without calling the controller.
            flowOf(state)
        }
    }

}
