/*
 * Adapts SdkController.onContextAttached to the PrefsCache contract, turning an Android Context
 * into a flow of Boolean ResourceState values.
 */
package app.usecase

import android.content.Context
import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class ContextLoaderUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<Context, Boolean>(
    ioDispatcher
) {
    /**
     * Forwards the Context with no isReady check, so the controller sees it even before it is
     * ready.
     */
    override fun createFlow(p: Context): Flow<ResourceState<Boolean>> {
        return repository.onContextAttached(p)
    }
}
