/*
 * Maps a location initiator to the message location type: DEVICE_CHECKIN becomes DAILY_CHECKIN and
 * SERVER_INITIATED becomes FIND_MY_DEVICE, while THEFT_ALERTS and SIGNAL_FLARE keep their names.
 */
package com.peltara.plugin.location.internal;

import com.peltara.locate.common.messages.sytara.Location;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Message;

import e40.b_2;
import messaging.Relay;

public final class LocationTypeMapper {
    public final Logger logger = b_2.c(getClass().getName());
    public final Relay<Message> messages;
    public final LocationSettingsManager config;

    public LocationTypeMapper(Relay<Message> messageSink,
                               LocationSettingsManager configProvider) {
        this.messages = messageSink;
        this.config = configProvider;
    }

    public static Location.LOCATION_TYPE toLocationType(LocationInitiatorDetails.LocationInitiator initiator) {
        switch (initiator) {
            case DEVICE_CHECKIN:
                return Location.LOCATION_TYPE.DAILY_CHECKIN;
            case THEFT_ALERTS:
                return Location.LOCATION_TYPE.THEFT_ALERTS;
            case SIGNAL_FLARE:
                return Location.LOCATION_TYPE.SIGNAL_FLARE;
            case SERVER_INITIATED:
                return Location.LOCATION_TYPE.FIND_MY_DEVICE;
        }
        // Any other initiator constant falls through to UNSPECIFIED, while a null initiator makes
        // the switch throw NullPointerException.
        return Location.LOCATION_TYPE.UNSPECIFIED;
    }
}
