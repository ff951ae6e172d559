/*
 * Wire protobuf message carrying the shared fields of a usage event: actor type, actor and
 * enterprise GUIDs, and a timestamp string, under tags 1 to 4. Instances are immutable and are
 * made either through the public constructor or by filling a Builder and calling build. build
 * routes through a private constructor that also passes the builder to setBuilder. equals and
 * hashCode cover all four fields null-safely, and the hash is cached after first use.
 */
package com.peltara.idpro.usage.metrics;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class CommonEventData extends Message {

    public static final String DEFAULT_TIMESTAMP = "";

    private static final long serialVersionUID = 0L;

    public static final Actor DEFAULT_ACTOR_TYPE = Actor.ACTOR_UNSPECIFIED;
    public static final String DEFAULT_ENTERPRISE_GUID = "";
    public static final String DEFAULT_ACTOR_GUID = "";

    /**
     * getValue returns the number written on the wire, so ACTOR_DEVICE encodes as 2 and
     * ACTOR_UNSPECIFIED as 0.
     */
    public enum Actor implements ProtoEnum {
        ACTOR_UNSPECIFIED(0),
        ACTOR_USER(1),
        ACTOR_DEVICE(2);

        private final int value;

        private Actor(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Any of the four fields may be null: a fresh Builder leaves all of them unset, and build
     * passes them through unchanged.
     */
    @ProtoField(
        tag = 1,
        type = Message.Datatype.ENUM
    )
    public final Actor actor_type;

    @ProtoField(
        tag = 2,
        type = Message.Datatype.STRING
    )
    public final String actor_guid;

    @ProtoField(
        tag = 3,
        type = Message.Datatype.STRING
    )
    public final String enterprise_guid;

    @ProtoField(
        tag = 4,
        type = Message.Datatype.STRING
    )
    public final String timestamp;

    public CommonEventData(
        Actor actor_type,
        String actor_guid,
        String enterprise_guid,
        String timestamp
    ) {
        this.actor_type = actor_type;
        this.actor_guid = actor_guid;
        this.enterprise_guid = enterprise_guid;
        this.timestamp = timestamp;
    }

    /**
     * Used only by Builder.build.
     */
    private CommonEventData(CommonEventData.Builder builder) {
        this(
            builder.actor_type,
            builder.actor_guid,
            builder.enterprise_guid,
            builder.timestamp
        );
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object rhs) {
        // The type check runs first, so null returns false before the identity test is reached.
        if(!(rhs instanceof CommonEventData)){
            return false;
        } else if (rhs == this) {
            return true;
        } else {
            CommonEventData rhsRef = (CommonEventData) rhs;
            // The inherited equals(Object, Object) helper compares each pair and treats two nulls
            // as equal.
            return equals(actor_type, rhsRef.actor_type) && 
                equals(actor_guid, rhsRef.actor_guid) && 
                equals(enterprise_guid, rhsRef.enterprise_guid) && 
                equals(timestamp, rhsRef.timestamp);
        }
    }

    @Override
    public int hashCode() {
        // hashCode is an inherited cache where 0 means not yet computed. A message whose hash
        // really is 0, such as one with actor_type null and three empty strings, recomputes on
        // every call.
        int result = hashCode;
        if (result == 0) {
            result = actor_type != null ? actor_type.hashCode() : 0;
            // Folds the fields in with multiplier 37: for field hashes a, b, c and d the result is
            // ((a*37+b)*37+c)*37+d, wrapping on int overflow.
            result = result * 37 + (actor_guid != null ? actor_guid.hashCode() : 0);
            result = result * 37 + (enterprise_guid != null ? enterprise_guid.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CommonEventData> {
        public Actor actor_type;
        public String actor_guid;
        public String enterprise_guid;
        public String timestamp;

        public Builder() {
            super();
        }

        public Builder(CommonEventData other) {
            super(other);
            // A null source yields an empty builder, the same as the no-argument constructor.
            if(other == null){
                return;
            } else {
                actor_type = other.actor_type;
                actor_guid = other.actor_guid;
                enterprise_guid = other.enterprise_guid;
                timestamp = other.timestamp;
            }
        }

        /**
         * Setters return this so calls chain, e.g. new
         * Builder().actor_type(Actor.ACTOR_USER).timestamp(t).build().
         */
        public CommonEventData.Builder actor_guid(String actor_guid) {
            this.actor_guid = actor_guid;
            return this;
        }

        public CommonEventData.Builder actor_type(Actor actor_type) {
            this.actor_type = actor_type;
            return this;
        }

        public CommonEventData.Builder enterprise_guid(String enterprise_guid) {
            this.enterprise_guid = enterprise_guid;
            return this;
        }

        public CommonEventData.Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public CommonEventData build() {
            return new CommonEventData(this);
        }
    }
}
