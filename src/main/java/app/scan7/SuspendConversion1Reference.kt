package app.scan7

import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport

/** Lets a plain scan response mapper be called as a suspending function. */
class SuspendConversion1Reference(private val another: (ResponseWrapper<ScanReport>) -> Any?) : suspend (ResponseWrapper<ScanReport>) -> Any? {

    override suspend fun invoke(response: ResponseWrapper<ScanReport>): Any? {
        // Calls the wrapped mapper directly; nothing here suspends, so it finishes without
        // yielding.
        return another.invoke(response)
    }
}
