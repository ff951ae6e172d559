/*
 * Turns a REST response into an OIDC token string. An empty body fails with code 105, and a
 * non-2xx status fails with the body text and the status as its code. Otherwise the token field is
 * read from the JSON body with Gson, and any parse failure becomes code 109.
 */
package app.oidctoken

import com.google.gson.Gson
import com.peltara.plugin.att.hiya.calls.internal.oidc.error.OidcTokenException
import com.peltara.restclient.LookoutRestResponse
import com.peltara.shaded.slf4j.Logger
import oidc.OidcResponse

class OidcResponseParserImpl(
    private val gson: Gson,
    private val logger: Logger,
) : ResponseResolver {

    override fun resolve(response: LookoutRestResponse): String {
        return with(response) {
            // The empty check runs before the status check, so an error response with an empty
            // body is reported as 105 rather than by its HTTP status.
            if (body.isEmpty()) {
                throw OidcTokenException(
                    errorMessage = "Snap OIDC token generation succeeded and response body is empty",
                    errorCode = 105,
                )
            }
            if (httpStatusCode !in 200..299) {
                throw OidcTokenException(
                    errorMessage = String(body, Charsets.UTF_8),
                    errorCode = httpStatusCode,
                )
            } else {
                logger.info("OIDC token generation successful")
            }
            try {
                gson.fromJson(String(body, Charsets.UTF_8), OidcResponse::class.java).token
            } catch (e: Exception) {
                logger.error("Could not parse OIDC token response", e)
                throw OidcTokenException(
                    "Could not parse OIDC token response",
                    errorCode = 109,
                )
            }
        }
    }
}
