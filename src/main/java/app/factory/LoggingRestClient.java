/*
 * Adds error logging around request execution of the wrapped client. A failed request is logged
 * with a summary of the request through the logger of the factory passed in. The same exception is
 * then rethrown unchanged, so callers see identical failures with or without this wrapper.
 */
package app.factory;

import com.peltara.restclient.DefaultRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;

import java.io.IOException;

public final class LoggingRestClient extends DelegatingRestClient {
    public final DiscoveryClientFactory factory;

    public LoggingRestClient(DiscoveryClientFactory factory, DefaultRestClient config) {
        super(config);
        this.factory = factory;
    }

    @Override
    public LookoutRestResponse executeWithTimeout(LookoutRestRequest request, long timeoutInMillis)
            throws LookoutRestException, RateLimitException {
        try {
            return delegate.executeWithTimeout(request, timeoutInMillis);
        } catch (LookoutRestException | RateLimitException e) {
            ClientLogger clientLogger = factory.logger;
            // Only the direct cause is checked. A LookoutRestException caused by a
            // SocketTimeoutException, an IOException subclass, stays silent, while one with no
            // cause, or a RateLimitException with a non-I/O cause, is logged.
            Throwable cause = e.getCause();
            // I/O failures are not logged.
            if (cause == null || !(cause instanceof IOException)) {
                // Only the sizes of params and headers go into the message, not their contents.
                String description = "LookoutRestRequest [ServiceName=" + request.getServiceName() + ", Method="
                        + request.getHttpMethod() + ", ParamsSize=" + request.getParams().size() + ", HeadersSize="
                        + request.getHeaders().size() + ", ContentType=" + request.getContentType() + ", BaseUrl="
                        + request.getBaseUrl() + ", Path=" + request.getPath() + ", RetryPolicy="
                        + request.getRetryPolicy() + ", Gzip=" + request.shouldGzip() + "]";
                clientLogger.logger.error("Error executing request: " + description, e);
            }
            throw e;
        }
    }
}
