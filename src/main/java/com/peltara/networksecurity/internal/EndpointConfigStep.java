/*
 * Resets the shared ProbeState for a new endpoint: it clears the last result and the visited set,
 * then stores the endpoint that ProbeState.probe requires. It always returns true, so the pipeline
 * continues.
 */
package com.peltara.networksecurity.internal;

import network.pinning.Endpoint;
import network.pinning.MitmConfig;

/**
 * Prepares the probing environment before checking a series of connection endpoints
 */
public final class EndpointConfigStep implements ProbeStep {
    private final Endpoint endpointConfig;

    public EndpointConfigStep(Endpoint connectionConfig) {
        this.endpointConfig = connectionConfig;
    }

    @Override
    public boolean check(ProbeState state, MitmConfig mitmConfig) {
        state.lastResult = null;
        state.visited.clear();
        state.endpointConfig = endpointConfig;
        return true;
    }
}
