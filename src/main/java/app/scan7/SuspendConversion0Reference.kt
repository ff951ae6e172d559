package app.scan7

import app.evvelia.ResponseWrapper
import app.evvelia.ThreatSummary

/** Lets a plain omitted URLs mapper be called as a suspending function. */
class SuspendConversion0Reference(private var function: (ResponseWrapper<List<ThreatSummary>>) -> Any?) : suspend (ResponseWrapper<List<ThreatSummary>>) -> Any? {

    override suspend fun invoke(response: ResponseWrapper<List<ThreatSummary>>): Any? {
        // Calls the wrapped mapper directly; this suspend signature adds no suspension point.
        return function.invoke(response)
    }
}
