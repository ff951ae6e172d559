/*
 * Passes the LoginState to repository.onPolicyUpdated when the controller is ready and returns its
 * flow of StatusResource outcomes. When the controller is not ready, it returns a one-item flow
 * with an error state wrapping InactiveOutcome, which is referenced directly.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.InactiveOutcome
import auth2.LoginState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadStatusUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<LoginState, StatusResource>(dispatcher) {

    override fun createFlow(parameters: LoginState): Flow<Outcome<StatusResource>> {
        return if (repository.isReady()) {
            // The parameter goes through as given, and the controller's flow is returned without
            // changes.
            repository.onPolicyUpdated(parameters)
        } else {
            val state = ResourceState.ErrorState(InactiveOutcome)
            // One error emission, then completion, and no controller call is made.
            flowOf(state)
        }
    }

}
