/*
 * Maps a caller info response to HiyaLookupCallerInfo with the same checks and status codes as the
 * call-log parser: an empty body gives 118, a non-2xx status gives the body text with the HTTP
 * code, and a Gson failure gives 118.
 */
package app.callevex

import com.google.gson.Gson
import com.peltara.plugin.att.hiya.calls.internal.lookup.data.HiyaLookupCallerInfo
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger
import kotlin.text.Charsets.UTF_8

/** A parser that parses the response of a caller info lookup request  */
class CallerInfoResponseParser(
    private val gson: Gson,
    private val logger: Logger
) : HiyaResponseMapper {

    override fun mapCallerInfo(response: LookoutRestResponse): HiyaLookupCallerInfo {
        val responseBody = response.body
        // Runs before the status check, so an empty body with any HTTP status is reported as 118.
        if (responseBody.isEmpty()) {
            val errorMessage = "Lookup caller info request succeeded and response body is empty"
            val statusCode = 118
            throw LookupException(errorMessage, null, statusCode)
        }

        val responseCode = response.httpStatusCode
        // Same range as the call-log parser's check: 200 through 299 inclusive.
        val isRequestSuccess = responseCode in 200..299
        if (!isRequestSuccess) {
            logger.error("Error parsing response : $response")
            val errorRes = String(responseBody, UTF_8)
            throw LookupException(errorRes, null, responseCode)
        }

        logger.info("Lookup request successful")
        try {
            return gson.fromJson(String(responseBody, UTF_8), HiyaLookupCallerInfo::class.java)
        } catch (e: Exception) {
            logger.error("Could not parse Lookup response", e)
            val errorMessage = "Could not parse lookup caller info response"
            val statusCode = 118
            throw LookupException(errorMessage, null, statusCode)
        }
    }
}
