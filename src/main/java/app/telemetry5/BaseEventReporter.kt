/*
 * Sends calls and cancellations to an EventTracker under the action's name, with properties built
 * as a string map by the overridable buildParams, and asks subclasses to log each request through
 * logRequest.
 */
package app.telemetry5

import app.permissions.EventTracker
import app.sync.model.Action
import app.sync.model.CompletionResult
import app.sync.model.RequestOptions
import app.sync.model.WaitMode
import com.telteno.upstream.ErrorData
import kotlin.time.Duration
import org.json.JSONObject

abstract class BaseEventReporter(
    private val analytics: EventTracker,
) : EventReporter {
    final override fun reportCall(
        action: Action,
        duration: Duration?,
    ) {
        val params = buildParams(action, duration)
        logRequest(action)
        action.name()
        params.toString()

        val name = action.name()
        val json = JSONObject(params)
        // Empty params, such as when there is no duration and no override adds keys, send null
        // properties instead of an empty JSONObject.
        val properties = if (params.isEmpty()) null else json
        logRequest(action)
        analytics.logEvent(
            name,
            properties,
            null,
            true,
        )
    }

    final override fun reportCancellation(
        result: CompletionResult,
        action: Action,
        duration: Duration?,
    ) {
        // Only RequestOptions results are reported; any other CompletionResult returns without
        // logging or calling logRequest.
        if (result !is RequestOptions) {
            return
        }
        val params = buildParams(action, duration)
        val errorData =
            when (result.cancel()) {
                // A timeout carries the elapsed milliseconds as text, so 2m5s gives "125000", and
                // a null duration gives "0".
                WaitMode.TIMEOUT ->
                    ErrorData(
                        "timeout_warning",
                        duration?.inWholeMilliseconds?.toString() ?: "0",
                        ErrorData.ErrorCategory.MAJOR,
                    )

                // A normal cancellation builds its error from the request's key, alias, label and
                // description.
                WaitMode.NORMAL -> {
                    val r = result as RequestOptions
                    ErrorData(r.key, r.alias, result.type.cancel(), r.label, r.description)
                }
            }

        logRequest(action)
        action.name()
        params.toString()
        result.toString()

        // Unlike reportCall, the properties here are always a JSONObject, even when params are
        // empty.
        analytics.logEvent(action.name(), JSONObject(params), errorData, true)
    }

    protected abstract fun logRequest(action: Action)

    /**
     * A duration of 1.5 seconds yields {"call_duration_ms": "1500"}, while null yields an empty
     * map.
     */
    open fun buildParams(
        action: Action,
        duration: Duration?,
    ): Map<String, String> {
        return buildMap<String, String> {
            if (duration != null) {
                this["call_duration_ms"] = duration.inWholeMilliseconds.toString()
            }
        }
    }

    companion object
}
