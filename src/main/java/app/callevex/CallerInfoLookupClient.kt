package app.callevex

import app.device2.ConnectivityHelper
import com.peltara.plugin.att.hiya.calls.internal.lookup.data.HiyaLookupCallerInfo
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import com.peltara.restclient.RestClientProvider
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger

/**
 * A client to request and parse a Lookup request
 */
class CallerInfoLookupClient internal constructor(
    private val tokenRequestFactory: LookupRequestFactory,
    private val restClientFactory: RestClientProvider,
    private val responseParser: HiyaResponseMapper,
    private val networkChecker: ConnectivityHelper,
    private val logger: Logger
) : HiyaLookupApi {

    /**
     * Does a caller info lookup request
     * @param incomingCallNumber: The phone number to lookup
     * @return The Lookup response
     * @throws LookupException on failures, including network failure, backend network problems,
     * or unable to parse the response
     */
    override fun lookupCallerInfo(incomingCallNumber: String): HiyaLookupCallerInfo {
        // This stays 118 unless the request was rate limited.
        var statusCode = 118
        // Connectivity is checked before the request is built, so no request is created while
        // offline.
        if (!networkChecker.isNetworkConnected()) {
            logger.info("No network available when requesting lookup caller info")
            throw LookupException("No network available", null, statusCode)
        }
        val lookupRequest = tokenRequestFactory.createRequest(incomingCallNumber)
        try {
            val lookoutRestResponse = restClientFactory.restClient.execute(lookupRequest)
            logger.info(lookupRequest.serviceName+ "; response code: "
                    + lookoutRestResponse.httpStatusCode + ";")
            return responseParser.mapCallerInfo(lookoutRestResponse)
        } catch (exception: RateLimitException) {
            statusCode = 429
            throw LookupException(
                "Exception during lookup caller info request",
                exception, statusCode
            )
        } catch (exception: Exception) {
            // LookupExceptions from the parser already carry the HTTP status or 118 and are
            // rethrown as they are. Other exceptions are wrapped with 118.
            throw if (exception !is LookupException) {
                LookupException(
                    "Exception during lookup caller info request",
                    exception, statusCode
                )
            } else {
                exception
            }
        }
    }
}
