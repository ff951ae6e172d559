/*
 * Runs as a Callable that returns call log items since a timestamp, optionally hiding private
 * numbers. It gets the client from the provider first, then rejects a negative timestamp. After
 * that it clears the caller ID source and finally reads the call logs.
 */
package cyvero

import com.quavidex.client.companion.exception.HiyaInvalidArgumentException
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.quavidex.client.companion.data.CallLogItem
import java.util.concurrent.Callable

class CallsSinceCallable(
    private val api: CyveRoApiImpl,
    private val sinceTimestamp: Long,
    private val hidePrivateNumbers: Boolean,
) : Callable<List<CallLogItem>> {
    override fun call(): List<CallLogItem> {
        val client = api.clientProvider.get()
        // Zero is accepted and only values below zero throw; the client has already been fetched
        // by this point.
        if (sinceTimestamp < 0L) {
            throw HiyaInvalidArgumentException("sinceTimestamp must not be negative")
        }
        val services = client.client
        // The allow list is synced first, so the call logs' allow-list check reads it.
        services.callerIdSource.value.clearAll()
        return services.callLogSource.value.getCallLogs(sinceTimestamp, hidePrivateNumbers)
    }
}
