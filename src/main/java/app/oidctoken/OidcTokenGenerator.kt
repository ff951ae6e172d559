/*
 * Produces an OIDC token by checking permission and network, building a request, executing it
 * through the REST client and passing the response to the parser. Every failure leaves as an
 * OidcTokenException. The permission and network checks throw one directly, exceptions raised by
 * the call are wrapped with their cause, and exceptions from the parser pass through unchanged.
 */
package app.oidctoken

import com.peltara.plugin.att.hiya.calls.internal.oidc.error.OidcTokenException
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.RestClientProvider
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger
import app.device2.ConnectivityHelper

class OidcTokenGenerator(
    private val tokenRequestFactory: RequestProvider,
    private val restClientFactory: RestClientProvider,
    private val responseParser: ResponseResolver,
    private val networkChecker: ConnectivityHelper,
    private val oidcPermissionProvider: StatusSource,
    private val logger: Logger,
) : NameProvider {

    override fun getName(): String {
        if (!oidcPermissionProvider.isEnabled) {
            throw OidcTokenException("No permission for OIDC Token generation")
        }
        // Missing network gets error code 108, while the permission failure above passes no error
        // code.
        if (!networkChecker.isNetworkConnected) {
            logger.info("No network available when requesting OIDC token")
            throw OidcTokenException(
                "No network available",
                errorCode = 108,
            )
        }
        val request = tokenRequestFactory.request

        try {
            logger.info("request: $request")
            val response: LookoutRestResponse = restClientFactory.restClient.execute(request)
            logger.info(
                "${request.serviceName}; response code: ${response.httpStatusCode};",
            )
            response.toString()
            return responseParser.resolve(response)
        } catch (e: RateLimitException) {
            // A rate-limit exception is wrapped with its cause kept, the same as any other
            // non-token exception.
            throw OidcTokenException("Exception during OIDC Token generation", e)
        } catch (e: Exception) {
            // An OidcTokenException from the parser, such as code 109, is rethrown as is so its
            // message and code are not lost in a wrapper.
            if (e !is OidcTokenException) {
                throw OidcTokenException("Exception during OIDC Token generation", e)
            }
            throw e
        }
    }
}
