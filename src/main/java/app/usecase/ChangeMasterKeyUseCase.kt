/*
 * Checks the controller's readiness before acting: when ready, it returns the flow from
 * repository.clearState(), and when not, it returns a flow emitting one error state that wraps the
 * stopped not-active auth state. The old and new key values travel in the nested request class,
 * and either may be null.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.AuthState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ChangeMasterKeyUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<ChangeMasterKeyUseCase.ChangeMasterKeyRequestData, Unit>(dispatcher) {

    /**
     * Both fields are nullable, and nothing in this class checks them for null or empty values.
     */
    data class ChangeMasterKeyRequestData(
            val oldMasterKey: String?,
            val newMasterKey: String?
    )

    override fun createFlow(parameters: ChangeMasterKeyRequestData): Flow<Outcome<Unit>> {
        // verify if the session is active
        return if (repository.isReady()) {
            repository.clearState()
        } else {
            // The error is built when the flow is created, so collectors receive the same instance
            // once before completion.
            val state = ResourceState.ErrorState(AuthState.StoppedState.NotActiveState)
            flowOf(state)
        }
    }

}
