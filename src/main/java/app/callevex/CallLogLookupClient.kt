/*
 * Performs a bulk call-log lookup: it checks connectivity, has the bulk request factory build a
 * request for the numbers, runs it on the provided REST client and hands the response to the
 * mapper. Failures inside the request and mapping steps reach the caller as a LookupException with
 * a status code.
 */
package app.callevex

import app.device2.ConnectivityHelper
import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallLogLookupResponse
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import com.peltara.restclient.RestClientProvider
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger

class CallLogLookupClient(
    private val tokenRequestFactory: BulkLookupRequestFactory,
    private val restClientFactory: RestClientProvider,
    private val responseParser: CallLogResponseMapper,
    private val networkChecker: ConnectivityHelper,
    private val logger: Logger
) : CallLogLookupApi {
    override fun lookupCallLogs(numbers: List<String>): CallLogLookupResponse {
        // Default status for failures; only a rate-limit error replaces it with 429.
        var statusCode = 118
        if (!networkChecker.isNetworkConnected()) {
            logger.info("CallLogs-API No network available when requesting lookup caller info")
            throw LookupException("No network available", null, statusCode)
        }
        // Built outside the try, so an exception from the factory propagates unwrapped.
        val lookupRequest = tokenRequestFactory.createBulkRequest(numbers)
        try {
            val response = restClientFactory.restClient.execute(lookupRequest)
            logger.info("CallLogs-API " + lookupRequest.serviceName + "; response code: " + response.httpStatusCode + ";")
            return responseParser.mapResponse(response)
        } catch (exception: RateLimitException) {
            statusCode = 429
            throw LookupException("Exception during lookup caller info request", exception, statusCode)
        } catch (exception: Exception) {
            // A LookupException from the mapper is rethrown as is, keeping its own status code,
            // such as an HTTP error code.
            throw if (exception !is LookupException) {
                LookupException("Exception during lookup caller info request", exception, statusCode)
            } else exception
        }
    }
}
