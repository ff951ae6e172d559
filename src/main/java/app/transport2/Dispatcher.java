/*
 * The contract for handing off an event with its context and a callback; TransportScheduler
 * implements it.
 */
package app.transport2;

import lt.h_2;

import ot.j_2;

public interface Dispatcher {
    void send(h_2 callback, ot.h_2 event, j_2 context);
}
