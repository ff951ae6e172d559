/*
 * Returns the flow from repository.startSync() when the controller is ready, and otherwise a
 * one-item flow with an error state wrapping the profile inactive state. The recovery key and the
 * new key value are held in the nested request class, and either field may be null. The dispatcher
 * is only forwarded to the base class.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.ProfileError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ResetMasterKeyUseCase(
        private val repository: SdkController,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<ResetMasterKeyUseCase.ResetMasterKeyRequestData, Unit>(dispatcher) {

    /**
     * Both values are nullable, and this class does not check them for null or empty strings.
     */
    data class ResetMasterKeyRequestData(
            val recoveryKey: String?,
            val newMasterKey: String?
    )

    override fun createFlow(parameters: ResetMasterKeyRequestData): Flow<Outcome<Unit>> {
        // verify if the session is active
        return if (repository.isReady()) {
            // startSync is called with no arguments, and its Unit outcome flow is returned
            // unchanged.
            repository.startSync()
        } else {
            val state = ResourceState.ErrorState(ProfileError.ProfileBaseError.ProfileInactiveState)
            // The error is built when createFlow is called and emitted once before completion.
            flowOf(state)
        }
    }

}
