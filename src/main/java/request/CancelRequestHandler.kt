package request

import app.cache3.PrefsCache
import app.error.MivonixReportSession
import kotlinx.coroutines.flow.Flow
import scheduler.CoroutineContext2

class CancelRequestHandler(private val requestSource: MivonixReportSession,
                            scheduler: CoroutineContext2
) : PrefsCache<Unit>(scheduler) {

    /**
     * The key is Unit because cancelling takes no argument; the flow comes straight from cancel().
     */
    override fun createFlow(value: Unit): Flow<*> = requestSource.cancel()
}
