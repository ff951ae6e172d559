/*
 * Every call runs through executeWithTimeout in a fixed order: a rate-limit check on the tracker,
 * a base URL from discovery, an optional bearer token, the optional interceptor, then conversion,
 * a send with retry through the dispatcher, and parsing. The parser is built on the same tracker
 * whose policies the first step checks. serviceToken gets a token by calling executeWithTimeout
 * again for the key master's request, holding this object's lock the whole time. That same lock
 * guards the token map and clearCache.
 */
package com.peltara.restclient;

import android.app.Application;

import app.factory.CmsSignatureVerifier;
import app.torrivo.TorriVoPolicy;
import app.torrivo.TorriVoTracker;

import auth3.AuthToken;

import com.peltara.restclient.internal.DiscoveryManager;
import com.peltara.restclient.rate.RateLimitException;

import discovery.DiscoveryEndpoint;
import discovery.DiscoveryServiceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.quameren.GzipInterceptor;
import net.quameren.RestRequestConverter;
import net.quameren.RestResponseParser;
import net.quameren.RetryDispatcher;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The client every service call goes through. A request names its service; discovery gives that
 * service's base URL (fetched from baseUrl for the cluster, or the environment's fixed endpoints
 * when that fails), and a request that needs authentication first gets a token for its service
 * from the service's key master. Services that answered 429 or 503 are not called again until
 * their wait has passed.
 */
public final class DefaultRestClient implements LookoutRestClient {

    /**
     * The five constructor arguments are required and final. The rest are public fields to set
     * before build(). The client keeps this builder as its config, so baseUrl, availability and
     * interceptor are read from it on every call, while cache, environment and clusterId are read
     * only once, in the client's constructor.
     */
    public static final class Builder {
        public final Application application;
        public final AuthToken authToken;
        public final CmsSignatureVerifier verifier;
        public final Availability availability;
        public final Task2 interceptor;
        public boolean certPinning;
        public Cache cache;
        public boolean debugLogging;
        /**
         * Used when the caller sets no other discovery URL; passed to DiscoveryServiceConfig at
         * construction and returned by getBaseUrl.
         */
        public String baseUrl = "https://discovery.vendor.example";
        public Map<String, DiscoveryEndpoint> environment;
        public String clusterId;

        public Builder(Application application, AuthToken authToken, CmsSignatureVerifier verifier,
                       Availability availability, Task2 interceptor) {
            this.application = application;
            this.authToken = authToken;
            this.verifier = verifier;
            this.availability = availability;
            this.interceptor = interceptor;
        }

        public DefaultRestClient build() {
            return new DefaultRestClient(this);
        }
    }

    private final Builder config;
    private final OkHttpClient httpClient;
    private final DiscoveryManager discoveryManager;
    private final RetryDispatcher dispatcher = new RetryDispatcher();
    /**
     * Holds one wait policy per service name; executeWithTimeout evicts expired ones and refuses
     * calls to a service that still has one.
     */
    private final TorriVoTracker rateLimiter = new TorriVoTracker();
    private final RestResponseParser responseParser = new RestResponseParser(rateLimiter);
    /**
     * Service name to token; read and written only under this object's monitor (serviceToken and
     * clearCache are synchronized).
     */
    private final Map<String, String> serviceTokens = new HashMap<>();

    public DefaultRestClient(Builder builder) {
        this.config = builder;
        // The User-Agent interceptor (net.quameren.UserAgentInterceptor) reads the device's carrier
        // details, which are not in the build yet.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new GzipInterceptor());
        // The cache is optional; with null the client keeps no HTTP cache.
        if (builder.cache != null) {
            clientBuilder.cache(builder.cache);
        }
        this.httpClient = clientBuilder.build();
        // Discovery shares this client, so discovery fetches also pass through the gzip
        // interceptor and the optional cache.
        this.discoveryManager = new DiscoveryManager(httpClient, builder.application, builder.environment,
                builder.verifier, 1, new DiscoveryServiceConfig(builder.baseUrl, builder.clusterId));
    }

    @Override
    public void shutdown() {
        // Stops the shared executor and drops pooled connections; per-call clients made with a
        // timeout share both, so they are shut down too.
        httpClient.dispatcher().executorService().shutdown();
        httpClient.connectionPool().evictAll();
    }

