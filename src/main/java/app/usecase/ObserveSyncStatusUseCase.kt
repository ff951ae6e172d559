/*
 * Exposes SdkController.observeConsent as a Unit-keyed PrefsCache use case that yields Boolean
 * ResourceState values.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class ObserveSyncStatusUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Unit, Boolean>(
    ioDispatcher
) {
    /**
     * Delegates with no isReady guard, so the consent flow is returned even from an unready
     * controller.
     */
    override fun createFlow(p: Unit): Flow<ResourceState<Boolean>> = repository.observeConsent()
}
