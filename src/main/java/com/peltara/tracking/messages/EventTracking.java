/*
 * Wire protobuf message with a uint64 sequence_id (tag 1), a string guid (tag 2) and a uint64
 * timestamp (tag 3). Its Builder mirrors the three fields and can be seeded from an existing
 * message.
 */
package com.peltara.tracking.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EventTracking extends com.squareup.wire.Message {

    private static final long serialVersionUID = 0L;

    public static final Long DEFAULT_SEQUENCE_ID = 0L;
    public static final String DEFAULT_GUID = "";
    /**
     * Refers to the same Long object as DEFAULT_SEQUENCE_ID, so its value is also 0L.
     */
    public static final Long DEFAULT_TIMESTAMP = DEFAULT_SEQUENCE_ID;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long sequence_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String guid;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long timestamp;

    private EventTracking(EventTracking.Builder builder) {
        this(builder.sequence_id, builder.guid, builder.timestamp);
        // The fields are assigned through the public constructor before the builder is passed to
        // the Wire base class.
        setBuilder(builder);
    }

    public EventTracking(Long sequence_id, String guid, Long timestamp) {
        this.sequence_id = sequence_id;
        this.guid = guid;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EventTracking)) return false;
        EventTracking o = (EventTracking) other;
        // All three fields must match. The base class's helper treats two null values as equal.
        return equals(sequence_id, o.sequence_id)
                && equals(guid, o.guid)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((sequence_id hash * 37) + guid hash) * 37 + timestamp hash, with
        // null counting as 0. For example, sequence_id 1, guid null and timestamp 2 give (1 * 37 +
        // 0) * 37 + 2 = 1371. The result is cached in the inherited field unless it comes out as
        // 0.
        int result = hashCode;
        if (result == 0) {
            result = sequence_id != null ? sequence_id.hashCode() : 0;
            result = result * 37 + (guid != null ? guid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<EventTracking> {

        public Long sequence_id;
        public String guid;
        public Long timestamp;

        public Builder() {
            super();
        }

        /**
         * Copies all three fields from an existing message, so one can be changed and the message
         * rebuilt. A null message leaves them null.
         */
        public Builder(EventTracking message) {
            super(message);
            if (message == null) return;
            this.sequence_id = message.sequence_id;
            this.guid = message.guid;
            this.timestamp = message.timestamp;
        }

        /**
         * Each setter returns the builder so calls can be chained. None of them validates its
         * value.
         */
        public EventTracking.Builder sequence_id(Long sequence_id) {
            this.sequence_id = sequence_id;
            return this;
        }

        public EventTracking.Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public EventTracking.Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public EventTracking build() {
            // Builds from whatever values are set, so an unset field becomes null in the message.
            return new EventTracking(this);
        }
    }
}
