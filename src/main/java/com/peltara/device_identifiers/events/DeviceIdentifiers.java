/*
 * Immutable Wire protobuf message carrying one optional string, advertising_id, as field tag 1.
 * Instances are built either directly from the string or through Builder, which can start from an
 * existing message and copy its value. Equality and hashing depend only on that field.
 */
package com.peltara.device_identifiers.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DeviceIdentifiers extends Message {
    public static final String DEFAULT_ADVERTISING_ID = "";
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String advertising_id;

    public static final class Builder extends Message.Builder<DeviceIdentifiers> {
        public String advertising_id;

        public Builder(DeviceIdentifiers deviceIdentifiers) {
            super(deviceIdentifiers);
            if (deviceIdentifiers == null) {
                return;
            }
            this.advertising_id = deviceIdentifiers.advertising_id;
        }

        public Builder advertising_id(String str) {
            this.advertising_id = str;
            return this;
        }

        @Override
        public DeviceIdentifiers build() {
            return new DeviceIdentifiers(this);
        }

        public Builder() {
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceIdentifiers)) {
            return false;
        }
        // Uses the base Message's null-safe equals helper, so two messages that both lack
        // advertising_id are equal.
        return equals(this.advertising_id, ((DeviceIdentifiers) obj).advertising_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // null advertising_id hashes to 0, so that case is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        String str = this.advertising_id;
        int hashCode = str != null ? str.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public DeviceIdentifiers(String str) {
        this.advertising_id = str;
    }

    private DeviceIdentifiers(Builder builder) {
        this(builder.advertising_id);
        setBuilder(builder);
    }
}
