/*
 * Downloads the MITM config from the "mitm_config" REST service and returns it as text. fetch
 * builds a request with caching off and a shared retry policy, then runs it through the client
 * that the provider returns. On status 200, 204 or 304 it decodes the response body into a String.
 * Every other status throws LookoutRestException, and only the message differs between the two
 * error groups.
 */
package app.mitm;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;

import java.util.Objects;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class MitmConfigFetcher {
    /**
     * One static policy instance is used by every fetch from every instance of this class.
     */
    public static final RetryPolicy retryPolicy = new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0F);
    public final Logger logger;
    public final RestClientProvider client;

    public MitmConfigFetcher(RestClientProvider restClientProvider) {
        int init = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(MitmConfigFetcher.class.getName());
        this.client = restClientProvider;
    }

    public final String fetch() throws LookoutRestException, RateLimitException {

        LookoutRestRequest.Builder requestBuilder = new LookoutRestRequest.ServiceBuilder("mitm_config");
        // Caching is turned off for this request, so each call goes to the service for a fresh
        // response.
        requestBuilder.shouldCache = false;
        RetryPolicy retryPolicy = MitmConfigFetcher.retryPolicy;
        requestBuilder.retryPolicy = retryPolicy;

        LookoutRestRequest req = new LookoutRestRequest(requestBuilder);
        Logger logger = this.logger;
        logger.getClass();
        LookoutRestResponse queryResponse = this.client.getRestClient().execute(req);
        Objects.toString(queryResponse);
        logger.getClass();

        int restResponseStatusCode = queryResponse.httpStatusCode;

        // 204 and 304 count as success just like 200, so their body is decoded and returned too.
        if (restResponseStatusCode != 200 && restResponseStatusCode != 204 && restResponseStatusCode != 304) {

            // Statuses 500, 400 and 401 get the "Server error" message and all others get "Other
            // error". Both throw the same exception type, so callers can only tell them apart by
            // the message.
            if (restResponseStatusCode != 500 && restResponseStatusCode != 400 && restResponseStatusCode != 401) {
                throw new LookoutRestException("Other error retrieving MITM config");
            }
            throw new LookoutRestException("Server error retrieving MITM config");
        } else {
            byte[] mitmConfigBytes = queryResponse.getBody();
            // new String(byte[]) decodes the body with the platform default charset.
            String mitmConfig = new String(mitmConfigBytes);
            return mitmConfig;
        }
    }

}
