/*
 * Exposes SdkController.shutdown as a PrefsCache use case that takes no argument (Unit) and yields
 * a String ResourceState flow.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class ObserveCapacityUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, String>(
    ioDispatcher
) {

    /**
     * No isReady check; the shutdown flow is returned directly for every call.
     */
    override fun createFlow(p: Unit): Flow<ResourceState<String>> = repository.shutdown()
}
