package com.peltara.plugin.location.internal;

/**
 * Reports the locations that LocationRequestHandler finds for one request: readied once per
 * request, then each location (true when the request needs no more), then, unless a location
 * ended it, that locating has finished.
 */
public interface LocationReporter {
    void startSendThread();

    boolean sendLocation(LocationInitiatorDetails details, LocationSnapshot location);

    void sendFinished(LocationInitiatorDetails details);
}
