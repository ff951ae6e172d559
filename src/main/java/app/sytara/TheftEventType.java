package app.sytara;

/**
 * The lowercase names are the event type strings sent to Sytara; every type here uses the theft
 * alerts channel.
 */
public enum TheftEventType {
    ENTERED_BAD_PASSWORD("entered_bad_password", SytaraChannel.THEFT_ALERTS),
    REPLACED_SIM("replaced_sim", SytaraChannel.THEFT_ALERTS),
    REMOVED_SIM("removed_sim", SytaraChannel.THEFT_ALERTS),
    DISABLED_ADMIN("disabled_admin", SytaraChannel.THEFT_ALERTS),
    CHANGED_AIRPLANE_MODE("changed_airplane_mode", SytaraChannel.THEFT_ALERTS),
    TURNED_OFF_DEVICE("turned_off_device", SytaraChannel.THEFT_ALERTS),
    TESTED_THEFT_ALERT("tested_theft_alert", SytaraChannel.THEFT_ALERTS);

    private final String mEventTypeName;
    private final SytaraChannel mChannel;

    private TheftEventType(String eventTypeName, SytaraChannel channel) {
        mEventTypeName = eventTypeName;
        mChannel = channel;
    }
    
    public SytaraChannel getChannel() {
        return mChannel;
    }

    public String getEventTypeName() {
        return mEventTypeName;
    }
}