    @Override
    public DiscoveryEndpoint getEndpoint(String name) throws LookoutRestException {
        return discoveryManager.getEndpoint(name);
    }

    @Override
    public synchronized void clearCache() {
        serviceTokens.clear();
        // Drops the tokens and resets discovery's expiry in one synchronized step, so no token
        // fetch can store its result halfway through the clear.
        discoveryManager.expiresAt = 0;
    }

    @Override
    public String getBaseUrl() {
        return config.baseUrl;
    }

    @Override
    public boolean isReady() {
        // No availability object means the client always counts as ready.
        return config.availability == null || config.availability.isAvailable();
    }

    @Override
    public LookoutRestResponse execute(LookoutRestRequest request) throws LookoutRestException, RateLimitException {
        // A timeout of 0 keeps the shared client, since only values above 0 build a per-call one.
        return executeWithTimeout(request, 0L);
    }

    @Override
    public LookoutRestResponse executeWithTimeout(LookoutRestRequest request, long timeoutInMillis)
            throws LookoutRestException, RateLimitException {
        String serviceName = request.getServiceName();
        if (serviceName != null) {
            // An expired policy is evicted first, so a wait that has passed no longer blocks. A
            // policy still present fails the call before any discovery or network work. Requests
            // with no service name skip this check.
            rateLimiter.evictIfExpired(serviceName);
            TorriVoPolicy policy = rateLimiter.policies.get(serviceName);
            if (policy != null) {
                throw new RateLimitException(policy, "Service " + serviceName + " unavailable. Try again after "
                        + policy.getRemainingMillis() + " ms.");
            }
        }
        DiscoveryEndpoint endpoint = null;
        // The endpoint stays null when the request brings its own base URL; serviceToken then
        // looks it up itself.
        if (request.getBaseUrl() == null) {
            endpoint = getEndpoint(serviceName);
            request.setBaseUrl(endpoint.url);
        }
        if (request.isAuthRequired()) {
            // On a cache miss this runs a second request to the key master before this one is
            // sent.
            request.putHeader("Authorization", "Bearer " + serviceToken(serviceName, endpoint));
        }
        if (config.interceptor != null) {
            // Runs on every send, token requests included, after the URL and headers are set.
            config.interceptor.execute();
        }
        // newBuilder shares the pool and dispatcher; only the call timeout differs, e.g. 5000
        // gives a 5-second limit on the whole call.
        OkHttpClient client = timeoutInMillis > 0
                ? httpClient.newBuilder().callTimeout(timeoutInMillis, TimeUnit.MILLISECONDS).build()
                : httpClient;
        Request okRequest = RestRequestConverter.toOkHttpRequest(request);
        Response response = dispatcher.dispatchWithRetry(client, okRequest, request.getRetryPolicy(),
                serviceName == null ? "unnamed" : serviceName);
        return responseParser.parseResponse(serviceName, response);
    }

    /**
     * The token the key master hands out for this service, asked for once and kept until the cache
     * is cleared.
     */
    private synchronized String serviceToken(String serviceName, DiscoveryEndpoint endpoint)
            throws LookoutRestException, RateLimitException {
        String token = serviceTokens.get(serviceName);
        if (token != null) {
            return token;
        }
        if (endpoint == null) {
            endpoint = getEndpoint(serviceName);
        }
        // Uses the endpoint's own key master when it names one, else the service called
        // "keymaster".
        String keyMaster = endpoint.keyMasterServiceName != null ? endpoint.keyMasterServiceName : "keymaster";
        LookoutRestRequest tokenRequest = config.authToken.createRequest(getEndpoint(keyMaster).url, serviceName);
        // Goes through the full send path, including the rate-limit check under the key master's
        // name. The lock stays held meanwhile, so other token lookups and clearCache wait.
        LookoutRestResponse response = executeWithTimeout(tokenRequest, 0L);
        // Only 2xx passes: 200 or 204 go on to parsing, while 199, 301 or 401 throw. Nothing is
        // cached on failure, so the next call asks again.
        if (response.httpStatusCode < 200 || response.httpStatusCode >= 300) {
            throw new LookoutRestException.AuthFailureException(
                    "Token request for " + serviceName + " failed with code " + response.httpStatusCode);
        }
        token = config.authToken.parseToken(response, serviceName);
        // Kept until clearCache; a token the service later rejects is still returned from here.
        serviceTokens.put(serviceName, token);
        return token;
    }
}
