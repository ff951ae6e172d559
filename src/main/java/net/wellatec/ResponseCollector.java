/*
 * Declares a suspending emit for outgoing requests and a dispose call.
 */
package net.wellatec;

import http.OutgoingRequest;

import kotlin.coroutines.Continuation;

public interface ResponseCollector {
    Object emit(OutgoingRequest request, Continuation continuation);

    void dispose();
}
