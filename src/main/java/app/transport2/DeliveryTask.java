/*
 * A Runnable that performs one of two unrelated jobs, chosen by kind, casting its four Object
 * fields to the types that job needs. Kind 0 passes an event to the transport backend named by the
 * context, queues the backend's result on the scheduler's schedule queue, and reports success or
 * the error to the callback. Any other kind writes a raw DNS query to a connection and records its
 * state in the handler's cache. It then either allows the query at once or submits a verdict task
 * to decide it.
 */
package app.transport2;

import com.peltara.net.Tuple;

import app.transport.Connection;

import app.dns5.DnsHandler;
import app.dns5.DnsVerdictTask;

import app.dns4.DnsMessage;
import app.dns4.DnsQueryState;
import app.dns4.DnsStateCache;

import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import lt.h_2;

import ot.n_2;
import ot.s_2;

import pt.m_2;

import app.transport2.b_2;

public final class DeliveryTask implements Runnable {
    public final int kind;
    public final Object request;
    public final Object callback;
    public final Object payload;
    public final Object target;

    public DeliveryTask(Object target, Object request, Object callback, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.request = request;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TransportScheduler scheduler = (TransportScheduler) this.target;
                s_2 transportContext = (s_2) this.request;
                h_2 scheduleCallback = (h_2) this.callback;
                n_2 event = (n_2) this.payload;
                Logger log = TransportScheduler.LOG;
                try {
                    // Backends are looked up by the name transportContext.b() returns. An unknown
                    // name is reported to the callback as an IllegalArgumentException rather than
                    // thrown.
                    m_2 backend = scheduler.backends.get(transportContext.b());
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.b());
                        log.warning(message);
                        scheduleCallback.a(new IllegalArgumentException(message));
                    } else {
                        ot.h_2 decorated = backend.b(event);
                        // The callback hears of success only after the queue accepts the task. An
                        // exception from backend.b or from queuing goes to the catch below and is
                        // passed to the callback instead.
                        scheduler.scheduleQueue.c(new b_2(0, scheduler, transportContext, decorated));
                        scheduleCallback.a(null);
                    }
                } catch (Exception e) {
                    log.warning("Error scheduling event " + e.getMessage());
                    scheduleCallback.a(e);
                }
                return;
            }
            default: {
                DnsHandler handler = (DnsHandler) this.target;
                Connection connection = (Connection) this.request;
                Tuple tuple = (Tuple) this.callback;
                byte[] data = (byte[]) this.payload;
                DnsStateCache cache = handler.cache;
                ExecutorService executor = handler.executor;
                com.peltara.shaded.slf4j.Logger log = DnsHandler.LOG;
                // Without an executor the query is dropped with only a warning: no state is
                // recorded and nothing is written.
                if (executor == null) {
                    log.warn("{} Service not initialized. Call init() first.", "[DoT]");
                    return;
                }
                DnsMessage message;
                int id;
                String name;
                try {
                    // If parsing throws IllegalArgumentException, the task ends before anything is
                    // cached or written to the connection.
                    message = new DnsMessage(data, false);
                    id = message.id;
                    name = message.name;
                    DnsQueryState state = new DnsQueryState(id, tuple, System.currentTimeMillis());
                    int key = state.id;
                    // An existing state for the same id is kept, so a repeated id does not replace
                    // the original tuple and start time.
                    if (cache.find(key) == null) {
                        cache.queries.put(key, state);
                    }
                } catch (IllegalArgumentException e) {
                    log.error("[DoT]", e);
                    return;
                }
                try {
                    connection.write(data);
                    int type = message.type;
                    // Queries other than A (1) and AAAA (28) are allowed right away
                    if (type != 1 && type != 28) {
                        DnsQueryState pending = handler.cache.find(id);
                        if (pending != null) {
                            pending.verdict = DnsQueryState.Verdict.ALLOW;
                            handler.complete(pending);
                        }
                        return;
                    }
                    handler.executor.submit(new DnsVerdictTask(handler, id, name));
                } catch (Exception e) {
                    try {
                        log.error("{} Could not connect to: {}", "[DoT]", e);
                        // If the write or the submit fails, the pending state for this id is
                        // removed, so the cache does not hold a query whose send or hand-off
                        // failed.
                        cache.queries.remove(Integer.valueOf(id));
                    } catch (IllegalArgumentException e2) {
                        log.error("[DoT]", e2);
                    }
                }
                return;
            }
        }
    }
}
