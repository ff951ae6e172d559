/*
 * Runs on the executor to ask the queue to schedule a post with a true flag.
 */
package com.telteno.upstream;

import java.util.concurrent.Callable;

public final class FlushCallable implements Callable<Object> {
    public UpstreamImplementation upstream;
    @Override
    public Object call() throws Exception {
        ((UpstreamQueue)upstream.queue).schedulePost(true);
        return null;
    }
}
