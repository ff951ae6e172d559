/*
 * Turns a grouped SessionState into an AttestationBundle ResourceState flow, gating on
 * SdkController.isReady and then delegating to SdkSession.submit, so one collaborator guards the
 * other.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.sdk.SdkSession
import app.status3.LookupState
import auth2.SessionState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class ObserveKeyUseCase(
    private val repository: SdkController,
    private val keyRepository: SdkSession,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<SessionState.Grouped, AttestationBundle>(
    ioDispatcher
) {
    override fun createFlow(p: SessionState.Grouped): Flow<ResourceState<AttestationBundle>> {
        // The readiness check uses the controller even though the data comes from the session;
        // when it fails, one ErrorState(NotActiveLookupState) is emitted and submit is never
        // called.
        if (!repository.isReady()) {
            return flowOf(ResourceState.ErrorState(LookupState.InactiveLookupState.NotActiveLookupState))
        }
        return keyRepository.submit(p)
    }
}
