package app.permissions

import com.telteno.upstream.ErrorData
import org.json.JSONObject

/**
 * The SDK's event tracker: builds event data and logs events with it.
 */
interface EventTracker {
    /**
     * Builds event data from alternating key and value params, e.g. ("message", text).
     */
    fun trackEvent(vararg params: Any?): JSONObject

    /**
     * Logs the named event with its data and, for a failure, the error that caused it.
     */
    fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean)
}
