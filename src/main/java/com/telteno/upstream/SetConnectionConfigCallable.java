/*
 * Runs on the executor to install new request headers, endpoint and socket factory on the queue,
 * each under the queue lock, and schedules a post after each change.
 */
package com.telteno.upstream;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLSocketFactory;

public final class SetConnectionConfigCallable implements Callable<Object> {
    public HashMap  headers;
    public URL endpoint;
    public SSLSocketFactory upstreamSocketFactory;
    public UpstreamImplementation upstream;

    @Override
    public Object call() throws Exception {
        // The headers are set and a post is scheduled before the endpoint and socket factory
        // change.
        final UpstreamQueue headersQueue = upstream.queue;
        synchronized (headersQueue) {
            headersQueue.headers = headers;
            headersQueue.schedulePost(true);
        }
        final UpstreamQueue endpointQueue = upstream.queue;
        synchronized (endpointQueue) {
            endpointQueue.endpoint = endpoint;
            endpointQueue.socketFactory = upstreamSocketFactory;
            endpointQueue.schedulePost(true);
        }
        return null;
    }
}
