/*
 * Turns a call-log lookup response into a CallLogLookupResponse, checking in order for an empty
 * body, a non-2xx status and unparsable JSON, and throwing a LookupException for each.
 */
package app.callevex

import com.google.gson.Gson
import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallLogLookupResponse
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger
import kotlin.text.Charsets.UTF_8

/** A parser that parses the response of a call log lookup request  */
class CallLogLookupResponseParser(private val gson: Gson,
                                  private val logger: Logger) : CallLogResponseMapper {
    override fun mapResponse(response: LookoutRestResponse): CallLogLookupResponse {
        val responseBody = response.body
        // Checked before the status, so an empty error response yields 118 rather than its HTTP
        // code.
        if (responseBody.size == 0) {
            val errorMessage = "Lookup caller info request succeeded and response body is empty"
            val statusCode = 118
            throw LookupException(errorMessage, null, statusCode)
        }

        val responseCode = response.httpStatusCode
        // For example, a 404 with body "not found" throws LookupException("not found", null, 404).
        if (responseCode < 200 || responseCode >= 300) {
            val errorRes = String(responseBody, UTF_8)
            throw LookupException(errorRes, null, responseCode)
        }

        logger.info("Lookup request successful")
        try {
            return gson.fromJson(String(responseBody, UTF_8), CallLogLookupResponse::class.java)
        } catch (e: Exception) {
            logger.error("Could not parse Lookup response", e)
            val errorMessage = "Could not parse lookup caller info response"
            // The Gson error is only logged; the thrown exception has no cause attached.
            val statusCode = 118
            throw LookupException(errorMessage, null, statusCode)
        }

    }
}
