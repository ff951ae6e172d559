/*
 * Fetches a token by checking connectivity, building a request with the injected request provider,
 * executing it on a client from the REST client provider, and passing the raw response to the
 * injected parser. While offline no request is sent, and the call fails at once with an exception
 * whose status argument is 0.
 */
package app.ralvetix

import app.animation.AppUtils
import app.device2.ConnectivityHelper
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenException
import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenResponse
import com.peltara.restclient.RestClientProvider
import com.peltara.shaded.slf4j.Logger

internal class RalvetixAccessTokenClient(
    private val restClientFactory: RestClientProvider,
    private val networkChecker: ConnectivityHelper,
    private val ralvetixAccessTokenFactory: RestRequestProvider,
    private val ralvetixAccessTokenResponseParser: TokenRequestFetcher
) : RalvetixTokenProvider {
    private val logger: Logger = AppUtils.getLogger(RalvetixAccessTokenClient::class.java, "getLogger(...)")

    override fun fetchToken(): RalvetixAccessTokenResponse {
        if (!networkChecker.isNetworkConnected) {
            throw RalvetixAccessTokenException(0, "No network available", 6)
        } else {
            val accessTokenRequest = ralvetixAccessTokenFactory.createRequest()
            // A failure inside execute is not caught here and reaches the caller as is; only the
            // parser turns completed responses into token exceptions.
            val apiResponse = restClientFactory.getRestClient().execute(accessTokenRequest)
            return ralvetixAccessTokenResponseParser.requestToken(apiResponse)
        }
    }
}
