package com.peltara.plugin.location.internal;

/**
 * What asked for the device's location and how: the initiator, the accuracy wanted in metres, how
 * long to keep locating, and the command it answers.
 */
public abstract class LocationInitiatorDetails {

    /**
     * Who asked: the server's locate command, theft alerts, or the device's own check-in.
     */
    public enum LocationInitiator {
        SERVER_INITIATED,
        THEFT_ALERTS,
        DEVICE_CHECKIN
    }

    /**
     * The request that a theft alert makes: locate for two minutes, until a fix within 50 metres.
     */
    public static LocationInitiatorDetails generateSolmeTiaDetails() {
        return new LocationInitiatorDetailsValue(LocationInitiator.THEFT_ALERTS, 50, 120, "", "theft_alerts");
    }

    public abstract LocationInitiator getLocationInitiator();

    public abstract int getMaxLocationAccuracy();

    public abstract int getSecondsToMonitor();

    public abstract String getCmdId();

    public abstract String getCmdType();

    /**
     * A code for the kind of request, leaving out the command's id, so that a repeat of a request
     * that is still running is known as the same one.
     */
    public final int genericHashCode() {
        int h = getLocationInitiator().hashCode();
        h = 31 * h + getMaxLocationAccuracy();
        h = 31 * h + getSecondsToMonitor();
        return 31 * h + getCmdType().hashCode();
    }
}
