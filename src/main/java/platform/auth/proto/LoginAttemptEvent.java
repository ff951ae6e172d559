/*
 * Wire protobuf message for one login attempt: identity and user name, transaction id, IP address,
 * failure text, a repeated list of enterprise GUIDs, publish time and a success flag. Four fields
 * are REQUIRED, and build enforces them through checkRequiredFields before the private constructor
 * runs. The repeated list is copied at every hand-off: an unmodifiable copy in the message, a
 * mutable copy in a builder made from a message, and a null-element check in the builder setter.
 * equals compares all eight fields, and hashCode is cached in the Message base.
 */
package platform.auth.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LoginAttemptEvent extends Message {

    /**
     * Declared defaults for the scalar fields. The constructors never fill them in, so an unset
     * field is null.
     */
    public static final String DEFAULT_FAILURE_MESSAGE = "";
    public static final String DEFAULT_IDENTITY_GUID = "";
    public static final String DEFAULT_IP_ADDRESS = "";
    public static final String DEFAULT_USER_NAME = "";
    public static final String DEFAULT_XACTID = "";
    public static final Long DEFAULT_PUBLISHED_AT = 0L;
    public static final Boolean DEFAULT_SUCCESS = false;
    private static final long serialVersionUID = 0L;
    /**
     * Empty immutable list default; like the other constants, it is not applied by the
     * constructors.
     */
    public static final List<String> DEFAULT_ENTERPRISE_GUID = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String identity_guid;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String user_name;
    /**
     * xactid, ip_address, published_at and success are REQUIRED, so build refuses a builder that
     * leaves any of them null.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String xactid;
    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String ip_address;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String failure_message;
    @ProtoField(tag = 6, type = Message.Datatype.STRING, label = com.squareup.wire.Message.Label.REPEATED)
    public final List<String> enterprise_guid;
    /**
     * UINT64 stored in a signed Long, so values past Long.MAX_VALUE read back as negative.
     */
    @ProtoField(tag = 7, type = Message.Datatype.UINT64, label = Message.Label.REQUIRED)
    public final Long published_at;
    @ProtoField(tag = 8, type = Message.Datatype.BOOL, label = Message.Label.REQUIRED)
    public final Boolean success;

    private LoginAttemptEvent(LoginAttemptEvent.Builder builder) {
        this(builder.identity_guid, builder.user_name, builder.xactid, builder.ip_address, builder.failure_message,
                builder.enterprise_guid, builder.published_at, builder.success);
        // Gives the builder to the Message base for any state it holds beyond the eight fields;
        // the public constructor skips this.
        setBuilder(builder);
    }

    public LoginAttemptEvent(final String identity_guid, final String user_name, final String xactid,
                             final String ip_address, final String failure_message, final List<String> enterprise_guid,
                             final Long published_at, final Boolean success) {
        this.identity_guid = identity_guid;
        this.user_name = user_name;
        this.xactid = xactid;
        this.ip_address = ip_address;
        this.failure_message = failure_message;
        // Stores an unmodifiable copy, so later changes to the caller's list are not seen through
        // this message.
        this.enterprise_guid = immutableCopyOf(enterprise_guid);
        this.published_at = published_at;
        this.success = success;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LoginAttemptEvent)) {
            return false;
        }
        LoginAttemptEvent o = (LoginAttemptEvent) other;
        // All eight fields go through the base class's null-safe equals helper, so matching nulls
        // compare equal.
        return equals(this.identity_guid, o.identity_guid) && equals(this.user_name, o.user_name)
                && equals(this.xactid, o.xactid) && equals(this.ip_address, o.ip_address)
                && equals(this.failure_message, o.failure_message) && equals(this.enterprise_guid, o.enterprise_guid)
                && equals(this.published_at, o.published_at) && equals(this.success, o.success);
    }

    public int hashCode() {
        // A zero in the inherited hashCode field means not yet computed, and a combined value of 0
        // is recomputed on each call. Each field is folded in by multiplying by 37.
        int result = hashCode;
        if (result == 0) {
            result = this.identity_guid != null ? this.identity_guid.hashCode() : 0;
            result = result * 37 + (this.user_name != null ? this.user_name.hashCode() : 0);
            result = result * 37 + (this.xactid != null ? this.xactid.hashCode() : 0);
            result = result * 37 + (this.ip_address != null ? this.ip_address.hashCode() : 0);
            result = result * 37 + (this.failure_message != null ? this.failure_message.hashCode() : 0);
            // A null list adds 1, where other null fields add 0. An empty list's own hashCode is
            // also 1, so null and empty contribute the same amount.
            result = result * 37 + (this.enterprise_guid != null ? this.enterprise_guid.hashCode() : 1);
            result = result * 37 + (this.published_at != null ? this.published_at.hashCode() : 0);
            result = result * 37 + (this.success != null ? this.success.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LoginAttemptEvent> {

        public String identity_guid;
        public String user_name;
        public String xactid;
        public String ip_address;
        public String failure_message;
        public List<String> enterprise_guid;
        public Long published_at;
        public Boolean success;

        public Builder() {
        }

        public Builder(LoginAttemptEvent message) {
            super(message);
            // A null message leaves the builder empty, like the no-argument constructor.
            if (message == null) {
                return;
            }
            this.identity_guid = message.identity_guid;
            this.user_name = message.user_name;
            this.xactid = message.xactid;
            this.ip_address = message.ip_address;
            this.failure_message = message.failure_message;
            // copyOf gives the builder its own list, so editing it leaves the source message's
            // unmodifiable list untouched.
            this.enterprise_guid = copyOf(message.enterprise_guid);
            this.published_at = message.published_at;
            this.success = message.success;
        }

        public Builder identity_guid(final String identity_guid) {
            this.identity_guid = identity_guid;
            return this;
        }

        public Builder user_name(final String user_name) {
            this.user_name = user_name;
            return this;
        }

        public Builder xactid(final String xactid) {
            this.xactid = xactid;
            return this;
        }

        public Builder ip_address(final String ip_address) {
            this.ip_address = ip_address;
            return this;
        }

        public Builder failure_message(final String failure_message) {
            this.failure_message = failure_message;
            return this;
        }

        public Builder enterprise_guid(final java.util.List<String> enterprise_guid) {
            // checkForNulls rejects a list holding a null element, so the bad list fails at this
            // call rather than later.
            this.enterprise_guid = checkForNulls(enterprise_guid);
            return this;
        }

        public Builder published_at(final Long published_at) {
            this.published_at = published_at;
            return this;
        }

        public Builder success(final Boolean success) {
            this.success = success;
            return this;
        }

        @Override
        public LoginAttemptEvent build() {
            // Throws if xactid, ip_address, published_at or success is still null. identity_guid,
            // user_name, failure_message and enterprise_guid may stay unset.
            checkRequiredFields();
            return new LoginAttemptEvent(this);
        }
    }

}
