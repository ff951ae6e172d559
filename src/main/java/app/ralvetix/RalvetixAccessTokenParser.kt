/*
 * Turns a raw REST response into a token response in three checks: body emptiness, then HTTP
 * status, then Gson parsing. Every failure throws the same exception type with last argument 2,
 * differing only in status and message.
 */
package app.ralvetix

import app.animation.AppUtils
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenException
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenResponse
import com.google.gson.Gson
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger

internal class RalvetixAccessTokenParser(
    private val gson: Gson
) : TokenRequestFetcher {
    private val logger: Logger = AppUtils.getLogger(RalvetixAccessTokenParser::class.java, "getLogger(...)")

    override fun requestToken(response: LookoutRestResponse): RalvetixAccessTokenResponse {
        val bodyData = response.body
        val httpStatusCode = response.httpStatusCode

        // Emptiness is checked before status, so an empty body with an error status, e.g. 500, is
        // reported with status 0 rather than the real code.
        if (bodyData.isEmpty()) {
            throw RalvetixAccessTokenException(
                0,
                "Ralvetix  request succeeded and response body is empty",
                2
            )
        } else if (!(200..299).contains(httpStatusCode)) {
            throw RalvetixAccessTokenException(
                httpStatusCode,
                String(bodyData),
                2
            )
        } else {
            try {
                return gson.fromJson(String(bodyData), RalvetixAccessTokenResponse::class.java)
            } catch (e: Exception) {
                // The parse cause is only logged here; the thrown exception carries status 0 and
                // no cause.
                logger.error(
                    "SpamText-Accesstoken-API-Response Could not parse Ralvetix Access Token response",
                    e
                )
                throw RalvetixAccessTokenException(
                    0,
                    "Could not parse Ralvetix Access Token response",
                    2
                )
            }
        }
    }
}
