package com.peltara.plugin.location.internal;

/**
 * A source of device locations that LocationRequestHandler drives for each locate request: it
 * starts listening for the initiator, hands out its best location so far, signals each new one to
 * its listener and stops.
 */
public interface LocationSource {
    LocationSnapshot getLastLocation();

    boolean isAllowed(LocationInitiatorDetails.LocationInitiator locationInitiator);

    void stop();

    void addListener(Runnable callback);
}
