/*
 * Runs on the executor to hand a network info object to its listener, which merges it into the
 * global configuration.
 */
package com.telteno.upstream;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class DispatchNetworkInfoCallable implements Callable<Object> {
    public JSONObject networkInfo;
    public UpstreamImplementation.InitCallable.NetworkStatusListener listener;

    @Override
    public Object call() throws Exception {
        listener.dispatch(networkInfo);
        return null;
    }
}
