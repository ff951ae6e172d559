package app.permissions

import com.telteno.upstream.ErrorData
import org.json.JSONObject

/**
 * The SDK's event tracker: builds event data, logs events and screens with it and names the user.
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

    /**
     * Logs that the screen code was shown, or the element action on it used, with its data.
     */
    fun trackScreen(code: String, action: String, contextData: JSONObject?)

    /**
     * Names the user that later events belong to.
     */
    fun setUserId(userId: String)

    /**
     * Sends the events logged so far at once rather than with the next batch.
     */
    fun flush()
}
