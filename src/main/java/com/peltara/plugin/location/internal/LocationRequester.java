/*
 * Lets callers read a session state, check an initiator, register a listener and stop.
 */
package com.peltara.plugin.location.internal;

public interface LocationRequester {
    LocationSession getState();

    boolean isAvailableFor(LocationInitiatorDetails.LocationInitiator locationInitiator);

    void registerListener(LocationListener2 locationListener2);

    void stop();
}
