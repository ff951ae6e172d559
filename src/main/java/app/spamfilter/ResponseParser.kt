/*
 * Validates a REST response and decodes its UTF-8 JSON body into a MessageFilterResponse with
 * Gson. An empty body, a non-2xx status or an unparsable body becomes a
 * SpamTextProtectionException.
 */
package app.spamfilter

import com.telteno.spamtextprotection.api.MessageFilterResponse
import com.telteno.spamtextprotection.api.SpamTextProtectionException
import com.google.gson.Gson
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

class ResponseParser(
    private val gson: Gson
) : ResponseFilter {

    private val logger: Logger = LoggerFactory.getLogger(ResponseParser::class.java)

    override fun filter(response: LookoutRestResponse): MessageFilterResponse {
        val body = response.body
        val statusCode = response.httpStatusCode

        // The body is checked before the status, so an error status with an empty body reports
        // code 14, not its status.
        if (body.isEmpty()) {
            throw SpamTextProtectionException(0, 14, 0L, "", null)
        }
        if (statusCode !in 200..299) {
            throw SpamTextProtectionException(
                statusCode,
                2,
                HashMap(response.headers)["retry-after"]?.toLong() ?: 0L,
                String(body),
                null
            )
        }

        return try {
            gson.fromJson(body.toString(Charsets.UTF_8), MessageFilterResponse::class.java)!!
        } catch (e: Exception) {
            logger.error("Could not parse Msg filter response", e)
            throw SpamTextProtectionException(0, 14, 0L, "", null)
        }
    }
}
