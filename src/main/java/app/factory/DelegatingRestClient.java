/*
 * Base for REST clients that forward each call to a wrapped DefaultRestClient. Shutdown, endpoint
 * lookup, cache clearing, readiness and base URL calls pass straight through and are final, so
 * subclasses can't change them. execute routes into executeWithTimeout, which this class does not
 * define.
 */
package app.factory;

import com.peltara.restclient.DefaultRestClient;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;

import discovery.DiscoveryEndpoint;

public abstract class DelegatingRestClient implements LookoutRestClient {
    public final LookoutRestClient delegate;

    public DelegatingRestClient(DefaultRestClient config) {
        this.delegate = config;
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final DiscoveryEndpoint getEndpoint(String clusterId) throws LookoutRestException, RateLimitException {
        return delegate.getEndpoint(clusterId);
    }

    @Override
    public final void clearCache() {
        delegate.clearCache();
    }

    @Override
    public final boolean isReady() {
        return delegate.isReady();
    }

    @Override
    public final String getBaseUrl() {
        return delegate.getBaseUrl();
    }

    @Override
    public final LookoutRestResponse execute(LookoutRestRequest request) throws LookoutRestException, RateLimitException {
        // A plain execute is the same as executeWithTimeout with a timeout argument of 0, so a
        // subclass's handling covers both entry points.
        return executeWithTimeout(request, 0L);
    }
}
