package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import rt0.j0_2

class ObserveSyncStatusUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = j0_2.c
) : PrefsCache<Unit, Boolean>(
    ioDispatcher
) {
    /**
     * There is no readiness guard, so observeConsent is called whatever the controller state.
     */
    override fun createFlow(p: Unit): Flow<ResourceState<Boolean>> = repository.observeConsent()
}
