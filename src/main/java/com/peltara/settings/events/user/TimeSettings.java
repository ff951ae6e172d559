/*
 * Wire protobuf message with one optional string field, time_zone, at tag 1, which is null when
 * unset. Builder copies an existing message or starts empty, its chaining time_zone() setter fills
 * the field, and build() passes it to the constructor. equals and hashCode use only that field.
 */
package com.peltara.settings.events.user;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The device's time setting: the id of its time zone.
 */
public final class TimeSettings extends Message {
    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TIME_ZONE = "";

    @ProtoField(tag = 1, type = STRING)
    public final String time_zone;

    public TimeSettings(String time_zone) {
        this.time_zone = time_zone;
    }

    private TimeSettings(Builder builder) {
        this(builder.time_zone);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TimeSettings)) return false;
        return equals(time_zone, ((TimeSettings) o).time_zone);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The assignment inside the ternary both returns and caches the hash. Because 0 counts as
        // not computed, a null time_zone is hashed again on each call.
        return result != 0 ? result : (hashCode = time_zone != null ? time_zone.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<TimeSettings> {
        public String time_zone;

        public Builder() {
        }

        public Builder(TimeSettings message) {
            super(message);
            // Passing null yields a blank builder rather than an exception.
            if (message == null) return;
            this.time_zone = message.time_zone;
        }

        /**
         * This setter returns the builder, so it can be chained into build().
         */
        public Builder time_zone(String time_zone) {
            this.time_zone = time_zone;
            return this;
        }

        @Override
        public TimeSettings build() {
            return new TimeSettings(this);
        }
    }
}
