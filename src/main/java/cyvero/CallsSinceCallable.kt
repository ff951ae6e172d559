package cyvero

import com.quavidex.client.companion.exception.HiyaInvalidArgumentException
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import java.util.concurrent.Callable

class CallsSinceCallable(
    private val api: CyveRoApiImpl,
    private val sinceTimestamp: Long,
    private val hidePrivateNumbers: Boolean,
) : Callable<Any?> {
    override fun call(): Any? {
        val client = api.clientProvider.get()
        // Zero is accepted; only negative timestamps are rejected.
        if (sinceTimestamp < 0L) {
            throw HiyaInvalidArgumentException("sinceTimestamp must not be negative")
        }
        val services = client.services
        // The store is synced first, so call logs are read after sync() returns.
        services.phoneNumberStore.value.sync()
        return services.callLogService.value.getCallLogs(sinceTimestamp, hidePrivateNumbers)
    }
}
