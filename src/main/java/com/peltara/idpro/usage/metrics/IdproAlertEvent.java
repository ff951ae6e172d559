/*
 * Wire protobuf message for an alert usage event, holding an alert type and an alert id as strings
 * under tags 1 and 2. Like CommonEventData, it has immutable fields and a chaining Builder whose
 * build goes through a private constructor that calls setBuilder. It also has null-safe equals and
 * a cached hashCode.
 */
package com.peltara.idpro.usage.metrics;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IdproAlertEvent extends Message {

    public static final String DEFAULT_ALERT_TYPE = "";
    public static final String DEFAULT_ALERT_ID = "";

    private static final long serialVersionUID = 0L;

    @ProtoField(
        tag = 1,
        type = Message.Datatype.STRING
    )
    public final String alert_type;

    @ProtoField(
        tag = 2,
        type = Message.Datatype.STRING
    )
    public final String alert_id;

    public IdproAlertEvent(
        String alert_type,
        String alert_id
    ) {
        this.alert_type = alert_type;
        this.alert_id = alert_id;
    }

    private IdproAlertEvent(IdproAlertEvent.Builder builder) {
        this(
            builder.alert_type,
            builder.alert_id
        );
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object rhs) {
        // null fails the instanceof test, so equals returns false for it.
        if(!(rhs instanceof IdproAlertEvent)){
            return false;
        } else if (rhs == this) {
            return true;
        } else {
            IdproAlertEvent rhsRef = (IdproAlertEvent) rhs;
            return equals(alert_type, rhsRef.alert_type) && 
                equals(alert_id, rhsRef.alert_id);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited field, where 0 means uncomputed; two null fields or two empty
        // strings give 0 and so recompute on each call.
        int result = hashCode;
        if (result == 0) {
            result = alert_type != null ? alert_type.hashCode() : 0;
            // Example: an alert_type hash of 1 and an alert_id hash of 2 give 1*37+2 = 39.
            result = result * 37 + (alert_id != null ? alert_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<IdproAlertEvent> {
        public String alert_type;
        public String alert_id;

        public Builder() {
            super();
        }

        public Builder(IdproAlertEvent other) {
            super(other);
            // A null source leaves both fields null.
            if(other == null){
                return;
            } else {
                alert_type = other.alert_type;
                alert_id = other.alert_id;
            }
        }

        /**
         * Returns this for chaining.
         */
        public IdproAlertEvent.Builder alert_id(String alert_id) {
            this.alert_id = alert_id;
            return this;
        }

        public IdproAlertEvent.Builder alert_type(String alert_type) {
            this.alert_type = alert_type;
            return this;
        }

        @Override
        public IdproAlertEvent build() {
            return new IdproAlertEvent(this);
        }
    }
}
