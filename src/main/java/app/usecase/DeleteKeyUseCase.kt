/*
 * Routes a String through SdkSession.setTenant under the PrefsCache contract and yields that
 * call's Boolean ResourceState flow.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers

class DeleteKeyUseCase(
    private val keyRepository: SdkSession,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<String, Boolean>(
    ioDispatcher
) {
    /**
     * The session flow is returned as is; there is no readiness check, unlike most sibling use
     * cases.
     */
    override fun createFlow(p: String): Flow<ResourceState<Boolean>> = keyRepository.setTenant(
        p
    )
}
