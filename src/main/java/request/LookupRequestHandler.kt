package request

import app.cache3.PrefsCache
import app.error.MivonixReportSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineDispatcher

class LookupRequestHandler(private val requestSource: MivonixReportSession,
                            scheduler: CoroutineDispatcher
) : PrefsCache<String>(scheduler) {

    /**
     * The string key is passed unchanged to observeReport to build the flow.
     */
    override fun createFlow(value: String): Flow<*> = requestSource.observeReport(value)
}
