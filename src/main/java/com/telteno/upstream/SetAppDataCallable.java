/*
 * Runs on the executor to replace the queue's app data under the queue lock, so later enqueued
 * events get it attached as app_data.
 */
package com.telteno.upstream;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class SetAppDataCallable implements Callable<Object> {
    public JSONObject appData;
    public UpstreamImplementation upstream;

    @Override
    public Object call() throws Exception {
        final UpstreamQueue queue = upstream.queue;
        synchronized (queue) {
            queue.appData = appData;
        }
        return null;
    }
}
