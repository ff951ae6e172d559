/*
 * Shared mutable state for one probing pipeline run: the endpoint under test, the set of visited
 * entries, the last connection result and an analytics logger. probe runs a probe with a
 * five-second timeout, keeps its result in lastResult and logs an analytics event that classifies
 * the response.
 */
package com.peltara.networksecurity.internal;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import com.peltara.networksecurity.probing.BaseProbe;
import com.peltara.networksecurity.probing.ConnectionResult;
import com.peltara.shaded.slf4j.Logger;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import network.pinning.Endpoint;
import network.probing.NetworkConstants;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Holds the state shared by the steps of a probing pipeline.
 */
public final class ProbeState {
    private final static Logger logger = LoggerFactory.getLogger(ProbeState.class.getName());

    public final AnalyticsTracker metrics;
    private final static int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(5);
    public final HashSet<String> visited;
    public final NetworkConstants fetcher;
    public Endpoint endpointConfig;
    public ConnectionResult lastResult;

    public ProbeState() {
        this.fetcher = new NetworkConstants();
        // The analytics logger is looked up once per ProbeState, so the component must be
        // available from ServiceLocator when the state is built.
        this.metrics = ServiceLocator.get(AnalyticsComponent.class).getLogger();
        this.visited = new HashSet<>();
    }

    /**
     * Runs the probe and records its outcome.
     * @return true only if the probe got an HTTP 200 response
     */
    public boolean probe(BaseProbe probe) {
        // EndpointConfigStep sets this field. Calling probe without it throws, which is why that
        // step leads each pipeline.
        if (this.endpointConfig == null) {
            throw new IllegalStateException("Endpoint config must be provided before probing");
        }

        lastResult = probe.probe(timeoutMillis);

        boolean ret = false;
        // Only 200 counts as success. A code of -1 logs an exception event. Other 2xx and all 5xx
        // codes return false with no event. All remaining codes, such as 301 or 404, log a failed
        // event and an error. So 204 or 503 return false silently, while 404 returns false and
        // logs.
        if (lastResult.responseCode == HttpURLConnection.HTTP_OK) {
            ret = true;
            metrics.logEvent("mitm.endpoint." + (lastResult.tlsProtocol != "" ? "https" : "http") + ".success");
        } else if (lastResult.responseCode != -1) {
            String probedUrl = lastResult.probedUrl;

            if (lastResult.responseCode >= HttpURLConnection.HTTP_OK // >= 200
                    && (lastResult.responseCode < HttpURLConnection.HTTP_MULT_CHOICE // < 300
                        || lastResult.responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR)) { // >= 500
                // Other 2xx and all 5xx responses are not reported as failures
            } else {
                metrics.logEvent("mitm.endpoint." + (lastResult.tlsProtocol != "" ? "https" : "http") + ".failed");
                logger.error("{} Encountered non-200 permanent probing response code: {} to {}", "Network Security",
                              lastResult.responseCode,
                              lastResult.probedUrl);
            }
        } else {
            metrics.logEvent("mitm.endpoint." + (lastResult.tlsProtocol != "" ? "https" : "http") + ".exception");
        }

        return ret;
    }
}
