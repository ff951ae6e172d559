package com.peltara.restclient;

import com.peltara.restclient.rate.RateLimitException;

import discovery.DiscoveryEndpoint;

/**
 * The Interface LookoutRestClient.
 */
public interface LookoutRestClient {

    /**
     * Shutdown.
     */
    void shutdown();

    /**
     * Gets the rest endpoint.
     *
     * @param name the name
     * @return the endpoint
     * @throws LookoutRestException the rest client exception
     * @throws RateLimitException   RateLimitException
     */
    DiscoveryEndpoint getEndpoint(String name) throws LookoutRestException, RateLimitException;

    /**
     * Clear cache.
     */
    void clearCache();

    /**
     * Execute with timeout.
     *
     * @param request the request
     * @param timeout the timeout
     * @return the response
     * @throws LookoutRestException the rest client exception
     * @throws RateLimitException   RateLimitException
     */
    LookoutRestResponse executeWithTimeout(LookoutRestRequest request, long timeout)
            throws LookoutRestException, RateLimitException;

    /**
     * Gets the base url.
     *
     * @return the base url
     */
    String getBaseUrl();

    /**
     * Execute.
     *
     * @param request the request
     * @return the response
     * @throws LookoutRestException the rest client exception
     * @throws RateLimitException   RateLimitException
     */
    LookoutRestResponse execute(LookoutRestRequest request) throws LookoutRestException, RateLimitException;

    /**
     * Checks if is ready.
     *
     * @return true, if is ready
     */
    boolean isReady();
}
