/*
 * A Dispatcher that does no work on the calling thread. send wraps the callback, event and context
 * in a kind-0 DeliveryTask and runs it on the executor. That task then looks up the backend in
 * backends and queues the result on scheduleQueue, so failures reach the caller only through the
 * callback.
 */
package app.transport2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import lt.h_2;

import ot.j_2;
import ot.w_2;

import ut.p_2;

public final class TransportScheduler implements Dispatcher {
    /**
     * The logger is named after w_2's class, not this one, so its messages appear under that name.
     */
    public static final Logger LOG = Logger.getLogger(w_2.class.getName());
    public final Executor executor;
    public final pt.e_2 backends;
    public final p_2 backendFactory;
    public final vt.d_2 storeProvider;
    public final wt.a_2 scheduleQueue;

    public TransportScheduler(
            Executor executor,
            pt.e_2 backends,
            p_2 backendFactory,
            vt.d_2 storeProvider,
            wt.a_2 scheduleQueue
    ) {
        this.executor = executor;
        this.backends = backends;
        this.backendFactory = backendFactory;
        this.storeProvider = storeProvider;
        this.scheduleQueue = scheduleQueue;
    }

    @Override
    public final void send(h_2 callback, ot.h_2 event, j_2 context) {
        // Following DeliveryTask's argument order, context becomes the request and event becomes
        // the payload; kind 0 casts them back to s_2 and n_2.
        executor.execute(new DeliveryTask(this, context, callback, event, 0));
    }
}
