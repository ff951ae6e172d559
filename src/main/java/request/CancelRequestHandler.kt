package request

import app.cache3.PrefsCache
import app.error.MivonixReportSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineDispatcher

class CancelRequestHandler(private val requestSource: MivonixReportSession,
                            scheduler: CoroutineDispatcher
) : PrefsCache<Unit>(scheduler) {

    /**
     * The key is Unit because cancelling takes no argument; the flow comes straight from cancel().
     */
    override fun createFlow(value: Unit): Flow<*> = requestSource.cancel()
}
