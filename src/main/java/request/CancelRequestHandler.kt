/*
 * Exposes the session's cancel call as a PrefsCache whose flow takes no input.
 */
package request

import app.cache3.PrefsCache
import app.error.MivonixReport
import app.error.MivonixReportSession
import app.result.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineDispatcher

class CancelRequestHandler(private val requestSource: MivonixReportSession,
                            scheduler: CoroutineDispatcher
) : PrefsCache<Unit, ResourceState<String, MivonixReport>>(scheduler) {

    /**
     * Each createFlow call returns the source's cancel flow directly.
     */
    override fun createFlow(value: Unit): Flow<ResourceState<String, MivonixReport>> = requestSource.cancel()
}
