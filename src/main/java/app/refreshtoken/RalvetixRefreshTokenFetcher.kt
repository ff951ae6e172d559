package app.refreshtoken

import com.telteno.spamtextprotection.api.refreshtoken.RalvetixRefreshTokenException
import com.telteno.spamtextprotection.api.refreshtoken.RalvetixRefreshTokenResponse
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger
import app.device2.ConnectivityHelper
import com.peltara.shaded.slf4j.LoggerFactory
import app.ralvetix.RalvetixAccessTokenClient

/**
 * Implementation of [RefreshTokenApi] to fetch new RalvetixToken from backend
 */
class RalvetixRefreshTokenFetcher(
    private val restClientFactory: RestClientProvider,
    private val networkChecker: ConnectivityHelper,
    private val ralvetixRefreshTokenFactory: RestRequestProvider,
    private val ralvetixRefreshTokenResponseParserImpl: RalvetixRefreshTokenResponseParser,
) : RefreshTokenApi {

    private val logger: Logger = LoggerFactory.getLogger(RalvetixAccessTokenClient::class.java)

    /**
     * @return RalvetixRefreshTokenResponse
     */

    override fun refreshToken(): RalvetixRefreshTokenResponse {
        /**
         * Checking if network is available
         */

        if (!networkChecker.isNetworkConnected()) {
            // Thrown before any request is built, so nothing is dispatched while offline.
            throw RalvetixRefreshTokenException(
                failureMessage = "No network available")
        }

        val request = ralvetixRefreshTokenFactory.createRequest()

        // Request and response are logged only at debug level, through their toString output.
        logger.debug("SpamText-Refreshtoken-API-Request ${request.toString()}")

        val response = restClientFactory.restClient.execute(request)

        logger.debug("SpamText-Refreshtoken-API-Response ${response.toString()}")

        // The parser throws RalvetixRefreshTokenException on an empty body, a non-2xx status or
        // unparseable JSON, so callers get either a parsed response or that exception.
        return ralvetixRefreshTokenResponseParserImpl.parse(response)
    }
    }
