/*
 * Clears SDK session data through dataSource.clear() when the controller reports ready, returning
 * that call's flow. Otherwise, it returns a one-item flow whose only element is an error state
 * built from the inactive login session outcome. Readiness is evaluated when createFlow is called.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.Outcome
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.LoginOutcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FlushDataUseCase(
        private val repository: SdkController,
        private val dataSource: SdkSession,
    /**
     * Dispatcher to run workload.
     */
        dispatcher: CoroutineDispatcher = Dispatchers.Default
) : PrefsCache<Unit, Boolean>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<Boolean>> {
        return run {
            if (repository.isReady()) {
                // The flow from the session is passed back without any mapping or extra handling.
                dataSource.clear()
            } else {
                //session inactive
                val inactiveState = LoginOutcome.LoginInactiveError.LoginInactiveSession
                // One error emission followed by completion, and no session call is made.
                flowOf(ResourceState.ErrorState(inactiveState))
            }
        }
    }

}
