/*
 * Holds one theft event as a JSON payload and takes a random UUID id and the current time at
 * construction. Equality and hashing cover all four fields, id and timestamp included, so two
 * events built separately from the same type and data still compare unequal.
 */
package app.sytara;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Represents simplified structure of sytara event object
 */
public final class SytaraJsonEvent {

    public final String eventId;
    public final TheftEventType eventType;
    public final long timestamp;
    public final JSONObject eventData;

    public SytaraJsonEvent(TheftEventType eventType, JSONObject eventData) {
        this.eventId = UUID.randomUUID().toString();
        this.eventType = eventType;
        this.timestamp = System.currentTimeMillis();
        this.eventData = eventData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SytaraJsonEvent that = (SytaraJsonEvent) o;

        if (timestamp != that.timestamp) return false;
        // equals and hashCode require non-null eventId and eventData, and hashCode also needs a
        // non-null eventType.
        if (!eventData.equals(that.eventData)) return false;
        if (!eventId.equals(that.eventId)) return false;
        return eventType == that.eventType;
    }

    @Override
    public int hashCode() {
        int result = eventId.hashCode();
        result = 31 * result + eventType.hashCode();
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves, the same
        // mixing Long.hashCode uses.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + eventData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SytaraJsonEvent{" +
                "mEventID='" + eventId + '\'' +
                ", mEventType=" + eventType +
                ", mTimestamp=" + timestamp +
                ", mEventData=" + eventData +
                '}';
    }
}
