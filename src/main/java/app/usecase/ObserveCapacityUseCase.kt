package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import rt0.j0_2

class ObserveCapacityUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = j0_2.c
) : PrefsCache<Unit, String>(
    ioDispatcher
) {

    /**
     * This delegates straight to shutdown() with no readiness guard, unlike the guarded use cases.
     */
    override fun createFlow(p: Unit): Flow<ResourceState<String>> = repository.shutdown()
}
