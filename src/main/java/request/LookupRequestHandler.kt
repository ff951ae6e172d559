/*
 * Exposes report lookup by string key as a PrefsCache built on the session source.
 */
package request

import app.cache3.PrefsCache
import app.error.MivonixReport
import app.error.MivonixReportSession
import app.result.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineDispatcher

class LookupRequestHandler(private val requestSource: MivonixReportSession,
                            scheduler: CoroutineDispatcher
) : PrefsCache<String, ResourceState<String, MivonixReport>>(scheduler) {

    /**
     * The input string is passed unchanged to observeReport, whose flow is returned as is.
     */
    override fun createFlow(value: String): Flow<ResourceState<String, MivonixReport>> = requestSource.observeReport(value)
}
