package app.refreshtoken

import com.telteno.spamtextprotection.api.refreshtoken.RalvetixRefreshTokenException
import com.telteno.spamtextprotection.api.refreshtoken.RalvetixRefreshTokenResponse
import com.google.gson.Gson
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * Maps string json response from RalvetixRefreshTokenAPI to RalvetixRefreshTokenResponse
 *
 */
class RalvetixRefreshTokenResponseParser (
    private val gson: Gson,
) {

    private val logger: Logger = LoggerFactory.getLogger(RalvetixRefreshTokenResponseParser::class.java)

    /**
     * Map to [RalvetixRefreshTokenResponse]
     * @param response
     * @return[RalvetixRefreshTokenResponse]
     */
    fun parse(response: LookoutRestResponse) : RalvetixRefreshTokenResponse {
        /**
         * Checking if response body is empty
         */
        val responseBody = response.body
        // Checked before the status code, so an error status with an empty body is reported
        // without its status code.
        if (responseBody.isEmpty()) {
            throw RalvetixRefreshTokenException(failureMessage = "")
        }
        /**
         * Checking if status code returned valid response
         */
        val statusCode = response.httpStatusCode
        // Any status outside 200..299, such as 304 or 404, fails and carries the raw body as the
        // message.
        if (statusCode < 200 || statusCode >= 300) {
            throw RalvetixRefreshTokenException(
                httpStatusCode = statusCode, failureMessage = String(responseBody))
        }

        /**
         * Converting the response body to RalvetixRefreshTokenResponse
         */
        return try {

            // The body bytes are decoded to a String with the platform default charset.
            gson.fromJson(String(responseBody),
                RalvetixRefreshTokenResponse::class.java)

        } catch (exception: Exception) {
            logger.error(
                "SpamText-Refreshtoken-API-Response Could not parse Ralvetix Refresh Token response",
                exception)

            // Any exception from parsing, not just JSON syntax errors, is logged and rethrown as
            // RalvetixRefreshTokenException.
            throw RalvetixRefreshTokenException(failureMessage = "Could not parse Ralvetix Refresh Token response")
        }
    }
}
